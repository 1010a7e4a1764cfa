/*
 * Logs the user in by e-mail and password, by Google account, or as a guest, and opens the
 * register and password-reset screens. Every login request starts from baseBean, so each carries
 * the app type and the stored device id. Google sign-in runs through GoogleLoginUtils: signIn
 * starts it, onActivityResult hands the result back, and its listener sends the account to the
 * presenter's thirdLogin. loginSuccess records that the user is not logged out, posts "Login" and
 * closes; guest login closes at once.
 */
package com.zalbenex.cidian.ui.user

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.droidlover.xdroidmvp.bean.EventBusModel
import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.AppUtil
import cn.droidlover.xdroidmvp.util.EventBusUtils
import cn.droidlover.xdroidmvp.util.TintBar
import cn.droidlover.xdroidmvp.util.ToastUtils

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.zalbenex.cidian.R
import com.zalbenex.cidian.reqBean.LoginBean
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.third.google.GoogleLoginUtils
import com.zalbenex.cidian.ui.user.present.LoginAP
import com.zalbenex.cidian.util.SharePreferceUtils
import kotlinx.android.synthetic.main.activity_login.*

/**
 * E-mail login, Google sign-in and guest login. A successful login posts "Login" and closes the
 * screen.
 */
class LoginActivity : XActivity<LoginAP>(), View.OnClickListener {

    private var googleLoginUtils: GoogleLoginUtils? = null

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, true, 1)
        uiTitle.setTitleText(R.string.login_title)
        uiTitle.setRightContentVisbile(false)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setOnBackImageClickListener { finish() }
        tv_login.setOnClickListener(this)
        tv_forget.setOnClickListener(this)
        tv_register.setOnClickListener(this)
        tv_google.setOnClickListener(this)
        tv_guest.setOnClickListener(this)
    }

    override fun newP(): LoginAP {
        return LoginAP()
    }

    /** A bean with the fields every login sends: app type and device id. */
    private fun baseBean(): LoginBean {
        val bean = LoginBean()
        bean.appType = "lexicon"
        bean.userMark = SharePreferceUtils.getString("deviceID")
        return bean
    }

    override fun widgetClick(v: View?) {
        when (v?.id) {
            R.id.tv_login -> {
                // The e-mail is trimmed but the password is not, so spaces typed in a password
                // count.
                val email = ed_email.text.toString().trim()
                val password = ed_password.text.toString()
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.showMessage(this, getString(R.string.login_find_enter_email))
                    return
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showMessage(this, getString(R.string.login_find_enter_password))
                    return
                }
                val bean = baseBean()
                bean.userEmail = email
                // Hashed the same way as at registration.
                bean.userPassword = AppUtil.md5(password + "123456").toUpperCase()
                showProgressDialog()
                p.login(bean)
            }

            R.id.tv_google -> {
                // Created on the first Google tap and kept, so onActivityResult matches results
                // against the same instance's requestCode.
                if (googleLoginUtils == null) {
                    googleLoginUtils = GoogleLoginUtils(this, object : GoogleLoginUtils.GoogleLoginListener {
                        override fun googleLoginSuccess(account: GoogleSignInAccount) {
                            val bean = baseBean()
                            bean.loginType = "google"
                            bean.uniquelyId = account.id
                            bean.userEmail = account.email
                            bean.userNick = account.displayName
                            // An account without a photo sends a null photo address.
                            bean.userPhoto = account.photoUrl?.toString()
                            showProgressDialog()
                            p.thirdLogin(bean)
                        }

                        override fun googleLoginFail() {
                            // A failed sign-in only closes any progress dialog.
                            hideProgressDialog()
                        }
                    })
                }
                // Runs on every tap, including taps after an earlier failure.
                googleLoginUtils!!.signIn()
            }

            R.id.tv_guest -> {
                // Continue as a guest: the presenter stores the guest token, nothing comes back.
                p.touristLogin(baseBean())
                // The screen closes without waiting for the guest request.
                finish()
            }

            R.id.tv_register -> Router.newIntent(context).to(RegisteredActivity::class.java).launch()

            R.id.tv_forget -> Router.newIntent(context).to(PassWordActivity::class.java).launch()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val utils = googleLoginUtils
        // Results with other request codes, or results that come before any Google tap, are left
        // to the base class.
        if (utils != null && requestCode == utils.requestCode) {
            utils.handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data))
        }
    }

    fun loginSuccess() {
        // Records that the user has not logged out.
        SharePreferceUtils.saveBoolean("IS_LOGOUT", false)
        val eventBusModel = EventBusModel()
        eventBusModel.setTag("Login")
        EventBusUtils.sendEvent(eventBusModel)
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }
}
