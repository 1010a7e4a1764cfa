/*
 * Resets a forgotten password in two steps. Send code e-mails a code to the typed address, and
 * getMailCodeSuccess then locks that button for a 60-second countdown. OK sends the address, the
 * code and the hashed new password, and submitUserPwdSuccess closes the screen. The e-mail field
 * is read again on each tap, so the reset uses whatever address is in the field at that moment.
 * The countdown timer is the screen's only state, and it is cancelled in onDestroy.
 */
package com.zalbenex.cidian.ui.user

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View

import cn.droidlover.xdroidmvp.util.AppUtil
import cn.droidlover.xdroidmvp.util.TintBar
import cn.droidlover.xdroidmvp.util.ToastUtils

import com.zalbenex.cidian.R
import com.zalbenex.cidian.reqBean.EditPwdBean
import com.zalbenex.cidian.reqBean.LoginBean
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.user.present.PassWordAP
import kotlinx.android.synthetic.main.activity_pass_word.*

/**
 * Forgotten password: a code is e-mailed, then code and new password reset it. The presenter
 * toasts the server's answer to the reset.
 */
class PassWordActivity : XActivity<PassWordAP>(), View.OnClickListener {

    private var timer: CountDownTimer? = null

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, true, 1)
        uiTitle.setTitleText(R.string.login_forget)
        uiTitle.setRightContentVisbile(false)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setOnBackImageClickListener { finish() }
        tv_send_code.setOnClickListener(this)
        tv_ok.setOnClickListener(this)
    }

    override fun newP(): PassWordAP {
        return PassWordAP()
    }

    override fun widgetClick(v: View?) {
        // Read before the switch because both buttons need the address.
        val email = ed_email.text.toString().trim()
        when (v?.id) {
            R.id.tv_send_code -> {
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.showMessage(this, getString(R.string.login_find_enter_email))
                    return
                }
                val bean = LoginBean()
                bean.userEmail = email
                // The address fills both userEmail and email.
                bean.email = email
                showProgressDialog()
                p.getMailCode(bean)
            }

            R.id.tv_ok -> {
                val code = ed_code.text.toString().trim()
                val password = ed_password.text.toString()
                // The checks stop at the first problem, in this order: e-mail, code, password,
                // then the confirmation match.
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.showMessage(this, getString(R.string.login_find_enter_email))
                    return
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showMessage(this, getString(R.string.login_enter_code))
                    return
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showMessage(this, getString(R.string.login_find_enter_password))
                    return
                }
                if (password != ed_confirm_password.text.toString()) {
                    ToastUtils.showMessage(this, getString(R.string.login_enter_password_twice))
                    return
                }
                val bean = EditPwdBean()
                bean.userEmail = email
                bean.email = email
                bean.emailCode = code
                // Hashed the same way as at registration and login.
                bean.userPassword = AppUtil.md5(password + "123456").toUpperCase()
                // The same hash fills both password fields of the request.
                bean.newPwd = bean.userPassword
                showProgressDialog()
                p.submitUserPwd(bean)
            }
        }
    }

    /** The code is on its way: the button counts down 60 s before it can send again. */
    fun getMailCodeSuccess() {
        ToastUtils.showMessage(this, getString(R.string.login_code_sent))
        tv_send_code.isEnabled = false
        // 60000 ms in ticks of 1000 ms. Each tick shows the whole seconds left, rounded down, and
        // onFinish enables the button again and restores its text.
        timer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_send_code.text = (millisUntilFinished / 1000).toString() + "s"
            }

            override fun onFinish() {
                tv_send_code.isEnabled = true
                tv_send_code.setText(R.string.login_send_code)
            }
        }.start()
    }

    fun submitUserPwdSuccess() {
        finish()
    }

    override fun onDestroy() {
        // Stops the countdown so its callbacks do not touch the views of a destroyed screen.
        timer?.cancel()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pass_word
    }
}
