/*
 * Collects an email address and asks the presenter to send a PDF built from the DownLoadSelectInfo
 * passed in the intent. initData reads the intent, styles the title bar and fills the field from
 * the stored "USER_Down_EMAIL" value. Confirming with a non-empty field shows a progress dialog
 * and hands the info, with the email added, to SendEmailAP. The presenter reports back through
 * pdfDownloadSuccess. The second button fills the field from a different stored key.
 */
package com.zalbenex.cidian.ui.download

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.droidlover.xdroidmvp.util.TintBar
import cn.droidlover.xdroidmvp.util.ToastUtils

import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.download.model.DownLoadSelectInfo
import com.zalbenex.cidian.ui.download.present.SendEmailAP
import com.zalbenex.cidian.util.SharePreferceUtils

import kotlinx.android.synthetic.main.activity_send_email.*

class SendEmailActivity : XActivity<SendEmailAP>(), View.OnClickListener {
    private var type: String? = null
    private var downLoadInfo: DownLoadSelectInfo? = null
    private var dataStr: String? = null

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, false, 1)
        // pdfDownload dereferences this with !!, so the caller must supply "Data".
        downLoadInfo = intent.getSerializableExtra("Data") as DownLoadSelectInfo?
        type = intent.getStringExtra("TYPE")
        uiTitle!!.setTitleText(R.string.down_email)
        uiTitle!!.setRightContentVisbile(false)
        uiTitle!!.setBackImageVisiale(true)
        uiTitle!!.setBackImageView(R.mipmap.ic_back_write)
        uiTitle!!.setBackGroundColor(Color.parseColor("#FF5C58"))
        uiTitle!!.setTitleTextColor(Color.parseColor("#ffffff"))
        uiTitle!!.setOnBackImageClickListener { finish() }
        tvComfirm!!.setOnClickListener(this)
        tv_email_reg!!.setOnClickListener(this)
        // The field is filled only when a value is stored; otherwise it keeps the layout's
        // content.
        var userEmail: String? = SharePreferceUtils.getString("USER_Down_EMAIL")
        if (!TextUtils.isEmpty(userEmail)){
            edEmail!!.setText(userEmail)
        }

    }


    override fun widgetClick(v: View?) {
        when (v?.id) {
            R.id.tvComfirm -> {
                dataStr = edEmail!!.text.toString()
                // TextUtils.isEmpty checks only for null or zero length, so an address of spaces
                // still starts a request.
                if (!TextUtils.isEmpty(dataStr)) {
                    showProgressDialog()
                    pdfDownload()
                }else{
                    ToastUtils.showMessage(this, this.getString(R.string.login_find_enter_email))
                }
            }

            R.id.tv_email_reg -> {
                // Reads "userEmail", not the "USER_Down_EMAIL" key used in initData, and only
                // fills the field without sending.
                var userEmail: String? = SharePreferceUtils.getString("userEmail")
                if (!TextUtils.isEmpty(userEmail)){
                    dataStr = userEmail
                    edEmail!!.setText(userEmail)
                }else{
                    ToastUtils.showMessage(this, this.getString(R.string.login_find_enter_email))
                }

            }
        }
    }

    private fun pdfDownload() {
        // The email is written into the received object in place before it is handed to the
        // presenter.
        downLoadInfo!!.userEmail = dataStr
        getP().pdfDownload(downLoadInfo!!)
    }

    // Called by SendEmailAP with the message to show as a toast.
    fun pdfDownloadSuccess(msg: String) {
        ToastUtils.showMessage(context, msg)
    }

    override fun newP(): SendEmailAP {
        return SendEmailAP()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_send_email
    }

}
