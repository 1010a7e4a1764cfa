/*
 * Binds each CharactersModel to a card whose text shows characterName or componentName, depending
 * on classify, in the typeface picked by componentFontLibrary. Taps on the ShadowLayout card send
 * the adapter position to the listener.
 */
package com.zalbenex.cidian.ui.characters.adapter

import android.graphics.Typeface
import android.widget.TextView
import cn.droidlover.xdroidmvp.base.SimpleListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.characters.bean.CharactersModel
import com.lihang.ShadowLayout

class CharactersTwoAdapter(data: MutableList<CharactersModel>?,private val classify:Int,private val tf:Typeface,private val tfs:Typeface) :
    BaseQuickAdapter<CharactersModel, BaseViewHolder>(R.layout.item_characters_word, data) {
    private var listener: SimpleListener<*>? = null

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: CharactersModel) {
        val textView = helper.getView<TextView>(R.id.viewStartCode)
        val shadowLayout = helper.getView<ShadowLayout>(R.id.shadowLayout)
        // Values outside 0 to 2 leave the typeface the recycled view already had.
        if (item.componentFontLibrary == 0){
            textView.typeface = Typeface.DEFAULT
        }else if (item.componentFontLibrary == 1){
            textView.typeface = tf
        }else if (item.componentFontLibrary == 2){
            textView.typeface = tfs
        }
        // This is the default label. Classify 2 replaces it with componentName, classify 3 keeps
        // characterName, and any other value leaves this default in place.
        textView.text = item.characterName
        val adapterPosition = helper.adapterPosition
        if (classify == 2){
            textView.text = item.componentName
        }else if (classify == 3){
            textView.text = item.characterName
        }
        // The whole card, not just the text, takes the tap.
        shadowLayout.setOnClickListener {
            if (listener != null) {
                listener!!.onClick(adapterPosition)
            }
        }

    }
}
