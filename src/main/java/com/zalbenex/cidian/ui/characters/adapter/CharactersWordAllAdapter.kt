/*
 * Binds each CharactersModel to a tile showing characterName, in the typeface picked by
 * componentFontLibrary, with a ShadowDrawable background. Every bind paints the tile with a
 * #ffffff fill. A click repaints it with a #FF5C58 fill and then calls the listener with the row's
 * position, so the click fill lasts only until the row is bound again.
 */
package com.zalbenex.cidian.ui.characters.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.util.ScreenUtils
import cn.droidlover.xdroidmvp.view.ShadowDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.characters.bean.CharactersModel

class CharactersWordAllAdapter(data: List<CharactersModel>?,private val tf:Typeface,private val tfs:Typeface) : BaseQuickAdapter<CharactersModel, BaseViewHolder>(R.layout.item_characters_word_all, data) {
    private var listener: SimpleListener<*>? = null

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: CharactersModel) {
        val textView = helper.getView<TextView>(R.id.viewStartCode)
        val linearLayout = helper.getView<LinearLayout>(R.id.mLinear_characters)
        if (item.componentFontLibrary == 0){
            textView.typeface = Typeface.DEFAULT
        }else if (item.componentFontLibrary == 1){
            textView.typeface = tf
        }else if (item.componentFontLibrary == 2){
            textView.typeface = tfs
        }
        // Reset on every bind so a recycled tile does not keep the click fill from another item.
        // The sizes are given in dp and converted with ScreenUtils.dp2px, and both offset
        // arguments are 0.
        ShadowDrawable.setShadowDrawable(textView, Color.parseColor("#ffffff"), ScreenUtils.dp2px(1f), Color.parseColor("#99999999"), ScreenUtils.dp2px( 3f),0,0)
        val adapterPosition = helper.adapterPosition
        textView.text = item.characterName
        linearLayout.setOnClickListener {
            // Applied straight to this view without a rebind, so only the clicked tile changes.
            ShadowDrawable.setShadowDrawable(textView, Color.parseColor("#FF5C58"), ScreenUtils.dp2px(1f), Color.parseColor("#99999999"), ScreenUtils.dp2px( 3f),0,0)
            if (listener != null) {
                listener!!.onClick(adapterPosition)
            }
        }

    }
}
