/*
 * Shows one level's exercises as a paged two-column grid that only loads more and never refreshes.
 * initData reads the level code ("ID"), an optional tutor id ("IDS") and an optional title
 * ("Data") from the intent, builds the adapter and requests page 1, and each load-more raises
 * mPage and requests the next page. getClassExercisesListSuccess replaces or appends rows
 * depending on the page and ends loading once every row is in, while getClassExercisesListFail
 * stops the spinners and steps the page back.
 */
package com.zalbenex.cidian.ui.classf.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.util.TintBar

import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.classf.adapter.TutorsExercisesChildAdapter
import com.zalbenex.cidian.ui.classf.model.ExercisesInfo
import com.zalbenex.cidian.ui.classf.model.ExercisesListModel
import com.zalbenex.cidian.ui.classf.present.ExercisesListAP
import kotlinx.android.synthetic.main.activity_tutors_exercises_list.*

class ExercisesListActivity : XActivity<ExercisesListAP>(), View.OnClickListener {
    private var mAdapter: TutorsExercisesChildAdapter? = null
    // Taken from the "ID" extra; initNetData asserts it with !!, so launching this screen without
    // that extra throws a NullPointerException.
    private var levelCode: String? = null
    // Stays empty when no "IDS" extra is given, and is still sent to the presenter in that case.
    private var tutorId: String = ""
    var modelList: MutableList<ExercisesInfo> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_tutors_exercises_list
    }

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, false, 1)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setBackImageView(R.mipmap.ic_back_write)
        uiTitle.setOnBackImageClickListener {
            finish()
        }
        uiTitle.setBackGroundColor(Color.parseColor("#FF5C58"))
        levelCode = intent.getStringExtra("ID")
        if (!TextUtils.isEmpty(intent.getStringExtra("IDS"))) {
            tutorId = intent.getStringExtra("IDS").toString()
        }
        // Without a "Data" extra the title text and colour are left as the layout sets them.
        if (!TextUtils.isEmpty(intent.getStringExtra("Data"))) {
            uiTitle.setTitleTextColor(Color.parseColor("#ffffff"))
            uiTitle.setTitleText(intent.getStringExtra("Data"))
        }
        mPage = 1
        initAdapter()
        initNetData()

        // Pull-to-refresh is turned off, so mPage changes only through load-more, a failed page,
        // or the reset to 1 above.
        mSwipeRefreshLayout.setEnableRefresh(false)
        mSwipeRefreshLayout.setOnLoadMoreListener {
            mPage++
            initNetData()
        }
    }

    private fun initNetData() {
        p.getClassExercisesList(levelCode!!, tutorId, mPage)
    }

    override fun newP(): ExercisesListAP {
        return ExercisesListAP()
    }

    override fun widgetClick(v: View?) {
        when (v?.id) {

        }
    }

    private fun initAdapter() {
        mRecyclerView.layoutManager = GridLayoutManager(this, 2)
        val animator = mRecyclerView.itemAnimator
        (animator as SimpleItemAnimator).supportsChangeAnimations = false
        mAdapter = TutorsExercisesChildAdapter(modelList, 1)
        mRecyclerView.adapter = mAdapter
        mAdapter!!.setListener(object : SimpleListener<Any>() {
            // Reads the clicked value as a Number and forwards it to the position overload.
            override fun onClick(o: Any) {
                onClick((o as Number).toInt())
            }

            override fun onClick(position: Int) {
            }
        })
    }

    fun getClassExercisesListSuccess(infoModel: ExercisesListModel) {
        mSwipeRefreshLayout.finishRefresh()
        mSwipeRefreshLayout.finishLoadMore()
        // An empty or null page returns here, after the spinners have been stopped, and leaves the
        // list untouched.
        if (infoModel.rows == null || infoModel.rows.size == 0) {
            return
        } else {
            // Page 1 replaces the adapter's data and clears modelList, while later pages append,
            // so modelList counts every row loaded so far.
            if (mPage == 1) {
                modelList.clear()
                mAdapter!!.setNewData(infoModel.rows)
            } else {
                mAdapter!!.addData(infoModel.rows)
            }
            modelList.addAll(infoModel.rows)

            // The adapter updates are posted to the UI thread, whatever thread delivered the
            // result.
            runOnUiThread{
                // Example: with total 25 and pages of 10, modelList grows to 10, 20 and then 25;
                // only after the third page does 25 <= 25 end load-more.
                if (infoModel.total <= modelList.size) {
                    mAdapter!!.loadMoreEnd(true)
                } else {
                    mAdapter!!.loadMoreComplete()
                    mAdapter!!.setEnableLoadMore(true)
                }
                mAdapter!!.notifyDataSetChanged()
            }
        }
    }

    // Both spinners are stopped here as well, so a failed request does not leave the loading
    // indicator running.
    fun getClassExercisesListFail() {
        mSwipeRefreshLayout.finishRefresh()
        mSwipeRefreshLayout.finishLoadMore()
        // The failed page is asked for again on the next pull.
        if (mPage > 1) mPage--
    }
}
