/*
 * Lays out third-party entries as a grid of names, three to a row, by adjusting the left margin of
 * each cell according to its position.
 */
package com.zalbenex.cidian.ui.words.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.util.ScreenUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.model.MThirdParty

class ExplanationAudioAdapter(data: MutableList<MThirdParty>) : BaseQuickAdapter<MThirdParty, BaseViewHolder>(R.layout.item_words_explanation_audio,data)  {
    private var listener : SimpleListener<*>? = null
    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }
    override fun convert(helper: BaseViewHolder, item: MThirdParty) {
        val mAudioNameText= helper.getView<TextView>(R.id.tv_audio_name)
        val mExplanationAudioImage = helper.getView<ImageView>(R.id.iv_explanation_audio)
        val mLayout = helper.getView<LinearLayout>(R.id.linearExplanationWords)
        val mPosition = helper.layoutPosition
        //重新设置其间距
        var mParams = mLayout.layoutParams as LinearLayout.LayoutParams
        // The first cell of each row of three sits flush left. Positions 0, 3 and 6 get 0dp, and
        // every other position gets a 12dp gap from its neighbour.
        if (mPosition%3 == 0){
            mParams.leftMargin = ScreenUtils.dp2px(mContext,0f)

        }else{
            mParams.leftMargin = ScreenUtils.dp2px(mContext,12f)
        }
        // The params are reassigned so that the margin change triggers a new layout of the cell.
        mLayout.layoutParams = mParams
        mAudioNameText.text = item.partyName
        mExplanationAudioImage.setOnClickListener {

        }
    }


}
