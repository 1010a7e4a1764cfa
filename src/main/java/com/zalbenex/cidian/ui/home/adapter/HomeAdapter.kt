/*
 * Shows one logo image per third-party entry, loaded from partyLogoCn. Tapping the logo opens that
 * entry's partyUrl in a browser through AppUtil.
 */
package com.zalbenex.cidian.ui.home.adapter

import android.widget.ImageView

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.util.AppUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.model.MThirdParty
import com.zalbenex.cidian.util.GlideUtils

class HomeAdapter(data: List<MThirdParty>?) : BaseQuickAdapter<MThirdParty, BaseViewHolder>(R.layout.item_home, data) {

    private var listener: SimpleListener<*>? = null

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: MThirdParty) {
        val imageView = helper.getView<ImageView>(R.id.mImageHome)
        GlideUtils.loadViewHolder(mContext, item.partyLogoCn, imageView)
        imageView.setOnClickListener {
            // Any exception from opening the browser is caught and dropped, so a failed open
            // leaves the screen unchanged with no message.
            try {
                AppUtil.openBrowser(mContext, item.partyUrl)
            }catch (e: Exception){
            }
        }
    }
}
