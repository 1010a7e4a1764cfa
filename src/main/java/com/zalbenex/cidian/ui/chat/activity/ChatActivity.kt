/*
 * Screen that uploads gallery pictures and buys voice time through its presenter, ChatAP.
 * onActivityResult adds one placeholder row per picked picture, tagged with a fresh uuid, and asks
 * the presenter to upload it. uploadFile and uploadFileFail, given that uuid, find the row and
 * either replace it with the image or mark it as failed. The buy entry sends an order built here
 * and shows a progress dialog, and getBuyVoiceSuccess shows the server's message.
 */
package com.zalbenex.cidian.ui.chat.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.util.TintBar
import cn.droidlover.xdroidmvp.util.ToastUtils

import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.chat.present.ChatAP
import com.zalbenex.cidian.ui.mine.model.OrderBuyBean
import com.zalbenex.cidian.util.PictureFileUtil
import kotlinx.android.synthetic.main.activity_chat.*

import java.util.UUID

/**
 * Chat with the voice tutor: pictures are uploaded and shown once the server has them, and
 * voice time can be bought. Nothing in the app opens it yet.
 */
class ChatActivity : XActivity<ChatAP>(), View.OnClickListener {

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, true, 1)
        uiTitle.setTitleText(R.string.chat_title)
        uiTitle.setRightContentVisbile(false)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setOnBackImageClickListener { finish() }
        tv_picture.setOnClickListener(this)
        tv_buy_voice.setOnClickListener(this)
    }

    override fun newP(): ChatAP {
        return ChatAP()
    }

    override fun widgetClick(v: View?) {
        when (v?.id) {
            R.id.tv_picture -> PictureFileUtil.openGalleryPic(this, PictureConfig.CHOOSE_REQUEST)

            R.id.tv_buy_voice -> {
                val bean = OrderBuyBean()
                bean.orderType = "buy"
                bean.classify = "1"
                bean.tradeName = getString(R.string.chat_buy_voice)
                // Each tap gets its own random order token.
                bean.orderToken = UUID.randomUUID().toString()
                showProgressDialog()
                p.getBuyVoice(bean)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful gallery pick is handled; a cancel or any other request code stops here
        // after the base class has seen it.
        if (resultCode != RESULT_OK || requestCode != PictureConfig.CHOOSE_REQUEST) return
        for (media in PictureSelector.obtainMultipleResult(data)) {
            // The compressed file is used when the picker made one, otherwise the real path; a
            // media item with neither is skipped.
            val path = if (!TextUtils.isEmpty(media.compressPath)) media.compressPath else media.realPath
            if (TextUtils.isEmpty(path)) continue
            // A placeholder row stands for the picture until its upload answers with the uuid.
            val uuid = UUID.randomUUID().toString()
            val row = TextView(this)
            row.tag = uuid
            row.setText(R.string.chat_sending)
            ll_messages.addView(row)
            p.uploadFile(path, uuid)
        }
    }

    fun uploadFile(url: String?, uuid: String?) {
        // If no row carries the uuid, the answer is ignored.
        val row = ll_messages.findViewWithTag<View>(uuid) ?: return
        // The index is taken before removal so the image lands where the placeholder was. For
        // example, a placeholder at index 2 becomes an image at index 2, which keeps the order of
        // pictures picked together.
        val index = ll_messages.indexOfChild(row)
        ll_messages.removeView(row)
        val image = ImageView(this)
        image.adjustViewBounds = true
        // With wrap content and adjustViewBounds, the image keeps its aspect ratio.
        image.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        ll_messages.addView(image, index)
        Glide.with(this).load(url).into(image)
    }

    fun uploadFileFail(uuid: String?) {
        // The placeholder stays and only its text changes. The image put in by uploadFile has no
        // tag, so once a row has been replaced, no view matches and nothing happens.
        ll_messages.findViewWithTag<TextView>(uuid)?.setText(R.string.chat_send_fail)
    }

    fun getBuyVoiceSuccess(result: BaseModel<*>?) {
        // A missing result or an empty msg shows nothing.
        if (result != null && !TextUtils.isEmpty(result.msg)) ToastUtils.showMessage(this, result.msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chat
    }
}
