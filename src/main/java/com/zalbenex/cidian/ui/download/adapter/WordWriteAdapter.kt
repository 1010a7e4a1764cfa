/*
 * Renders one practice row per character. Each bound DailyWordInfo is repeated five times into a
 * nested grid, whose cells WordWriteNumAdapter draws, and both typefaces are passed through
 * unchanged.
 */
package com.zalbenex.cidian.ui.download.adapter

import android.graphics.Typeface
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.droidlover.xdroidmvp.base.SimpleListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.home.model.DailyWordInfo

class WordWriteAdapter(data: List<DailyWordInfo>?, private val tf: Typeface, private val tfs: Typeface) :
    BaseQuickAdapter<DailyWordInfo, BaseViewHolder>(
        R.layout.item_word_pdf_text_recycleview, data
    ) {

    private var listener: SimpleListener<*>? = null
    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: DailyWordInfo) {
        val recyclerview = holder.getView<RecyclerView>(R.id.recycle_view)
        // one row of five writing cells for the same character
        val cells: MutableList<DailyWordInfo> = ArrayList()
        cells.add(item)
        cells.add(item)
        cells.add(item)
        cells.add(item)
        cells.add(item)
        // A span count of 5 matches the five cells, so they fill exactly one row; a sixth cell
        // would wrap onto a second row.
        recyclerview.layoutManager = GridLayoutManager(
            mContext, 5
        )
        val sampleItemAnimator =
            recyclerview.itemAnimator as SimpleItemAnimator
        sampleItemAnimator.supportsChangeAnimations = false
        // A new nested adapter is built on every bind, so recycled rows show the current item.
        recyclerview.adapter = WordWriteNumAdapter(cells,tf,tfs)

    }
}
