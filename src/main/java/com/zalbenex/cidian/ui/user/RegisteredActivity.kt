/*
 * Runs the sign-up screen. initData sets up the title bar and click handlers, calls getParam on p,
 * and builds the agreement sentence with two tappable links. Taps go to widgetClick, which does
 * one of three things: checks the form and sends a RegisteredBean, flips the agreement checkbox,
 * or asks for a new captcha image. The methods at the bottom store the parameter info the links
 * need, draw the returned captcha and close the screen after a successful sign-up. The links do
 * nothing until getParamSuccess has set baseInfos, and the form is not sent while serviceSelect is
 * false.
 */
package com.zalbenex.cidian.ui.user

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.AppUtil
import cn.droidlover.xdroidmvp.util.TintBar
import cn.droidlover.xdroidmvp.util.ToastUtils

import com.bumptech.glide.Glide
import com.zalbenex.cidian.R
import com.zalbenex.cidian.model.ParamInfoModel
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.reqBean.RegisteredBean
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.setting.WebViewActivity
import com.zalbenex.cidian.ui.user.present.RegisteredAP
import kotlinx.android.synthetic.main.activity_registered.*

class RegisteredActivity: XActivity<RegisteredAP>(), View.OnClickListener{

    // Agreement checkbox state. It starts checked, each iv_service tap flips it, and it is checked
    // just before sending.
    private var serviceSelect = true
    private var captchaUuid = ""
    // Stays null until getParamSuccess runs. Both agreement links read their target URLs from it.
    private var baseInfos : ParamInfoModel? = null
    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, true, 1)
        uiTitle.setTitleText(R.string.login_sign)
        uiTitle.setRightContentVisbile(true)
        uiTitle.setRigthTextView(R.string.home_sing)
        uiTitle.setOnRightTextViewClickListener {
            finish()
        }
        tvComfirm.setOnClickListener(this)
        iv_enter_code.setOnClickListener(this)
        iv_service.setOnClickListener(this)
        val baseInfoBean = BaseInfoBean()
        // The links built next only work once getParamSuccess has stored the answer to this call.
        p.getParam(baseInfoBean)
        updateService()

    }

    /**
     * 更多服务
     */
    private fun updateService() {
        val registered_creating = context.getString(R.string.registered_creating)
        val registered_service = context.getString(R.string.registered_service)
        val registered_and = context.getString(R.string.registered_and)
        val registered_privacy = context.getString(R.string.registered_privacy)
        // The full sentence is the four strings joined together. contentService is the part before
        // the privacy text, so its length is where the second link starts.
        val content = registered_creating+registered_service+registered_and+registered_privacy
        val contentService = registered_creating+registered_service+registered_and
        val str = SpannableStringBuilder(content)
        // The first link covers the service text. For example, with a 10-character opening and a
        // 6-character service string, it spans offsets 10 to 16, with the end excluded.
        str.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // A tap before baseInfos is set is ignored without any message.
                baseInfos?.let {
                    Router.newIntent(context)
                        .putString("WEB_URL", it.renewalAgreement)
                        .to(WebViewActivity::class.java)
                        .launch()
                }
            }

            // Both links use the same fixed colour and no underline, so they stand out from the
            // plain text without the default link look.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#FF5C58")
                //去除连接下划线
                ds.isUnderlineText = false
            }
        }, registered_creating.length, (registered_creating+registered_service).length, 0)

        // The second link runs from the end of contentService to the end of the whole sentence,
        // which is exactly the privacy text.
        str.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                baseInfos?.let {
                    Router.newIntent(context)
                        .putString("WEB_URL", it.privacyPolicy)
                        .to(WebViewActivity::class.java)
                        .launch()
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#FF5C58")
                //去除连接下划线
                ds.isUnderlineText = false
            }
        }, contentService.length, (contentService+registered_privacy).length, 0)

        // LinkMovementMethod is what passes taps to the ClickableSpans. Without it the text still
        // shows, but the links never fire.
        tv_service.movementMethod = LinkMovementMethod.getInstance()
        tv_service.setText(str, TextView.BufferType.SPANNABLE)
        // 设置没有点击选中背景
        tv_service.highlightColor = Color.TRANSPARENT
    }


    override fun newP(): RegisteredAP {
        return RegisteredAP()
    }

    override fun widgetClick(v: View?) {
        when (v?.id) {
            R.id.tvComfirm -> {
                //注册
                val registeredBean = RegisteredBean()
                registeredBean.userEmail = ed_email.text.toString()
                // Only a hash goes into the bean: the typed password plus a fixed suffix, run
                // through md5 and upper-cased. The confirm field keeps the raw text.
                registeredBean.userPassword = AppUtil.md5(ed_password.text.toString() + "123456").toUpperCase()
                registeredBean.userPasswordconfirm = ed_confirm_password.text.toString()
                registeredBean.userNick = ed_name.text.toString()
                // Checks run in this order: nickname, email, passwords, match, agreement. The
                // first failure shows its toast and returns before any request is sent.
                if (TextUtils.isEmpty(registeredBean.userNick)) {
                    ToastUtils.showMessage(this, getString(R.string.login_enter_name))
                    return
                }
                if (TextUtils.isEmpty(registeredBean.userEmail)) {
                    ToastUtils.showMessage(this, getString(R.string.login_find_enter_email))
                    return
                }
                if (TextUtils.isEmpty(registeredBean.userPassword) || TextUtils.isEmpty(registeredBean.userPasswordconfirm)) {
                    ToastUtils.showMessage(this, getString(R.string.login_find_enter_password))
                    return
                }
                // This compares the raw, trimmed fields, because userPassword already holds the
                // hash.
                if (ed_password.text.toString().trim()!=ed_confirm_password.text.toString().trim()) {
                    ToastUtils.showMessage(this, getString(R.string.login_enter_password_twice))
                    return
                }
                if (!serviceSelect) {
                    ToastUtils.showMessage(this, getString(R.string.registered_agree_registerd))
                    return
                }

                // The progress dialog opens just before the request is sent.
                showProgressDialog()
                p.Registered(registeredBean)
            }

            R.id.iv_service -> {
                //更多协议
                serviceSelect = !serviceSelect
                 if (serviceSelect) {
                    iv_service.setImageResource(R.mipmap.ic_down_select_pre)
                 } else {
                     iv_service.setImageResource(R.mipmap.ic_down_select)
                 }
            }

            R.id.iv_enter_code -> {
                //验证码
                val baseInfoBean = BaseInfoBean()
                // The captcha image view also acts as its own refresh button. Each tap asks for a
                // new image.
                p.captchaImage(baseInfoBean)
            }

            else -> {}
        }
    }

    //注册成功
    fun registeredSuccess() {
        finish()
    }

    //获取验证码成功
    fun captchaImageSuccess(model: BaseModel<*>) {
        // Keeps the uuid that came with this image, replacing any earlier one.
        captchaUuid = model.uuid
        // The response holds only the base64 body, so the data-URI header is added in front for
        // Glide to decode it as a JPEG.
        Glide.with(context).load("data:image/jpg;base64,"+model.img).into(iv_enter_code)
    }

    fun getParamSuccess(baseInfo: ParamInfoModel) {
        this.baseInfos = baseInfo
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_registered
    }
}
