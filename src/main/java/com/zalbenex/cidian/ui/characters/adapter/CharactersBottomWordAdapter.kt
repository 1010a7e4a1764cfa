/*
 * Binds each CharactersModel to a row showing its componentName, with the text typeface picked
 * from componentFontLibrary and the row height taken from the screen width. Row clicks go to the
 * listener given through setListener, along with the row's adapter position. While no listener is
 * set, clicks do nothing.
 */
package com.zalbenex.cidian.ui.characters.adapter

import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.characters.bean.CharactersModel

class CharactersBottomWordAdapter(data: List<CharactersModel>?,private val tf:Typeface,private val tfs:Typeface) :
    BaseQuickAdapter<CharactersModel, BaseViewHolder>(R.layout.item_characters_bottom_word, data) {

    /**
     * Set after construction. It may stay null, and then row clicks are ignored.
     */
    private var listener: SimpleListener<*>? = null
    private var widths = 0

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: CharactersModel) {
        val textView = helper.getView<TextView>(R.id.viewStartCode)
        val linearLayout = helper.getView<LinearLayout>(R.id.mLinear_characters)
        // 0 uses the system default, 1 the tf typeface and 2 the tfs typeface. Any other value
        // leaves whatever typeface the recycled view last had.
        if (item.componentFontLibrary == 0){
            textView.typeface = Typeface.DEFAULT
        }else if (item.componentFontLibrary == 1){
            textView.typeface = tf
        }else if (item.componentFontLibrary == 2){
            textView.typeface = tfs
        }
        val layoutParams = linearLayout.layoutParams as LinearLayout.LayoutParams
        // One eighth of the screen width, so a 1080 px wide screen gives rows 135 px high.
        layoutParams.height = ScreenUtils.getScreenWidth(mContext)/8
        linearLayout.layoutParams = layoutParams
        val adapterPosition = helper.adapterPosition
        textView.text = item.componentName
        linearLayout.setOnClickListener {
            if (listener != null) {
                listener!!.onClick(adapterPosition)
            }
        }
    }
}
