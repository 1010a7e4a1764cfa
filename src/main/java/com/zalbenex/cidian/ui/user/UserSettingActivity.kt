/*
 * Runs the personal-center screen, which shows the stored email and offers a password change and
 * logout. widgetClick either opens a password popup or shows a confirm dialog. The popup's
 * callback sends an EditPwdBean, and the dialog's confirm button starts logout. editPwdSuccess
 * just closes the screen. loginOutSuccess posts an EventBus event tagged Login, opens MainActivity
 * and then finishes.
 */
package com.zalbenex.cidian.ui.user

import android.os.Bundle
import android.view.View

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.bean.EventBusModel
import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.EventBusUtils
import cn.droidlover.xdroidmvp.util.TintBar

import com.zalbenex.cidian.R
import com.zalbenex.cidian.dialog.CenterPasswordPopupView
import com.zalbenex.cidian.dialog.UIButtonPopDialog
import com.zalbenex.cidian.reqBean.EditPwdBean
import com.zalbenex.cidian.ui.MainActivity
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.user.present.UserSettingAP
import com.zalbenex.cidian.util.SharePreferceUtils
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_user_setting.*

class UserSettingActivity: XActivity<UserSettingAP>(), View.OnClickListener{

    // Created on the first logout tap and reused afterwards, so its message, button text and
    // listener are set only once.
    private var confirmDialog: UIButtonPopDialog?=null
    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, true, 1)
        uiTitle.setTitleText(R.string.main_my_center)
        uiTitle.setRightContentVisbile(false)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setOnBackImageClickListener {
            finish()
        }
        tv_password.setOnClickListener(this)
        tv_ok.setOnClickListener(this)
        // Shows the email saved under the userEmail key. Nothing in this class writes that key.
        tv_email.setText(SharePreferceUtils.getString("userEmail"))
    }

    override fun newP(): UserSettingAP {
        return UserSettingAP()
    }

    override fun widgetClick(v: View?) {
        when (v?.id) {
            R.id.tv_password -> {
                //修改密码
                val passwordView = CenterPasswordPopupView(context)
                // Back presses and outside taps are turned off, so the popup closes only through
                // its own controls.
                XPopup.Builder(this)
                    .hasShadowBg(false)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(passwordView).show()
                // The listener is attached after show(). confirmPwd is passed in, but only the old
                // and new passwords go into the bean.
                passwordView.setOnSimpleListener(object : SimpleListener<String>() {
                    override fun onClick(oldPwd: String, newPwd: String, confirmPwd: String) {
                        super.onClick()
                        val editPwdBean = EditPwdBean()
                        editPwdBean.oldPwd = oldPwd
                        editPwdBean.newPwd = newPwd
                        p.editPwd(editPwdBean)
                    }

                })

            }

            R.id.tv_ok -> {
                //退出登录
                deleteLogOutDialog()
            }

            else -> {}
        }
    }

    private fun deleteLogOutDialog() {
        if (confirmDialog==null) {
            confirmDialog = UIButtonPopDialog(context)
            confirmDialog?.setMessage(getString(R.string.mine_logout_confirm))
            confirmDialog?.setConfirm(getString(R.string.setting_out))
            confirmDialog?.setSimpleListener(object : SimpleListener<Int>() {
                override fun onClick(type: String) {
                    // Only type "2", the confirm choice, starts logout. Any other value does
                    // nothing.
                    if (type == "2") {
                        //确定
                        showProgressDialog()
                        p.loginOut()
                    }

                }
            })
        }
        // This is set on every show, not only when the dialog is created.
        confirmDialog?.setCanceledOnTouchOutside(false)
        confirmDialog?.show()
    }

    fun loginOutSuccess() {
        //退出登录成功
        val eventBusModel = EventBusModel()
        // The event is posted before MainActivity is launched, so it goes out even though this
        // screen then finishes.
        eventBusModel.setTag("Login")
        EventBusUtils.sendEvent(eventBusModel)
        Router.newIntent(context)
            .to(MainActivity::class.java)
            .launch()
        finish()
    }

    fun editPwdSuccess() {
        // Closes the screen once the password change succeeds. Nothing else on this screen is
        // updated.
        finish()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_user_setting
    }
}
