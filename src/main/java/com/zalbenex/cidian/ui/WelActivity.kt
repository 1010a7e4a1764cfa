/*
 * Shows the splash screen: it fades the text in and the icon out, and sends a tourist login when
 * no user is logged in. Three seconds later it opens MainActivity and finishes itself.
 */
package com.zalbenex.cidian.ui

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import cn.droidlover.xdroidmvp.router.Router
import com.zalbenex.cidian.R
import com.zalbenex.cidian.present.WelAP
import com.zalbenex.cidian.reqBean.LoginBean
import com.zalbenex.cidian.util.DeviceIDUtils
import com.zalbenex.cidian.util.SharePreferceUtils

class WelActivity : XActivity<WelAP>() {
    private val mHandler = Handler()

    /**
     * startAnimation runs before the private initData. The private overload takes no arguments, so
     * this call does not recurse.
     */
    override fun initData(savedInstanceState: Bundle?) {
        DeviceIDUtils.getUniquePsuedoID(context)
        startAnimation()
        initData()
    }

    override fun newP(): WelAP {
        return WelAP()
    }

    private fun initData() {
        // The voice-pack setting is written as 1 on every launch.
        SharePreferceUtils.saveInt("VOICEPACK", 1)
        if (SharePreferceUtils.getBoolean("IS_LOGIN", false)) {
            initHeader()
        } else {
            // 未登录时先以游客身份登录
            val loginBean = LoginBean()
            loginBean.userMark = SharePreferceUtils.getString("deviceID")
            loginBean.appType = "lexicon"
            getP().touristLogin(loginBean)
            // The navigation is scheduled right after the login request is sent, without waiting
            // for its answer.
            initHeader()
        }
    }

    private fun initHeader() {
        mHandler.postDelayed({
            Router.newIntent(context).to(MainActivity::class.java).launch()
            finish()
        }, 3000)
    }

    private fun startAnimation() {
        if (findViewById<TextView>(R.id.text_signal) != null) {
            val animTextFu: ObjectAnimator =
                ObjectAnimator.ofFloat(findViewById<TextView>(R.id.text_signal), "alpha", 0F, 1F).apply {
                    // Each fade ends 2100 ms after it is started, before the 3000 ms navigation
                    // delay runs out.
                    duration = 1800
                    startDelay = 300
                }
            animTextFu.start()
        }
        if (findViewById<ImageView>(R.id.image_splash_icon) != null) {
            val animImgFu: ObjectAnimator =
                ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.image_splash_icon), "alpha", 1F, 0F).apply {
                    duration = 1800
                    startDelay = 300
                }
            animImgFu.start()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wel
    }

    // A splash left before its time is up opens nothing.
    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
