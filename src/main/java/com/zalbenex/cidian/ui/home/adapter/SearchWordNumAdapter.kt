/*
 * Shows a list of category labels, with at most one marked as selected. A tap stores that item's
 * position, redraws every item so that the old selection loses its highlight background, and then
 * passes the position to the listener. setIndexChange clears the selection.
 */
package com.zalbenex.cidian.ui.home.adapter

import android.widget.RelativeLayout
import android.widget.TextView

import cn.droidlover.xdroidmvp.base.SimpleListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R

/**
 * 搜索类别
 */

class SearchWordNumAdapter(data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_word_num, data) {

    private var listener: SimpleListener<*>? = null
    /**
     * Selected position; -1 matches no adapter position, so no item is highlighted.
     */
    private var index = -1
    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    init {
        index = -1
    }

    fun setIndexChange(){
        index = -1
        // A full refresh is needed so that the previously highlighted item is redrawn with the
        // plain background.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        val tv_word_name = helper.getView<TextView>(R.id.tv_word_name)
        val mLinearSearchWord = helper.getView<RelativeLayout>(R.id.mLinearSearchWord)
        tv_word_name.text = item
        val position = helper.adapterPosition
        if(this.index == position){
            mLinearSearchWord.setBackgroundResource(R.drawable.bg_shape_theme_3)
        }else{
            mLinearSearchWord.setBackgroundResource(R.drawable.bg_shape_999_3)
        }
        mLinearSearchWord.setOnClickListener {
            // The selection is stored and the redraw requested before the listener runs, so the
            // new highlight is already on its way when the listener acts.
            this.index = position
            notifyDataSetChanged()
            if (listener != null) {
                listener!!.onClick(position)
            }
        }

    }
}
