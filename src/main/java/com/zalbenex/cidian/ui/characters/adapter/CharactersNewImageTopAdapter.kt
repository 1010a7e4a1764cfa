/*
 * Shows each CharactersModel as an image loaded from positionImg through GlideUtils, with a
 * background chosen by the item's flag. Image clicks pass the adapter position to the listener.
 * setVisibility collapses or restores a given item view by rewriting its RecyclerView layout
 * params.
 */
package com.zalbenex.cidian.ui.characters.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.droidlover.xdroidmvp.base.SimpleListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.characters.bean.CharactersModel
import com.zalbenex.cidian.util.GlideUtils

/**
 * 汉语字典相关
 */
class CharactersNewImageTopAdapter(data: MutableList<CharactersModel>?,private val classify:Int) :
    BaseQuickAdapter<CharactersModel, BaseViewHolder>(R.layout.item_characters_strokes_img, data) {
    private var listener: SimpleListener<*>? = null

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: CharactersModel) {
        val imageView = helper.getView<ImageView>(R.id.iv_characters)
        GlideUtils.loadViewStringHolder(mContext,item.positionImg,imageView)
        // Captured when the row is bound, so the click reports the position the row had at bind
        // time.
        val adapterPosition = helper.adapterPosition
        // A true flag gives bg_round_theme_white_1 and a false one gives bg_round_white_white_1.
        // Setting the background in both branches stops a recycled view from keeping the previous
        // item's background.
        if (item.flag){
            imageView.background = mContext.getDrawable(R.drawable.bg_round_theme_white_1)
        }else{
            imageView.background = mContext.getDrawable(R.drawable.bg_round_white_white_1)
        }
        imageView.setOnClickListener {
            if (listener != null) {
                listener!!.onClick(adapterPosition)
            }
        }

    }

    /**
     * Hiding sets width and height to 0 so the item takes no space. Only a later call with false
     * brings back full width and content height.
     */
    fun setVisibility(itemView: View, isGone: Boolean) {
        val params= itemView.getLayoutParams() as RecyclerView.LayoutParams
        if (isGone){
            params.height = 0
            params.width = 0
        }else{
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT
            params.width = RecyclerView.LayoutParams.MATCH_PARENT
        }
        itemView.setLayoutParams(params)
    }
}
