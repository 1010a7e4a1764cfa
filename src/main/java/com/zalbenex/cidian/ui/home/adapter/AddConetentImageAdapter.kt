/*
 * Binds a grid of image slots for ImageData items. A type 1 item shows its picture from url with a
 * delete button, and any other item shows an add slot. Taps are only passed on to the listener:
 * delete reports the row position and add calls onClick with no argument, so the caller changes
 * the list.
 */
package com.zalbenex.cidian.ui.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cn.droidlover.xdroidmvp.base.SimpleListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.home.model.ImageData
import com.zalbenex.cidian.util.GlideUtils

class AddConetentImageAdapter(data: List<ImageData>) : BaseQuickAdapter<ImageData, BaseViewHolder>(R.layout.item_add_image, data) {

    private var listener: SimpleListener<*>? = null

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: ImageData) {
        val ic_add_del = helper.getView<ImageView>(R.id.ic_add_del)
        val add_Image = helper.getView<ImageView>(R.id.add_Image)
        val releate_Image = helper.getView<RelativeLayout>(R.id.releate_Image)
        val releate_add = helper.getView<LinearLayout>(R.id.releate_add)
        // Taken at bind time, so a delete tap reports the position the row had when it was last
        // bound.
        val position = helper.adapterPosition
        // A null or non-1 type gives the add slot; for example, type 0 hides the picture and the
        // delete button.
        if (item.type != null && item.type == 1) {
            GlideUtils.loadViewStringHolder(mContext, item.url, add_Image)
            releate_Image.visibility = View.VISIBLE
            releate_add.visibility = View.GONE
            ic_add_del.visibility = View.VISIBLE
        } else {
            releate_Image.visibility = View.GONE
            releate_add.visibility = View.VISIBLE
            ic_add_del.visibility = View.GONE
        }
        // 删除
        ic_add_del.setOnClickListener {
            listener?.onClick(position)
        }

        // 添加
        releate_add.setOnClickListener {
            // Every row is rebound before the listener is told about the add tap.
            notifyDataSetChanged()
            listener?.onClick()
        }
    }
}
