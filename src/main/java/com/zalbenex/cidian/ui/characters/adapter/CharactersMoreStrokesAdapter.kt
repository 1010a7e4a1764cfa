/*
 * Binds each CharactersWordModel to a row showing strokesDetailsName, in the typeface picked by
 * strokesFontLibrary, with the row height taken from the value given to setWidth. A click reports
 * the row's adapter position to the listener and then redraws every row.
 */
package com.zalbenex.cidian.ui.characters.adapter

import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import cn.droidlover.xdroidmvp.base.SimpleListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.characters.bean.CharactersWordModel

class CharactersMoreStrokesAdapter(data: List<CharactersWordModel>?,private val tf:Typeface,private val tfs:Typeface) : BaseQuickAdapter<CharactersWordModel, BaseViewHolder>(R.layout.item_characters_more_strokes, data) {
    private var listener: SimpleListener<*>? = null
    /**
     * Applied as each row's height in pixels. It stays 0 until setWidth is called, so rows bound
     * before then have zero height.
     */
    private var width = 0

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    fun setWidth(width: Int) {
        this.width = width
        // Rebinds every visible row so the new height is applied at once, not only to rows bound
        // later.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: CharactersWordModel) {
        val textView = helper.getView<TextView>(R.id.viewStartCode)
        val linearLayout = helper.getView<LinearLayout>(R.id.mLinear_characters)

        if (item.strokesFontLibrary == 0){
            textView.typeface = Typeface.DEFAULT
        }else if (item.strokesFontLibrary == 1){
            textView.typeface = tf
        }else if (item.strokesFontLibrary == 2){
            textView.typeface = tfs
        }
        val layoutParams = linearLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = width
        linearLayout.layoutParams = layoutParams
        val adapterPosition = helper.adapterPosition
        textView.text = item.strokesDetailsName
        linearLayout.setOnClickListener {
            if (listener != null) {
                listener!!.onClick(adapterPosition)
            }
            // Runs after the listener, so any data the listener changed appears in the rebound
            // rows.
            notifyDataSetChanged()
        }

    }
}
