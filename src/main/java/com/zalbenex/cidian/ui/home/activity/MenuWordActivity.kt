/*
 * Shows a paged list of the words in one directory, chosen by the "ID" and "Data" intent extras.
 * initData sets up the title bar and reads the extras, then loadData wires the adapter and
 * load-more and asks the presenter for page 1. The presenter answers through
 * getDirectoryDirWordListSuccess or getDirectoryDirWordListFail. mPage is shared by these steps:
 * load-more raises it before each request, and failure lowers it again. Tapping a word opens
 * WordActivity.
 */
package com.zalbenex.cidian.ui.home.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.TintBar

import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.home.adapter.MenuWordsAdapter
import com.zalbenex.cidian.ui.home.model.DailyWordInfo
import com.zalbenex.cidian.ui.home.model.DirWordListData
import com.zalbenex.cidian.ui.home.model.DirectorDirBean
import com.zalbenex.cidian.ui.home.present.MenuWordAP
import com.zalbenex.cidian.ui.words.activity.WordActivity
import kotlinx.android.synthetic.main.activity_menu_word.*

class MenuWordActivity : XActivity<MenuWordAP>(), View.OnClickListener {

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, false, 1)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setRightContentVisbile(false)
        uiTitle.setBackImageView(R.mipmap.ic_back_write)
        uiTitle.setOnBackImageClickListener { finish() }
        uiTitle.setBackGroundColor(Color.parseColor("#FF5C58"))
        // Defaults to 0 when no "ID" extra is passed; the value goes into every page request and
        // is forwarded to WordActivity as a string.
        directoryId = intent.getIntExtra("ID", 0)
        // The title text and colour change only when a non-empty name is passed; otherwise the
        // title bar keeps its default text.
        if (!TextUtils.isEmpty(intent.getStringExtra("Data"))) {
            uiTitle.setTitleTextColor(Color.parseColor("#ffffff"))
            directoryName = intent.getStringExtra("Data")
            uiTitle.setTitleText(directoryName)
            down_deconstruction.text = directoryName
        }
        // Starting at page 1 makes the first successful answer replace the list rather than append
        // to it.
        mPage = 1
        loadData()
    }

    //界面模型显示数据
    var modelList = mutableListOf<DailyWordInfo>()
    // Also the end-of-list threshold: a page with fewer than 50 rows is taken as the last one.
    private val mPageSize = 50
    private var directoryName: String? = null
    private var directoryId: Int = 0

    private lateinit var mAdapter: MenuWordsAdapter
    private fun loadData() {
        // One column, so the grid behaves as a plain vertical list.
        mRecyclerView.layoutManager = GridLayoutManager(this, 1)
        mAdapter = MenuWordsAdapter(modelList)
        mRecyclerView.adapter = mAdapter
        mAdapter.setListener(object : SimpleListener<String>() {
            override fun onClick(position: Int, type: String) {
                when (type) {
                    "detail" -> {
                        // getItem gives null for a position outside the data, and the let then
                        // skips the tap.
                        val model: DailyWordInfo? = mAdapter.getItem(position)
                        model?.let {
                            // A row without a word name opens nothing.
                            if (!TextUtils.isEmpty(it.wordName)) {
                                Router.newIntents(this@MenuWordActivity.context).to(WordActivity::class.java)
                                    .putInt("TYPE", it.wordCategory)
                                    .putString("ID", it.wordCode)
                                    .putString("IDS", directoryId.toString())
                                    .putString("Data", it.wordName)
                                    .launch()
                            }
                        }
                    }
                }
            }
        })
        // Refresh is off, so the list only grows through load-more and page 1 is loaded once.
        mSwipeRefreshLayout.setEnableRefresh(false)
        mSwipeRefreshLayout.setOnLoadMoreListener {
            // The page is raised before the request; the failure callback lowers it so the same
            // page is asked for again.
            mPage++
            initNetData()
        }
        initNetData()
    }

    // Sends one page request; the rows come back later through the success or failure callback.
    private fun initNetData() {
        val bean: DirectorDirBean = DirectorDirBean()
        bean.directoryId = directoryId
        bean.pageNum = mPage
        bean.pageSize = mPageSize
        p.getDirectoryDirWordList(bean)
    }

    // No view id is matched, so clicks routed here do nothing.
    override fun widgetClick(v: View?) {
        when (v?.id) {

        }
    }

    override fun getLayoutId(): Int = R.layout.activity_menu_word

    override fun newP(): MenuWordAP = MenuWordAP()

    // Spinners stop first, so they also stop for an empty page, which returns leaving the list and
    // mPage as they are.
    fun getDirectoryDirWordListSuccess(beanInfo: DirWordListData) {
        mSwipeRefreshLayout.finishRefresh()
        mSwipeRefreshLayout.finishLoadMore()
        if (beanInfo.rows == null || beanInfo.rows.size == 0)
            return
        // Page 1 replaces the rows and later pages append: a second page of 50 rows brings the
        // list to 100.
        if (mPage == 1) {
            modelList.clear()
            mAdapter.setNewData(beanInfo.rows)
        } else {
            mAdapter.addData(beanInfo.rows)
        }
        // modelList keeps every row loaded so far, in load order.
        modelList.addAll(beanInfo.rows)
        runOnUiThread {
            // A full page of 50 keeps load-more on; a page of 23 rows marks the end, so no further
            // pages are asked for.
            if (beanInfo.rows.size < mPageSize) {
                mAdapter.loadMoreEnd(true)
            } else {
                mAdapter.loadMoreComplete()
                mAdapter.setEnableLoadMore(true)
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    // Stops the spinners and steps back to the last page loaded, so the next load-more asks for
    // the failed page again; the loaded rows stay on screen.
    fun getDirectoryDirWordListFail() {
        mSwipeRefreshLayout.finishRefresh()
        mSwipeRefreshLayout.finishLoadMore()
        // If page 1 fails, mPage drops to 0, and the next load-more raises it to 1 and asks for
        // page 1 again.
        mPage--
    }
}
