/*
 * Adapter over MThirdParty items using the item_class_video row layout. convert looks up each
 * row's title, content and image views. setListener stores a SimpleListener on the adapter.
 */
package com.zalbenex.cidian.ui.classf.adapter

import android.widget.ImageView
import android.widget.TextView

import cn.droidlover.xdroidmvp.base.SimpleListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.model.MThirdParty

class ClassVideoAdapter(data: List<MThirdParty>) : BaseQuickAdapter<MThirdParty, BaseViewHolder>(R.layout.item_class_video, data) {
    private var index = 0
    private var listener: SimpleListener<*>? = null

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: MThirdParty) {
        val title = helper.getView<TextView>(R.id.tv_video_title)
        val link = helper.getView<TextView>(R.id.tv_video_content)
        val image = helper.getView<ImageView>(R.id.ic_video_image)
    }
}
