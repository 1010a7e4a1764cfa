/*
 * Binds each CharactersWordModel to a row labelled with strokesName, or with strokesDetailsName
 * when strokesName is empty, in the theme text color and the typeface picked by
 * strokesFontLibrary. A click stores the row's position in index, asks for every row to be
 * rebound, and then reports the position to the listener.
 */
package com.zalbenex.cidian.ui.characters.adapter

import android.graphics.Typeface
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import cn.droidlover.xdroidmvp.base.SimpleListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.characters.bean.CharactersWordModel

class CharactersSelectStrokesAdapter(data: List<CharactersWordModel>?,private val classify:Int,private val tf:Typeface,private val tfs:Typeface) : BaseQuickAdapter<CharactersWordModel, BaseViewHolder>(R.layout.item_characters_strokes_top, data) {
    private var listener: SimpleListener<*>? = null

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    /**
     * Only stores the value. Nothing is redrawn until the adapter is refreshed.
     */
    fun setAdapterPosition(position: Int) {
        index = position
    }

    private var index:Int? = 0
    override fun convert(helper: BaseViewHolder, item: CharactersWordModel) {
        val textView = helper.getView<TextView>(R.id.viewStartCode)
        val linearLayout = helper.getView<LinearLayout>(R.id.mLinear_characters)
        val position = helper.adapterPosition
        if (item.strokesFontLibrary == 0){
            textView.typeface = Typeface.DEFAULT
        }else if (item.strokesFontLibrary == 1){
            textView.typeface = tf
        }else if (item.strokesFontLibrary == 2){
            textView.typeface = tfs
        }
        // TextUtils.isEmpty counts both null and zero-length text as empty, so either case falls
        // back to strokesDetailsName.
        if (TextUtils.isEmpty(item.strokesName)){
            textView.text = item.strokesDetailsName
        }else{
            textView.text = item.strokesName
        }
        textView.setTextColor(mContext.getColor(R.color.color_theme))

        // The listener is called last, so by the time it receives the position, index already
        // holds it and a rebind has been requested.
        linearLayout.setOnClickListener {
            index = position
            notifyDataSetChanged()
            listener?.onClick(position)
        }
    }
}
