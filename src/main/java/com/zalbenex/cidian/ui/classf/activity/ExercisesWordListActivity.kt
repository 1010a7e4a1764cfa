/*
 * Shows the words of one exercise in a two-column grid under a title header, loads them page by
 * page through the presenter, and toggles a word's collected state when it is tapped. initData
 * reads the intent extras, builds the adapter and its header, then requests page 1. The presenter
 * reports back through getClassExercisesWordListSuccess or getClassExercisesWordListFail. A tap
 * stores the chosen word in index and wordInfo, and getUserCollectSuccess relies on those two
 * fields to flip that same word once the collect request succeeds.
 */
package com.zalbenex.cidian.ui.classf.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.util.TintBar

import com.zalbenex.cidian.R
import com.zalbenex.cidian.reqBean.CharactersReqBean
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.classf.adapter.ExercisesWordAdapter
import com.zalbenex.cidian.ui.classf.model.ExercisesWordInfo
import com.zalbenex.cidian.ui.classf.model.ExercisesWordModel
import com.zalbenex.cidian.ui.classf.present.ExercisesWordListAP
import kotlinx.android.synthetic.main.activity_tutors_exercises_word.*

/**
 * 描述：练习内的生字列表
 */
class ExercisesWordListActivity : XActivity<ExercisesWordListAP>(), View.OnClickListener {
    private var mAdapter: ExercisesWordAdapter? = null
    private var exercisesId: String? = null
    private var title: String? = null
    private var hideTeacher: Int = 0
    // Position of the tapped word in modelList. It is one less than its adapter position because
    // the header takes slot 0.
    private var index = 0
    private var wordInfo:ExercisesWordInfo?=null

    private var tvTeacherName: TextView? = null
    private var tv_name: TextView? = null
    private var mShadowLayoutType: LinearLayout? = null
    private var teacherImage: ImageView? = null

    var modelList: MutableList<ExercisesWordInfo> = mutableListOf()
    // Action sent with the collect request: "CANCEL" when the word is already liked, otherwise
    // "ADD".
    private var isCollect = ""
    private val mHandler = Handler()

    override fun getLayoutId(): Int {
        return R.layout.activity_tutors_exercises_word
    }

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, false, 1)//设置全屏模式

        uiTitle.setBackImageVisiale(true)
        uiTitle.setBackImageView(R.mipmap.ic_back_write)

        uiTitle.setOnBackImageClickListener { finish() }
        uiTitle.setBackGroundColor(Color.parseColor("#FF5C58"))

        exercisesId = intent.getStringExtra("ID")
        title = intent.getStringExtra("Data")
        // An "IDS" value of 1 hides the teacher block in the header; a missing extra or any other
        // value shows it.
        hideTeacher = intent.getIntExtra("IDS", 0)
        uiTitle.setTitleTextColor(Color.parseColor("#ffffff"))
        // Paging starts at 1, and the success callback treats page 1 as a fresh list.
        mPage = 1
        initAdapter()
        initNetData()

        //初始不支持刷新
        mSwipeRefreshLayout.setEnableRefresh(false)
        // Each load-more advances the page counter before requesting, and the fail callback steps
        // it back.
        mSwipeRefreshLayout.setOnLoadMoreListener {
            mPage++
            initNetData()
        }
    }

    private fun initNetData() {
        // Throws if the intent carried no "ID" extra.
        p.getClassExercisesWordList(exercisesId!!, mPage)
    }

    override fun newP(): ExercisesWordListAP {
        return ExercisesWordListAP()
    }

    override fun widgetClick(v: View?) {

        when (v?.id) {

        }
    }

    private fun initAdapter() {
        mRecyclerView.layoutManager = GridLayoutManager(this, 2)
        (mRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false//防止闪烁现象
        mAdapter = ExercisesWordAdapter(modelList)
        mRecyclerView.adapter = mAdapter
        // The header occupies adapter position 0, so every word sits one position after its
        // modelList index.
        mAdapter!!.addHeaderView(getHeaderView(), 0)
        mAdapter!!.setListener(object : SimpleListener<Int>() {
            override fun onClick(position: Int) {
                // Example: the first word is at adapter position 1, which gives index 0.
                index = position-1
                wordInfo = modelList[index]

                if (wordInfo!!.liked){
                    isCollect = "CANCEL"
                }else{
                    isCollect = "ADD"
                }

                val bean = CharactersReqBean()
                bean.collect = isCollect
                bean.wordCode = wordInfo!!.wordCode

                // The category is copied only when present; otherwise the bean keeps its own
                // value.
                if (wordInfo!!.wordCategory != null){
                    bean.wordCategory = wordInfo!!.wordCategory!!
                }
                showProgressDialog()
                p.getUserCollect(bean)


            }
        })
    }

    private fun getHeaderView(): View? {
        val headerView: View = layoutInflater.inflate(R.layout.layout_exercises_list_header, mRecyclerView.parent as ViewGroup, false)
        tv_name = headerView.findViewById<TextView>(R.id.class_tutors)
        mShadowLayoutType = headerView.findViewById<LinearLayout>(R.id.mShadowLayoutType)
        teacherImage = headerView.findViewById<ImageView>(R.id.teacherImage)
        tvTeacherName = headerView.findViewById<TextView>(R.id.tvTeacherName)

        tv_name!!.setText(title)
        if (hideTeacher == 1) {
            mShadowLayoutType!!.visibility = View.GONE
        } else {
            mShadowLayoutType!!.visibility = View.VISIBLE
        }

        return headerView
    }

    //收藏成功
    fun getUserCollectSuccess() {
        // Flips the flag on the word captured by the last tap. That object is the same one held in
        // modelList, so the list sees the change.
        if (wordInfo!!.liked){
            wordInfo!!.liked = false
        }else{
            wordInfo!!.liked = true
        }
        mHandler.post {
            // Adds the header back to get the adapter position, and posting runs the refresh
            // through the main-thread handler.
            mAdapter!!.notifyItemChanged(index+1)
        }
    }

    fun getClassExercisesWordListSuccess(infoModel: ExercisesWordModel) {
        mSwipeRefreshLayout.finishRefresh()
        mSwipeRefreshLayout.finishLoadMore()
        // A null or empty page changes nothing, so the list and the load-more state stay as they
        // were.
        if (infoModel.rows != null && infoModel.rows!!.size != 0) {
            // Page 1 replaces the list, while later pages append to it.
            if (mPage == 1) {
                modelList.clear()
                mAdapter!!.setNewData(infoModel.rows)
            } else {
                mAdapter!!.addData(infoModel.rows)
            }
            modelList.addAll(infoModel.rows!!)
            runOnUiThread {
                // Example: with a total of 25 and 25 words loaded, load-more ends. With only 20
                // loaded, it stays enabled so another page can be requested.
                if (infoModel.total!! <= modelList.size) {
                    //第一页如果不够一页就不显示没有更多数据布局
                    mAdapter!!.loadMoreEnd(true)
                } else {
                    mAdapter!!.loadMoreComplete()
                    mAdapter!!.setEnableLoadMore(true)
                }
                mAdapter!!.notifyDataSetChanged()
            }
        }
    }

    fun getClassExercisesWordListFail() {
        // Both indicators are closed so the list can be pulled again after a failure.
        mSwipeRefreshLayout.finishRefresh()
        mSwipeRefreshLayout.finishLoadMore()
        // The failed page is asked for again on the next pull.
        if (mPage > 1) mPage--
    }

}
