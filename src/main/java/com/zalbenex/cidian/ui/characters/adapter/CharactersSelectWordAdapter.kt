/*
 * Shows each CharactersDataModel's componentName as a single-choice row. The row whose position
 * equals index gets the pressed background and white text, and every other row gets the normal
 * background and dark text. A click makes that row the selection, refreshes the list so the old
 * selection is redrawn as unselected, and passes the position to the listener.
 */
package com.zalbenex.cidian.ui.characters.adapter

import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import cn.droidlover.xdroidmvp.base.SimpleListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.characters.bean.CharactersDataModel

class CharactersSelectWordAdapter(data: MutableList<CharactersDataModel>?,private val tf:Typeface,private val tfs:Typeface) :
    BaseQuickAdapter<CharactersDataModel, BaseViewHolder>(R.layout.item_characters_select_word, data) {
    private var listener: SimpleListener<*>? = null

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    /**
     * Moves the selection without refreshing, so a rebind must follow for the highlight to move.
     */
    fun setAdapterPosition(position: Int) {
        index = position
    }

    /**
     * Starts at 0, so the first row appears selected before any click. With null, no row is
     * highlighted.
     */
    private var index:Int? = 0
    private var classify = 0
    override fun convert(helper: BaseViewHolder, item: CharactersDataModel) {
        val textView = helper.getView<TextView>(R.id.viewStartCode)
        val linearLayout = helper.getView<LinearLayout>(R.id.mLinear_characters)
        val position = helper.adapterPosition
        if (item.componentFontLibrary == 0){
            textView.typeface = Typeface.DEFAULT
        }else if (item.componentFontLibrary == 1){
            textView.typeface = tf
        }else if (item.componentFontLibrary == 2){
            textView.typeface = tfs
        }
        textView.text = item.componentName
        // With index 2, for example, rows 0, 1 and 3 get the unselected look and row 2 the
        // selected one.
        if (index == null || index != position) {
            textView.background = mContext.getDrawable(R.mipmap.ic_characters_word_big)
            textView.setTextColor(mContext.getColor(R.color.color_333333))
        }else{
            textView.background = mContext.getDrawable(R.mipmap.ic_characters_word_big_pre)
            textView.setTextColor(mContext.getColor(R.color.color_white))
        }

        linearLayout.setOnClickListener {
            index = position
            notifyDataSetChanged() //必须要添加这个方法刷新数据，否则单选无效
            listener?.onClick(position)
        }
    }
}
