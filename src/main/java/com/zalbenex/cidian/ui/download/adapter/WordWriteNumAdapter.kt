package com.zalbenex.cidian.ui.download.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import cn.droidlover.xdroidmvp.base.SimpleListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.home.model.DailyWordInfo

class WordWriteNumAdapter(data: List<DailyWordInfo>?, private val tf: Typeface, private val tfs: Typeface) :
    BaseQuickAdapter<DailyWordInfo, BaseViewHolder>(
        R.layout.item_word_pdf_text_image, data
    ) {

    private var listener: SimpleListener<*>? = null
    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: DailyWordInfo) {
        val tv_write = holder.getView<TextView>(R.id.tv_write)
        // only the first two cells show the character, the second one faded
        val position = holder.layoutPosition
        when {
            position == 0 -> {
                tv_write.setText(item.wordName)
                tv_write.setTextColor(Color.parseColor("#333333"))
            }
            // Since position 0 is handled above, this branch matches position 1 only.
            position < 2 -> {
                tv_write.setText(item.wordName)
                // ARGB colour: the same grey as the first cell with alpha 0x80, about 50% opacity.
                // Positions 2 and up are blank, as the layout leaves them.
                tv_write.setTextColor(Color.parseColor("#80333333"))
            }
            else -> tv_write.setText("")
        }
    }
}
