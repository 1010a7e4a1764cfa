/*
 * Shows each character model as a selectable row, with a typeface chosen from the model's
 * font-library code and the theme color on the selected row. One stored position marks the
 * selection. Clicking a row updates that position, redraws the list and passes the character name
 * to the optional listener.
 */
package com.zalbenex.cidian.ui.characters.adapter

import android.graphics.Typeface
import android.widget.RelativeLayout
import android.widget.TextView

import cn.droidlover.xdroidmvp.base.SimpleListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.characters.bean.CharactersModel

class RetrievalWordAdapter(listData: List<CharactersModel>?,private val tf: Typeface,
                           private val tfs: Typeface)  : BaseQuickAdapter<CharactersModel, BaseViewHolder>(R.layout.item_retrieval_word,listData) {


    private var listener:SimpleListener<*>?=null
    /**
     * Position of the highlighted row. -1 matches no adapter position, so no row is highlighted
     * until a click or a call to setAdapterPosition.
     */
    private var index=-1

    fun setListener(listener:SimpleListener<*>?){
        this.listener=listener
    }

    fun setAdapterPosition(position:Int){
        index=position
    }

    override fun convert(helper: BaseViewHolder, item: CharactersModel) {
        val tvWord=helper.getView<TextView>(R.id.mTvWord)
        val mRelativeWord=helper.getView<RelativeLayout>(R.id.mRelativeWord)

        // Codes 0, 1 and 2 map to the system default typeface and the two injected typefaces; any
        // other code leaves whatever typeface the reused view already had.
        if (item.componentFontLibrary==0){
            tvWord.typeface= Typeface.DEFAULT
        } else if (item.componentFontLibrary==1){
            tvWord.typeface=tf
        }else if (item.componentFontLibrary==2){
            tvWord.typeface=tfs
        }

        tvWord.text=item.characterName

        // The position is read when the row is bound and captured by the click handler below, so a
        // click selects the row's bind-time position.
        val position=helper.adapterPosition

        if (index==position){
            tvWord.setTextColor(mContext.getColor(R.color.color_theme))
        }else{
            tvWord.setTextColor(mContext.getColor(R.color.color_333333))
        }

        mRelativeWord.setOnClickListener {
            index=position
            // A full rebind is needed so that the previously selected row is also redrawn in the
            // normal color.
            notifyDataSetChanged()
            // the listener is stored with a star projection, so it is cast back to pass the character
            val clickListener=listener as SimpleListener<Any?>?
            clickListener?.onClick(item.characterName)
        }

    }

}
