/*
 * Shows the user's point balance, a three-column grid of point packages and a paged history of
 * point changes, and sells packages through Google Play Billing. A purchase runs in order: a
 * package tap stores its position, and the buy button asks the server to create an order.
 * createOrderSuccess then launches the Play billing flow carrying the order code,
 * onPurchasesUpdated reports the first purchase back to the server, and googlePayCallbackSuccess
 * reloads the balance and history. The order reply is kept in a field between these steps, and the
 * history uses the same mPage handling as the other paged screens.
 */
package com.zalbenex.cidian.ui.mine.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.util.TintBar
import cn.droidlover.xdroidmvp.util.ToastUtils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.zalbenex.cidian.R
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.reqBean.CharactersReqBean
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.mine.adapter.MyScoreAdapter
import com.zalbenex.cidian.ui.mine.adapter.ScoreDetailAdapter
import com.zalbenex.cidian.ui.mine.model.OrderBuyBean
import com.zalbenex.cidian.ui.mine.model.PayResultModel
import com.zalbenex.cidian.ui.mine.model.ScoreInfo
import com.zalbenex.cidian.ui.mine.model.ScoreModel
import com.zalbenex.cidian.ui.mine.present.MyScoreAP
import com.zalbenex.cidian.ui.third.CreateMemberActivity
import kotlinx.android.synthetic.main.activity_my_score.*

import java.util.UUID

/**
 * Points: the balance, the packages to buy (paid through Google Play) and the paged history.
 */
class MyScoreActivity : XActivity<MyScoreAP>(), View.OnClickListener, PurchasesUpdatedListener {
    private lateinit var buyAdapter: MyScoreAdapter
    private lateinit var detailAdapter: ScoreDetailAdapter
    private val packages: MutableList<ScoreInfo> = ArrayList()
    private val history: MutableList<ScoreInfo> = ArrayList()
    /**
     * Index into packages of the tapped package; -1 means none, and each package list reload
     * resets it.
     */
    private var selected = -1
    /**
     * The server order created for the current purchase; onPurchasesUpdated refuses to report a
     * purchase while this is null.
     */
    private var order: PayResultModel? = null
    private var billingClient: BillingClient? = null

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, true, 1)
        uiTitle.setTitleText(R.string.mine_score_title)
        uiTitle.setRightContentVisbile(false)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setOnBackImageClickListener { finish() }
        mScoreRecyclerView.layoutManager = GridLayoutManager(this, 3)
        buyAdapter = MyScoreAdapter(packages)
        mScoreRecyclerView.adapter = buyAdapter
        buyAdapter.setListener(object : SimpleListener<String>() {
            override fun onClick(position: Int) {
                selected = position
            }
        })
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        detailAdapter = ScoreDetailAdapter(history)
        mRecyclerView.adapter = detailAdapter
        mSwipeRefreshLayout.setOnRefreshListener {
            mPage = 1
            initNetData()
        }
        mSwipeRefreshLayout.setOnLoadMoreListener {
            mPage++
            initNetData()
        }
        tv_buy.setOnClickListener(this)
        // This activity is the purchase listener, so each billing result comes back to
        // onPurchasesUpdated; the client is ended in onDestroy.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()
        showProgressDialog()
        p.getScoreBuyList(BaseInfoBean())
        mPage = 1
        initNetData()
    }

    override fun newP(): MyScoreAP {
        return MyScoreAP()
    }

    private fun initNetData() {
        val req = CharactersReqBean()
        req.pageNum = mPage.toString()
        req.pageSize = PAGE_SIZE.toString()
        p.getUserScoreDetail(req)
    }

    fun getScoreBuyListSuccess(model: ScoreModel) {
        tv_score_balance.text = model.scoreBalance ?: "0"
        packages.clear()
        model.scoreList?.let { packages.addAll(it) }
        // The selection is cleared on each reload, so an old index cannot pick a different package
        // at the same position.
        selected = -1
        buyAdapter.setAdapterPosition(-1)
    }

    fun getUserScoreDetailSuccess(model: ScoreModel) {
        mSwipeRefreshLayout.finishRefresh()
        mSwipeRefreshLayout.finishLoadMore()
        val rows = model.rows ?: ArrayList()
        if (mPage == 1) {
            detailAdapter.setNewData(rows)
        } else {
            detailAdapter.addData(rows)
        }
        // Load-more stays on while rows beyond this page exist. Example: total 45 with mPage 2
        // gives 45 > 40, so it stays on; with mPage 3, 45 > 60 is false, so it turns off.
        mSwipeRefreshLayout.setEnableLoadMore(model.total > mPage * PAGE_SIZE)
    }

    fun getUserScoreDetailFail() {
        mSwipeRefreshLayout.finishRefresh()
        mSwipeRefreshLayout.finishLoadMore()
        // The failed page is asked for again on the next load-more.
        if (mPage > 1) mPage--
    }

    override fun widgetClick(v: View?) {
        if (v?.id != R.id.tv_buy) return
        // Covers both no selection and an index left over from a longer list.
        if (selected < 0 || selected >= packages.size) {
            ToastUtils.showMessage(this, getString(R.string.mine_score_select))
            return
        }
        val item = packages[selected]
        val bean = OrderBuyBean()
        bean.orderType = "buy"
        bean.payWay = CreateMemberActivity.PAY_WAY_GOOGLE
        bean.productId = item.scoreId.toString()
        bean.tradeIds = item.scoreId.toString()
        bean.classify = "1"
        bean.tradeName = item.scoreName
        // A fresh random token is sent with each buy tap.
        bean.orderToken = UUID.randomUUID().toString()
        showProgressDialog()
        p.createOrder(bean)
    }

    fun createOrderSuccess(result: PayResultModel) {
        order = result
        // The server's order code goes into the billing flow parameters, so the Play purchase
        // carries the order it belongs to.
        val params = BillingFlowParams.newBuilder().setObfuscatedProfileId(result.orderCode).build()
        billingClient?.launchBillingFlow(this, params)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val current = order
        // A cancelled or failed flow, an empty purchase list or no pending order each end with the
        // unpaid toast and no server call.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases.isNullOrEmpty() || current == null) {
            ToastUtils.showMessage(this, getString(R.string.member_pay_unpaid))
            return
        }
        showProgressDialog()
        // Only the first purchase is reported, built together with the stored order by
        // CreateMemberActivity.googlePaid.
        p.googlePayCallback(CreateMemberActivity.googlePaid("buy", current, purchases[0]))
    }

    /** Paid: show the new balance and history. */
    fun googlePayCallbackSuccess() {
        ToastUtils.showMessage(this, getString(R.string.member_pay_success))
        p.getScoreBuyList(BaseInfoBean())
        mPage = 1
        initNetData()
    }

    override fun onDestroy() {
        billingClient?.endConnection()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_score
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
