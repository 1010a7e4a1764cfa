/*
 * Shows one row per saved search keyword and reports taps to the listener as the row position plus
 * an action string: "detail" for the row body and "delete" for its delete icon. The adapter
 * changes no data itself; the caller decides what each action does.
 */
package com.zalbenex.cidian.ui.home.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.droidlover.xdroidmvp.base.SimpleListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.home.model.SearchList

/**
 * 首页模块
 */

class SearchHistoryAdapter(data: List<SearchList>?) :
    BaseQuickAdapter<SearchList, BaseViewHolder>(R.layout.item_search_history, data) {

    private var listener: SimpleListener<*>? = null
    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    @SuppressLint("NewApi")
    override fun convert(helper: BaseViewHolder, item: SearchList) {
        val search_text = helper.getView<TextView>(R.id.search_text)
        val iteDetail = helper.getView<RelativeLayout>(R.id.iteDetail)
        search_text.text = item.searchKeywords
        val ic_del = helper.getView<ImageView>(R.id.ic_search_del)
        // Read once at bind, so both handlers report the position the row had when it was last
        // bound.
        val positions = helper.adapterPosition
        iteDetail.setOnClickListener {
            if (listener != null) {
                listener!!.onClick(positions, "detail")
            }
        }
        ic_del.setOnClickListener {
            if (listener != null) {
                listener!!.onClick(positions, "delete")
            }
        }

    }
}
