/*
 * Lists membership plans, lets the user pick one and pays for it through Google Play Billing.
 * Control moves through presenter callbacks in order: getMemberBuyListSuccess fills the plans,
 * then a buy tap creates an order. createOrderSuccess keeps that order and opens the billing flow,
 * and onPurchasesUpdated reports the purchase token. googlePayCallbackSuccess then reloads the
 * user, and loginSuccess broadcasts "Login" and closes. The plans list is shared with the adapter,
 * and its isCheck flags are the only record of the chosen plan.
 */
package com.zalbenex.cidian.ui.third

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.droidlover.xdroidmvp.bean.EventBusModel
import cn.droidlover.xdroidmvp.util.EventBusUtils
import cn.droidlover.xdroidmvp.util.TintBar
import cn.droidlover.xdroidmvp.util.ToastUtils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.zalbenex.cidian.R
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.mine.model.OrderBuyBean
import com.zalbenex.cidian.ui.mine.model.PayResultModel
import com.zalbenex.cidian.ui.third.adapter.MemberAdapter
import com.zalbenex.cidian.ui.third.model.DirectorInfoBean
import com.zalbenex.cidian.ui.third.model.MMemberUpgrade
import com.zalbenex.cidian.ui.third.model.MemberUpgradeModel
import com.zalbenex.cidian.ui.third.present.CreateMemberAP
import kotlinx.android.synthetic.main.activity_create_member.*

import java.util.UUID

/**
 * Membership plans (for the directory in the optional "ID" extra): pick one, create the order,
 * pay through Google Play, then confirm the payment to the server and refresh the user.
 */
class CreateMemberActivity : XActivity<CreateMemberAP>(), View.OnClickListener, PurchasesUpdatedListener {
    private lateinit var mAdapter: MemberAdapter
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced.
     */
    private val plans: MutableList<MMemberUpgrade> = ArrayList()
    /**
     * Set by createOrderSuccess. onPurchasesUpdated needs it to tie a purchase to the server order
     * and treats null as unpaid.
     */
    private var order: PayResultModel? = null
    private var billingClient: BillingClient? = null

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, true, 1)
        uiTitle.setTitleText(R.string.member_title)
        uiTitle.setRightContentVisbile(false)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setOnBackImageClickListener { finish() }
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = MemberAdapter(plans)
        mRecyclerView.adapter = mAdapter
        // A tap on a row selects that plan.
        mRecyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // Click listeners are set as rows attach, because rows are recycled. The position
                // is read at tap time, so a rebound row selects its current plan, and -1 (no
                // position) is dropped by select.
                view.setOnClickListener { select(mRecyclerView.getChildAdapterPosition(it)) }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
        tv_buy.setOnClickListener(this)
        // This activity is the billing listener, so every purchase result arrives in
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()

        val bean = DirectorInfoBean()
        // A missing or non-numeric ID leaves directoryId null.
        bean.directoryId = intent.getStringExtra("ID")?.toIntOrNull()
        p.getMemberBuyList(bean)
    }

    override fun newP(): CreateMemberAP {
        return CreateMemberAP()
    }

    private fun select(position: Int) {
        // Ignores -1 (no adapter position) and positions past the end of the list.
        if (position < 0 || position >= plans.size) return
        // Clears every other flag, so at most one plan is checked.
        for (i in plans.indices) plans[i].isCheck = i == position
        mAdapter.notifyDataSetChanged()
    }

    fun getMemberBuyListSuccess(model: MemberUpgradeModel) {
        plans.clear()
        model.list?.let { plans.addAll(it) }
        // The first plan is preselected so Buy works without a tap. An empty or null list leaves
        // nothing selected, and Buy then asks the user to pick a plan.
        if (plans.isNotEmpty()) plans[0].isCheck = true
        mAdapter.notifyDataSetChanged()
    }

    override fun widgetClick(v: View?) {
        if (v?.id != R.id.tv_buy) return
        val plan = plans.firstOrNull { it.isCheck }
        if (plan == null) {
            ToastUtils.showMessage(this, getString(R.string.member_select_plan))
            return
        }
        val bean = OrderBuyBean()
        bean.orderType = "vip"
        bean.payWay = PAY_WAY_GOOGLE
        bean.productId = plan.productId
        // Here tradeIds carries the product id, whereas the payment report built by googlePaid
        // fills it with the order code.
        bean.tradeIds = plan.productId
        bean.classify = "1"
        bean.tradeName = plan.upgradeName ?: plan.directoryName
        // A new random token is made on each tap, so two taps send two different order requests.
        bean.orderToken = UUID.randomUUID().toString()
        showProgressDialog()
        p.createOrder(bean)
    }

    /** The order exists: hand it to Google Play. */
    fun createOrderSuccess(result: PayResultModel) {
        order = result
        // The server's order code is handed to Google Play as the purchase's profile id.
        val params = BillingFlowParams.newBuilder().setObfuscatedProfileId(result.orderCode).build()
        billingClient?.launchBillingFlow(this, params)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val current = order
        // A cancelled or failed purchase, an empty purchase list, or a result with no order
        // created on this screen all end as unpaid.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases.isNullOrEmpty() || current == null) {
            ToastUtils.showMessage(this, getString(R.string.member_pay_unpaid))
            return
        }
        showProgressDialog()
        // Only the first purchase in the list is reported.
        p.googlePayCallback(googlePaid("vip", current, purchases[0]))
    }

    fun googlePayCallbackSuccess() {
        // Reloads the user after the server has accepted the payment.
        p.getUserInfo(BaseInfoBean())
    }

    fun googlePayCallbackonFail() {
        hideProgressDialog()
        ToastUtils.showMessage(this, getString(R.string.member_pay_fail))
    }

    /** The user now carries the membership. */
    fun loginSuccess() {
        val eventBusModel = EventBusModel()
        eventBusModel.setTag("Login")
        EventBusUtils.sendEvent(eventBusModel)
        ToastUtils.showMessage(this, getString(R.string.member_pay_success))
        finish()
    }

    override fun onDestroy() {
        // The billing connection lives only as long as the screen.
        billingClient?.endConnection()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_create_member
    }

    companion object {
        /** Google Play; OrderBuyBean lists 0-4 for the other ways. */
        const val PAY_WAY_GOOGLE = "5"

        /** The report to the server that Google Play took the payment of the order. */
        fun googlePaid(orderType: String, order: PayResultModel, purchase: Purchase): OrderBuyBean {
            // The purchase token travels in extData, the order code in tradeIds and the product id
            // from the order, so the server can match the Play payment to its order.
            val bean = OrderBuyBean()
            bean.orderType = orderType
            bean.payWay = PAY_WAY_GOOGLE
            bean.productId = order.productId
            bean.tradeIds = order.orderCode
            bean.extData = purchase.purchaseToken
            return bean
        }
    }
}
