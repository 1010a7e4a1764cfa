/*
 * Shows an invitation link as text and as a QR bitmap, and lets the user copy it or share it
 * through the system chooser. initData first shows the link stored under UserInviteUrl, then
 * requests the server parameters. getParamSuccess uses their registration link only while link is
 * still empty. Copy and share act on whatever link holds.
 */
package com.zalbenex.cidian.ui.mine.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.droidlover.xdroidmvp.util.TintBar
import cn.droidlover.xdroidmvp.util.ToastUtils

import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.zalbenex.cidian.R
import com.zalbenex.cidian.model.ParamInfoModel
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.mine.present.InvideCodeAP
import com.zalbenex.cidian.util.SharePreferceUtils
import kotlinx.android.synthetic.main.activity_invide_code.*

/**
 * The user's invitation link as text and QR code, to copy or share. The link is the user's own
 * invite url when stored, otherwise the server's registration page.
 */
class InvideCodeActivity : XActivity<InvideCodeAP>(), View.OnClickListener {
    // Stays empty until showLink accepts a non-empty url; while it is empty, copy and share do
    // nothing.
    private var link = ""

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, true, 1)
        uiTitle.setTitleText(R.string.mine_invite_qr)
        uiTitle.setRightContentVisbile(false)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setOnBackImageClickListener { finish() }
        tv_copy.setOnClickListener(this)
        tv_share.setOnClickListener(this)
        showLink(SharePreferceUtils.getString("UserInviteUrl") ?: "")
        p.getParam(BaseInfoBean())
    }

    override fun newP(): InvideCodeAP {
        return InvideCodeAP()
    }

    fun getParamSuccess(param: ParamInfoModel) {
        if (TextUtils.isEmpty(link)) showLink(param.invitationRegister ?: "")
    }

    // An empty url is ignored, so a missing server value cannot wipe a link already shown.
    private fun showLink(url: String) {
        if (TextUtils.isEmpty(url)) return
        link = url
        tv_link.text = url
        iv_code.setImageBitmap(create2DCode(url))
    }

    // Encodes the text as a 250 by 250 QR matrix and copies it into an ARGB_8888 bitmap row by
    // row, at index y times width plus x.
    private fun create2DCode(str: String): Bitmap {
        val matrix = MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, 250, 250)
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                // Set modules get the fixed colour value; all other pixels stay 0, which in
                // ARGB_8888 is fully transparent.
                if (matrix[x, y]) pixels[y * width + x] = -0x1000000
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    override fun widgetClick(v: View?) {
        if (TextUtils.isEmpty(link)) return
        when (v?.id) {
            R.id.tv_copy -> {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("invite", link))
                ToastUtils.showMessage(this, getString(R.string.mine_invite_copied))
            }

            R.id.tv_share -> {
                // Shares the link as plain text through the system chooser rather than through one
                // fixed app.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, link)
                startActivity(Intent.createChooser(intent, getString(R.string.mine_invite_share)))
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invide_code
    }
}
