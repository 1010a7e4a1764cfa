/*
 * Lets the user withdraw earnings. It loads the balance and the minimum withdrawal from the
 * presenter, checks the entered account fields and the amount against them, and sends a cash-out
 * request. Both limits stay 0 until their replies arrive, and a server value that does not parse
 * as a number also becomes 0.
 */
package com.zalbenex.cidian.ui.mine.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.droidlover.xdroidmvp.util.TintBar
import cn.droidlover.xdroidmvp.util.ToastUtils

import com.zalbenex.cidian.R
import com.zalbenex.cidian.model.MUser
import com.zalbenex.cidian.model.ParamInfoModel
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.mine.model.UserCashOutBean
import com.zalbenex.cidian.ui.mine.present.IncomeCashAP
import kotlinx.android.synthetic.main.activity_income_cash.*

/**
 * Withdraw earnings to PayPal. Balance and minimum are in hundredths, as the server sends them.
 */
class IncomeCashActivity : XActivity<IncomeCashAP>(), View.OnClickListener {
    private var balance = 0L
    private var minAmount = 0L

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, true, 1)
        uiTitle.setTitleText(R.string.mine_cash_out)
        uiTitle.setRightContentVisbile(false)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setOnBackImageClickListener { finish() }
        tv_ok.setOnClickListener(this)
        p.getUserInfo(BaseInfoBean())
        p.getParam(BaseInfoBean())
    }

    override fun newP(): IncomeCashAP {
        return IncomeCashAP()
    }

    // Formats hundredths as a price with two decimals after the learn_price prefix; for example,
    // 1050 gives the prefix plus 10.50. String.format uses the default locale for the decimal
    // mark.
    private fun money(cents: Long): String {
        return getString(R.string.learn_price) + String.format("%.2f", cents / 100.0)
    }

    fun getUserInfoSuccess(user: MUser) {
        balance = user.userBalance?.toLongOrNull() ?: 0L
        tv_balance.text = getString(R.string.mine_wall_user_bal) + money(balance)
    }

    fun getParamSuccess(param: ParamInfoModel) {
        minAmount = param.minWithdrawAmount?.toLongOrNull() ?: 0L
        tv_min.text = getString(R.string.mine_cash_min) + money(minAmount)
    }

    override fun widgetClick(v: View?) {
        if (v?.id != R.id.tv_ok) return
        val account = ed_account.text.toString().trim()
        val name = ed_account_name.text.toString().trim()
        val bank = ed_bank_name.text.toString().trim()
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name) || TextUtils.isEmpty(bank)) {
            ToastUtils.showMessage(this, getString(R.string.mine_cash_enter_account))
            return
        }
        // The amount is typed in whole units and turned into hundredths, so 12.34 becomes 1234.
        // Text that is not a number becomes 0 and is rejected below.
        val amount = ed_amount.text.toString().trim().toDoubleOrNull()
        val cents = if (amount == null) 0L else Math.round(amount * 100)
        // Example: with a minimum of 1000 and a balance of 5000, 1050 passes, while 900 or 6000
        // show the amount toast and send nothing.
        if (cents <= 0 || cents < minAmount || cents > balance) {
            ToastUtils.showMessage(this, getString(R.string.mine_cash_enter_amount))
            return
        }
        val bean = UserCashOutBean()
        bean.withdrawPaypalAccount = account
        bean.withdrawPaypalAccountName = name
        bean.withdrawPaypalBankName = bank
        // The request carries the amount in hundredths, as an Int.
        bean.withdrawAmount = cents.toInt()
        showProgressDialog()
        p.doUserCashOut(bean)
    }

    // When this screen was opened from IncomeActivity, finishing returns there, and its onRestart
    // reloads the user and the records.
    fun doUserCashOutSuccess() {
        ToastUtils.showMessage(this, getString(R.string.mine_cash_success))
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_income_cash
    }
}
