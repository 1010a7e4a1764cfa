/*
 * Displays a paged list of collected entries. They are requested through the CollectAP presenter
 * 100 rows at a time and shown by a LearnAdapter in a one-column grid. initData sets up the title
 * bar and loads two asset fonts. loadData then builds the adapter with those fonts, wires the tap,
 * pull-to-refresh and load-more handlers, and asks for page 1. The presenter reports back through
 * getUserCollectListSuccess or getUserCollectListFail, which stop the indicators and either merge
 * the rows or step the page counter back. The counter mPage is read by every request and callback.
 */
package com.zalbenex.cidian.ui.mine.activity

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.router.Router

import com.zalbenex.cidian.R
import com.zalbenex.cidian.reqBean.CharactersReqBean
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.mine.adapter.LearnAdapter
import com.zalbenex.cidian.ui.mine.model.BeInvitedUsersInfos
import com.zalbenex.cidian.ui.mine.model.LearnCollectInfo
import com.zalbenex.cidian.ui.mine.present.CollectAP
import com.zalbenex.cidian.ui.words.activity.WordActivity
import kotlinx.android.synthetic.main.activity_invide.*

class MyCollectActivity : XActivity<CollectAP>(), View.OnClickListener {
    private lateinit var mAdapter: LearnAdapter
    private lateinit var tf: Typeface
    private lateinit var tfs: Typeface
    // Holds the rows received so far; it is cleared when page 1 arrives and appended to on every
    // accepted page.
    var modelList: MutableList<LearnCollectInfo> = ArrayList()
    override fun getLayoutId(): Int {
        return R.layout.activity_invide
    }

    override fun initData(savedInstanceState: Bundle?) {
        setStatusColor(true, 1)
        setStatusBlack()
        uiTitle.setTitleText(R.string.mine_saved)
        uiTitle.setRightContentVisbile(false)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setOnBackImageClickListener { finish() }
        // The fonts must be created before loadData runs, because it hands them to the
        // LearnAdapter constructor and both fields are lateinit.
        tf = Typeface.createFromAsset(context.assets, "fonts/KaiXinSong2.1.ttf")
        tfs = Typeface.createFromAsset(context.assets, "fonts/ClavisSinica Regular.ttf")
        mPage = 1
        loadData()
    }

    override fun newP(): CollectAP {
        return CollectAP()
    }

    private fun initNetData() {
        val req = CharactersReqBean()
        req.pageNum = mPage.toString()
        req.pageSize = "100"
        // 请求收藏列表
        p.getUserCollectList(req)
    }

    fun getUserCollectListSuccess(beanInfo: BeInvitedUsersInfos) {
        mSwipeRefreshLayout.finishRefresh()
        mSwipeRefreshLayout.finishLoadMore()
        // Null rows, or an empty later page, only stop the indicators; the adapter and modelList
        // keep their earlier contents. An empty page 1 empties them.
        if (beanInfo.rows == null || (beanInfo.rows.size == 0 && mPage > 1)) return
        // Page 1, from the first load or a pull-to-refresh, replaces the adapter contents; later
        // pages are appended.
        if (mPage == 1) {
            modelList.clear()
            mAdapter.setNewData(beanInfo.rows)
        } else {
            mAdapter.addData(beanInfo.rows)
        }
        modelList.addAll(beanInfo.rows)
        runOnUiThread {
            // For example, with pages = 3, page 3 ends loading more, while page 2 re-enables it
            // for one more load.
            if (beanInfo.pages <= mPage) {
                mAdapter.loadMoreEnd(true)
            } else {
                mAdapter.loadMoreComplete()
                mAdapter.setEnableLoadMore(true)
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    fun getUserCollectListFail() {
        mSwipeRefreshLayout.finishRefresh()
        mSwipeRefreshLayout.finishLoadMore()
        // The failed page is asked for again on the next load-more.
        if (mPage > 1) mPage--
    }

    private fun loadData() {
        mRecyclerView.layoutManager = GridLayoutManager(this, 1)
        mAdapter = LearnAdapter(modelList, tf, tfs)
        mRecyclerView.adapter = mAdapter
        //列表元素点击事件
        mAdapter.setListener(object : SimpleListener<String>() {
            override fun onClick(position: Int, type: String) {
                // Only "detail" clicks are handled, and an item without a wordName opens nothing.
                if (type == "detail") {
                    val model = mAdapter.getItem(position)
                    if (model != null && !TextUtils.isEmpty(model.wordName)) {
                        // WordActivity receives the category under TYPE, the code under ID and the
                        // name under Data.
                        Router.newIntents(context)
                            .to(WordActivity::class.java)
                            .putInt("TYPE", model.wordCategory)
                            .putString("ID", model.wordCode)
                            .putString("Data", model.wordName)
                            .launch()
                    }
                }
            }
        })
        mSwipeRefreshLayout.setOnRefreshListener {
            mPage = 1
            initNetData()
        }

        mSwipeRefreshLayout.setOnLoadMoreListener {
            // The counter moves ahead before the request is sent, so a failure has to step it
            // back.
            mPage++
            initNetData()
        }
        // 开始请求网路接口
        initNetData()
    }
}
