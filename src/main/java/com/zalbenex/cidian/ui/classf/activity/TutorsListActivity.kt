/*
 * Shows a searchable, paged list of tutors, and tapping a tutor opens TutorsDetailActivity with
 * that tutor's id under "ID". A keyword from the "Data" extra fills the search box in advance.
 * Pull-to-refresh, load-more and the search action each set the shared page counter mPage and then
 * call initNetData, which sends keyWord and mPage to the presenter. getClassTutorListSuccess
 * either replaces or appends rows, depending on whether mPage is 1. It keeps tutorsInfos as the
 * running total of loaded rows and compares that count with the server total to decide whether
 * load-more stays on. getClassTutorListFail stops both spinners and steps the page back.
 */
package com.zalbenex.cidian.ui.classf.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.TintBar
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.classf.adapter.ClassTutorsAdapter
import com.zalbenex.cidian.ui.classf.model.ClassHomeModel
import com.zalbenex.cidian.ui.classf.model.TutorsInfo
import com.zalbenex.cidian.ui.classf.present.TutorsListAP
import kotlinx.android.synthetic.main.activity_tutors_list.*

class TutorsListActivity : XActivity<TutorsListAP>() {

    private var mTuorsAdapter: ClassTutorsAdapter? = null

    // Holds every row loaded across all pages, and its size is what the success callback compares
    // with total.
    var tutorsInfos: MutableList<TutorsInfo> = ArrayList()
    private var keyWord = ""

    override fun getLayoutId(): Int = R.layout.activity_tutors_list
    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, false, 1)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setBackImageView(R.mipmap.ic_back_write)
        uiTitle.setOnBackImageClickListener {
            finish()
        }
        uiTitle.setRightContentVisbile(false)
        uiTitle.setBackGroundColor(Color.parseColor("#FF5C58"))

        if (!TextUtils.isEmpty(intent.getStringExtra("Data"))) {
            keyWord = intent.getStringExtra("Data").toString()
            ed_search.setText(keyWord)
        }
        // Paging starts at 1, and the success callback treats page 1 as a full replace.
        mPage = 1

        initAdapter()
        initNetData()

        mSwipeRefreshLayout.setOnRefreshListener {
            mPage = 1
            initNetData()
        }
        mSwipeRefreshLayout.setOnLoadMoreListener {
            // The page number goes up before the request is sent, and the fail callback takes it
            // back down.
            mPage += 1
            initNetData()
        }

        ed_search.setOnEditorActionListener { _, _, _ ->
            showProgressDialog()
            // The search box text replaces any keyword that came from the intent, and the search
            // restarts at page 1.
            keyWord = ed_search.text.toString().trim()
            mPage = 1
            initNetData()
            // Returning false leaves the editor action unconsumed, so the keyboard's default
            // handling still runs.
            false
        }
    }

    private fun initNetData() {
        p.getClassTutorList(keyWord, mPage)
    }

    override fun newP(): TutorsListAP = TutorsListAP()

    /* init recyclerView */
    private fun initAdapter() {
        mRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        (mRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        mTuorsAdapter = ClassTutorsAdapter(tutorsInfos, 1)
        mRecyclerView.adapter = mTuorsAdapter
        mTuorsAdapter!!.setListener(object : SimpleListener<String>() {
            override fun onClick(tutorId: String) {
                // The id from the clicked row is passed under the same "ID" key that the exercises
                // screen reads.
                Router.newIntent(context).to(TutorsDetailActivity::class.java).putString("ID", tutorId).launch()
            }
        })
    }

    /* init success */
    fun getClassTutorListSuccess(infoModel: ClassHomeModel) {
        // Both finish calls run so that whichever gesture started the request has its indicator
        // stopped.
        mSwipeRefreshLayout.finishRefresh()
        mSwipeRefreshLayout.finishLoadMore()

        // An absent rows list, or an empty later page, returns early and leaves both tutorsInfos
        // and the adapter as they were; an empty page 1 empties them.
        if (infoModel.rows == null || (infoModel.rows!!.size == 0 && mPage > 1)) {
            return
        }
        if (mPage == 1) {
            tutorsInfos.clear()
            mTuorsAdapter!!.setNewData(infoModel.rows)
        } else {
            mTuorsAdapter!!.addData(infoModel.rows!!)
        }
        tutorsInfos.addAll(infoModel.rows!!)
        runOnUiThread {
            // For example, with total 25 and pages of 10, 10 and 5 rows, the size reaches 25 after
            // page 3, so loadMoreEnd(true) is called; after page 2 the size is 20, so load-more
            // stays enabled.
            if (infoModel.total!! <= tutorsInfos.size) {
                mTuorsAdapter!!.loadMoreEnd(true)
            } else {
                mTuorsAdapter!!.loadMoreComplete()
                mTuorsAdapter!!.setEnableLoadMore(true)
            }
            mTuorsAdapter!!.notifyDataSetChanged()
        }


    }

    fun getClassTutorListFail() {
        mSwipeRefreshLayout.finishRefresh()
        mSwipeRefreshLayout.finishLoadMore()
        // The failed page is asked for again on the next load-more.
        if (mPage > 1) mPage -= 1
    }
}
