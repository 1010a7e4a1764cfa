/*
 * Binds a directory list in which one row, at index, is drawn bold at 16sp and the rest normal at
 * 15sp. Each row also shows a remark when present and an icon for its purchase state. A tap moves
 * the highlight to that row, rebinds every row so each compares itself with the new index, and
 * then reports the position to the listener.
 */
package com.zalbenex.cidian.ui.home.adapter

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.droidlover.xdroidmvp.base.SimpleListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.home.model.DictionaryInfo

class MenuHomeAdapter(data: List<DictionaryInfo>?) : BaseQuickAdapter<DictionaryInfo, BaseViewHolder>(R.layout.item_menu_home, data) {

    private var listener: SimpleListener<*>? = null

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private var index = 0
    override fun convert(helper: BaseViewHolder, item: DictionaryInfo) {
        val iv_directory_state = helper.getView<ImageView>(R.id.iv_directory_state)
        val tv_directory_name = helper.getView<TextView>(R.id.tv_directory_name)
        val mLinear_menu = helper.getView<LinearLayout>(R.id.mLinear_menu)
        val tv_remark = helper.getView<TextView>(R.id.tv_remark)
        // 名称
        tv_directory_name.text = item.directoryName
        if (TextUtils.isEmpty(item.directoryRemark)) {
            // GONE removes the remark's space, so rows without a remark are shorter.
            tv_remark.visibility = View.GONE
        } else {
            tv_remark.visibility = View.VISIBLE
            tv_remark.text = item.directoryRemark
        }
        // Not bought shows the free icon; bought and isView shows the unlocked icon; bought
        // without isView shows the locked icon.
        if (item.isBuy) {
            if (item.isView) {
                iv_directory_state.setImageResource(R.mipmap.ic_directory_unlock)
            } else {
                iv_directory_state.setImageResource(R.mipmap.ic_directory_lock)
            }
        } else {
            iv_directory_state.setImageResource(R.mipmap.ic_directory_free)
        }
        // Position at bind time; it is compared with index here and becomes the new index on a
        // tap.
        val adapterPosition = helper.adapterPosition
        if (index == adapterPosition) {//默认第一个选中变粗
            tv_directory_name?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tv_directory_name?.setTextSize(16f)
        } else {
            tv_directory_name?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tv_directory_name?.setTextSize(15f)
        }
        // Tapping row 3 sets index from 0 to 3 and rebinds all rows, so row 3 turns bold at 16sp
        // and row 0 returns to 15sp, and then the listener gets 3.
        mLinear_menu.setOnClickListener {
            index = adapterPosition
            notifyDataSetChanged()
            listener?.onClick(adapterPosition)
        }
    }
}
