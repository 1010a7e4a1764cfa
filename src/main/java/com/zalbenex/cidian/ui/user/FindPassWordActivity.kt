/*
 * Changes the logged-in user's password. widgetClick checks that both passwords are filled and
 * that the new one matches its confirmation. It then hashes the old and new passwords the same way
 * and sends them through the presenter, and editPwdSuccess shows a toast and closes the screen.
 */
package com.zalbenex.cidian.ui.user

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.droidlover.xdroidmvp.util.AppUtil
import cn.droidlover.xdroidmvp.util.TintBar
import cn.droidlover.xdroidmvp.util.ToastUtils

import com.zalbenex.cidian.R
import com.zalbenex.cidian.reqBean.EditPwdBean
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.user.present.FindPassWordAP
import kotlinx.android.synthetic.main.activity_find_pass_word.*

/**
 * Change the password of the logged-in user: old password, new password twice.
 */
class FindPassWordActivity : XActivity<FindPassWordAP>(), View.OnClickListener {

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, true, 1)
        uiTitle.setTitleText(R.string.login_change_password)
        uiTitle.setRightContentVisbile(false)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setOnBackImageClickListener { finish() }
        tv_ok.setOnClickListener(this)
    }

    override fun newP(): FindPassWordAP {
        return FindPassWordAP()
    }

    override fun widgetClick(v: View?) {
        if (v?.id != R.id.tv_ok) return
        val oldPwd = ed_old_password.text.toString()
        val newPwd = ed_password.text.toString()
        // The confirmation field is only compared, never checked for emptiness on its own; an
        // empty new password is already stopped here.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            ToastUtils.showMessage(this, getString(R.string.login_find_enter_password))
            return
        }
        if (newPwd != ed_confirm_password.text.toString()) {
            ToastUtils.showMessage(this, getString(R.string.login_enter_password_twice))
            return
        }
        val bean = EditPwdBean()
        // Hashed the same way as at registration and login.
        bean.oldPwd = AppUtil.md5(oldPwd + "123456").toUpperCase()
        // The same fixed suffix and upper-casing as the old password, so the server compares like
        // with like.
        bean.newPwd = AppUtil.md5(newPwd + "123456").toUpperCase()
        showProgressDialog()
        p.editPwd(bean)
    }

    fun editPwdSuccess() {
        // Reuses the registration success text.
        ToastUtils.showMessage(this, getString(R.string.registered_success))
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_find_pass_word
    }
}
