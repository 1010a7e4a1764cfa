/*
 * Binds a list of words with their pinyin. Each row can carry an underline coloured by its
 * highlighted flag, and clicks report the row's position to the listener. When the constructor's
 * index is not 1, only the last row shows an audio button, and that button speaks the adapter-wide
 * content string through TTSUtils.
 */
package com.zalbenex.cidian.ui.words.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.droidlover.xdroidmvp.base.SimpleListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.App
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.home.model.WordInfo
import com.zalbenex.cidian.util.TTSUtils

/**
 * content is the text the audio button speaks, and index decides whether any row shows the audio
 * button at all.
 */
class ExplanationWordAdapter(data: MutableList<WordInfo>, private var content: String, index: Int)
    : BaseQuickAdapter<WordInfo, BaseViewHolder>(R.layout.item_words_explanation_word, data){
    private var datas = data
    private var indexs = index
    private var listener: SimpleListener<*>? = null
    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }
    override fun convert(helper: BaseViewHolder, item: WordInfo) {
        val tvExplanationPinyin = helper.getView<TextView>(R.id.tv_explanation_pinyin)
        val tvExplanationTitle = helper.getView<TextView>(R.id.tv_explanation_title)
        val linearExWords = helper.getView<LinearLayout>(R.id.linearExWords)
        val linearAudio = helper.getView<LinearLayout>(R.id.linearAudio)
        val viewLine = helper.getView<View>(R.id.view_line)
        val viewKong = helper.getView<View>(R.id.view_kong)
        val icExplanationAudio= helper.getView<ImageView>(R.id.ic_explanation_audio)

        // The bind-time position is used both for the last-row test and for the click report.
        val position = helper.layoutPosition

        // Empty pinyin and a lone "-" both show as blank. The app's typeface is applied only when
        // real pinyin is displayed.
        if (!TextUtils.isEmpty(item.wordPinyin)){
            if (item.wordPinyin.equals("-")){
                tvExplanationPinyin.text = ""
            }else{
                tvExplanationPinyin.typeface = App.getInstance().getTypeface()
                tvExplanationPinyin.text = item.wordPinyin

            }
        }else{
            tvExplanationPinyin.text = ""
        }

        tvExplanationTitle.text = item.wordName



        // isLine controls whether the underline is shown. When it is shown, highlighted switches
        // the line and both texts between the theme colour and grey. When isLine is false, the
        // text colours are left as they are.
        if (item.isLine){
            viewLine.visibility = View.VISIBLE

            if (item.highlighted){
                viewLine.setBackgroundColor(mContext.getColor(R.color.color_theme))
                tvExplanationPinyin.setTextColor(mContext.getColor(R.color.color_theme))
                tvExplanationTitle.setTextColor(mContext.getColor(R.color.color_theme))
            }else{
                viewLine.setBackgroundColor(mContext.getColor(R.color.color_666666))
                tvExplanationPinyin.setTextColor(mContext.getColor(R.color.color_666666))
                tvExplanationTitle.setTextColor(mContext.getColor(R.color.color_666666))
            }
        }else{
            viewLine.visibility = View.GONE
        }

        // An index of 1 hides audio on every row. Otherwise only the row where size equals
        // position + 1 gets it: with 3 items, that is position 2.
        if (indexs == 1){
            linearAudio.visibility = View.GONE
        }else{
            if (datas.size == position + 1){
                icExplanationAudio.setImageResource(R.mipmap.ic_word_song_fill_pinyin)
                linearAudio.visibility = View.VISIBLE
                icExplanationAudio.setOnClickListener{
                    // The full content string is spoken, not this row's wordName.
                    TTSUtils.getInstance(mContext).playText(content, icExplanationAudio, 0)
                }
            }else{
                linearAudio.visibility = View.GONE
            }
        }


        // A tap on the word block reports the row's position to the listener.
        linearExWords.setOnClickListener{
            listener?.onClick(position)
        }
    }
}
