/*
 * Displays a paged list of learning records. They are fetched through the MyLearnAP presenter 80
 * rows per request and shown in a one-column list, using the same LearnAdapter setup as the
 * collection screen. initData styles the title bar and loads two asset fonts before loadData
 * creates the adapter, wires the tap, refresh and load-more handlers, and asks for page 1. Results
 * come back through getUserLearnListSuccess or getUserLearnListFail. The page counter mPage
 * decides whether the rows replace or extend the list.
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
import com.zalbenex.cidian.ui.mine.present.MyLearnAP
import com.zalbenex.cidian.ui.words.activity.WordActivity
import kotlinx.android.synthetic.main.activity_invide.*

class MyLearnActivity : XActivity<MyLearnAP>(), View.OnClickListener {
    private lateinit var mAdapter: LearnAdapter
    // Holds a running copy of the rows received; it is cleared only when a non-empty page 1
    // arrives.
    var modelList: MutableList<LearnCollectInfo> = ArrayList()


    override fun getLayoutId(): Int {
        return R.layout.activity_invide
    }

    private lateinit var tf: Typeface
    private lateinit var tfs: Typeface
    override fun initData(savedInstanceState: Bundle?) {
        setStatusColor(true, 1)
        setStatusBlack()
        // These are loaded before loadData, which passes both lateinit fonts to the adapter; the
        // reverse order would throw on access.
        tf = Typeface.createFromAsset(context.assets, "fonts/KaiXinSong2.1.ttf")
        tfs = Typeface.createFromAsset(context.assets, "fonts/ClavisSinica Regular.ttf")
        uiTitle.setTitleText(R.string.mine_learn)
        uiTitle.setRightContentVisbile(false)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setOnBackImageClickListener { finish() }
        mPage = 1
        loadData()
    }


    override fun newP(): MyLearnAP {
        return MyLearnAP()
    }


    private fun initNetData() {
        val req = CharactersReqBean()
        req.pageNum = mPage.toString()
        req.pageSize = "80"
        // 请求学习列表
        p.getUserLearnList(req)
    }

    fun getUserLearnListSuccess(beanInfo: BeInvitedUsersInfos) {
        mSwipeRefreshLayout.finishRefresh()
        mSwipeRefreshLayout.finishLoadMore()
        // Unlike the collection screen, an empty page 1 also returns here, so after a refresh that
        // brings no rows the old list stays on screen.
        if (beanInfo.rows == null || beanInfo.rows.size == 0) return
        if (mPage == 1) {
             modelList.clear()
            mAdapter.setNewData(beanInfo.rows)
        } else {
            mAdapter.addData(beanInfo.rows)
        }
        modelList.addAll(beanInfo.rows)
        runOnUiThread {
            // For example, pages = 2 with mPage = 2 marks the end, while mPage = 1 leaves
            // load-more enabled.
            if (beanInfo.pages <= mPage) {
                mAdapter.loadMoreEnd(true)
            } else {
                mAdapter.loadMoreComplete()
                mAdapter.setEnableLoadMore(true)
            }
            mAdapter.notifyDataSetChanged()
        }

    }

    fun getUserLearnListFail() {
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
                // Only "detail" taps open WordActivity, and only for an item with a non-empty
                // wordName, passing its category, code and name.
                if (type == "detail") {
                    val model = mAdapter.getItem(position)
                    if (model != null && !TextUtils.isEmpty(model.wordName)) {
                        Router.newIntents(context).to(WordActivity::class.java)
                            .putInt("TYPE",model.wordCategory)
                            .putString("ID", model.wordCode)
                            .putString("Data", model.wordName)
                            .launch()
                    }
                }
            }
        })
        mSwipeRefreshLayout.setOnRefreshListener {
            // A refresh restarts at page 1, which the success callback treats as a full
            // replacement.
            mPage = 1
            initNetData()
        }

        mSwipeRefreshLayout.setOnLoadMoreListener {
            // The counter is incremented before the request; getUserLearnListFail steps it back if
            // that page fails.
            mPage++
            initNetData()
        }
        // 开始请求网路接口
        initNetData()
    }


}
