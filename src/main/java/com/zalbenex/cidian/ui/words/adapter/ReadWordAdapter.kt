/*
 * Binds each word's name and pinyin, with the pinyin drawn in the app's shared typeface.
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

/**
 * Each WordInfo fills one tile of item_write_read.
 */
class ReadWordAdapter(data: MutableList<WordInfo>) : BaseQuickAdapter<WordInfo, BaseViewHolder>(R.layout.item_write_read, data) {

    private var listener: SimpleListener<*>? = null
    private var index: Int? = 0

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    /**
     * Stores the position in index and forces a full rebind of all rows.
     */
    fun setAdapterPosition(position: Int){
        index = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: WordInfo) {

        val linearWriteRead = helper.getView<LinearLayout>(R.id.mLinearWriteRead)
        val ivWriteBg = helper.getView<ImageView>(R.id.ivWriteBg)
        val tvWordName = helper.getView<TextView>(R.id.tv_write_name)
        val tvWordPinyin= helper.getView<TextView>(R.id.tv_write_pinyin)
        tvWordName.text = item.wordName
        // The typeface is set on every bind so recycled views always use the app font for pinyin.
        tvWordPinyin.setTypeface(App.getInstance().getTypeface())
        tvWordPinyin.text = item.wordPinyin
    }
}
