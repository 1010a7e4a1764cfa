/*
 * Shows practice words with one selected row: the selected position gets the yellow background and
 * black text, the others grey. Selection is an index changed either by setAdapterPosition or by
 * tapping a cell. Both store it and rebind all rows, and a tap also reports the position to the
 * listener. The index starts at 0, so the first row is selected before any call.
 */
package com.zalbenex.cidian.ui.words.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.droidlover.xdroidmvp.base.SimpleListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.App
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.home.model.WordInfo

class WriteWordAdapter(data: MutableList<WordInfo>) :
    BaseQuickAdapter<WordInfo, BaseViewHolder>(R.layout.item_write_word, data) {
    private var listener: SimpleListener<*>? = null
    private var index: Int? = 0

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    fun setAdapterPosition(position: Int) {
        this.index = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: WordInfo) {
        val lnWriteWord: LinearLayout = helper.getView(R.id.mLinearWriteRead)
        val tvWritePinyin: TextView = helper.getView(R.id.tv_write_pinyin)
        val ivWriteBg: ImageView = helper.getView(R.id.ivWriteBg)
        val tvWriteName: TextView = helper.getView(R.id.tv_write_name)
        tvWriteName.text = item.wordName
        tvWritePinyin.typeface = App.getInstance().typeface
        tvWritePinyin.text = item.wordPinyin
        //当前条目的位置，与选中位置相同时高亮
        val rowNum = helper.layoutPosition
        if (index == null || rowNum != index!!) {
            ivWriteBg.setImageResource(R.mipmap.ic_write_smaill_grey_bg)
            tvWritePinyin.setTextColor(mContext.getColor(R.color.color_909090))
            tvWriteName.setTextColor(mContext.getColor(R.color.color_909090))
        } else {
            ivWriteBg.setImageResource(R.mipmap.ic_write_smaill_yellew_bg)
            tvWritePinyin.setTextColor(mContext.getColor(R.color.color_000000))
            tvWriteName.setTextColor(mContext.getColor(R.color.color_000000))
        }

        lnWriteWord.setOnClickListener {
            // Rebinding all rows moves the highlight: the old row turns grey and this one yellow.
            // The listener then receives the same position that was stored.
            this.index = rowNum
            notifyDataSetChanged()
            if (listener != null) {
                listener!!.onClick(rowNum)
            }
        }
    }
}
