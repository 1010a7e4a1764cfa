/*
 * Shows the user's earnings as a one-row balance header over a paged list of income records.
 * Loading is chained: initData and onRestart ask the presenter for the user, then
 * getUserInfoSuccess, the handler for that reply, resets to page 1 and requests records.
 * getUserIncomeSuccess or getUserIncomeFail then close the swipe layout's refresh or load-more.
 * The swipe listeners change mPage before each request, and the result handlers read mPage to
 * decide whether to replace or append rows, so mPage must still hold the requested page when the
 * reply arrives.
 */
package com.zalbenex.cidian.ui.mine.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.TintBar

import com.zalbenex.cidian.R
import com.zalbenex.cidian.model.MUser
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.reqBean.CharactersReqBean
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.mine.adapter.IncomeTopAdapter
import com.zalbenex.cidian.ui.mine.adapter.Incomedapter
import com.zalbenex.cidian.ui.mine.model.BeInvitedUsersInfo
import com.zalbenex.cidian.ui.mine.model.BeInvitedUsersModel
import com.zalbenex.cidian.ui.mine.present.IncomeAP
import kotlinx.android.synthetic.main.activity_income.*

/**
 * Earnings: the balances on top, the paged income records below, and a button to withdraw.
 */
class IncomeActivity : XActivity<IncomeAP>(), View.OnClickListener {
    private lateinit var mAdapter: Incomedapter
    private lateinit var topAdapter: IncomeTopAdapter
    // Backs the top adapter; it holds at most one model, and is rebuilt only from page 1 replies.
    private val topList: MutableList<BeInvitedUsersModel> = ArrayList()
    private val modelList: MutableList<BeInvitedUsersInfo> = ArrayList()

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, true, 1)
        uiTitle.setTitleText(R.string.mine_income)
        uiTitle.setRightContentVisbile(false)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setOnBackImageClickListener { finish() }
        topAdapter = IncomeTopAdapter(this, topList)
        mListView.adapter = topAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = Incomedapter(modelList)
        mRecyclerView.adapter = mAdapter
        mSwipeRefreshLayout.setOnRefreshListener {
            mPage = 1
            initNetData()
        }
        mSwipeRefreshLayout.setOnLoadMoreListener {
            mPage++
            initNetData()
        }
        tv_cash.setOnClickListener(this)
        showProgressDialog()
        p.getUserInfo(BaseInfoBean())
    }

    override fun onRestart() {
        super.onRestart()
        // Back from a withdrawal: refresh the user and the records.
        p.getUserInfo(BaseInfoBean())
    }

    override fun newP(): IncomeAP {
        return IncomeAP()
    }

    // Requests the page in mPage with 20 rows per page; the reply goes to getUserIncomeSuccess or
    // getUserIncomeFail.
    private fun initNetData() {
        val req = CharactersReqBean()
        req.pageNum = mPage.toString()
        req.pageSize = "20"
        p.getUserIncome(req)
    }

    /** The stored user (balance) is fresh: load the first page of records. */
    fun getUserInfoSuccess(user: MUser) {
        mPage = 1
        initNetData()
    }

    fun getUserIncomeSuccess(model: BeInvitedUsersModel) {
        mSwipeRefreshLayout.finishRefresh()
        mSwipeRefreshLayout.finishLoadMore()
        if (mPage == 1) {
            topList.clear()
            // The header row is shown only when both balances came back; otherwise the header
            // stays empty.
            if (model.userBalance != null && model.rechargeBalance != null) topList.add(model)
            topAdapter.notifyDataSetChanged()
        }
        val info = model.pageInfo
        // A missing page info or list is treated as an empty page, so on page 1 setNewData clears
        // the records.
        val rows = info?.list ?: ArrayList()
        if (mPage == 1) {
            mAdapter.setNewData(rows)
        } else {
            mAdapter.addData(rows)
        }
        // Missing page info also counts as the last page. Example: pages 3 with mPage 3 ends
        // loading, while with mPage 2 load-more stays on.
        if (info == null || info.pages <= mPage) {
            mAdapter.loadMoreEnd(true)
            mSwipeRefreshLayout.setEnableLoadMore(false)
        } else {
            mAdapter.loadMoreComplete()
            mSwipeRefreshLayout.setEnableLoadMore(true)
        }
    }

    fun getUserIncomeFail() {
        mSwipeRefreshLayout.finishRefresh()
        mSwipeRefreshLayout.finishLoadMore()
        // The failed page is asked for again on the next load-more.
        if (mPage > 1) mPage--
    }

    override fun widgetClick(v: View?) {
        when (v?.id) {
            R.id.tv_cash -> Router.newIntent(context).to(IncomeCashActivity::class.java).launch()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_income
    }
}
