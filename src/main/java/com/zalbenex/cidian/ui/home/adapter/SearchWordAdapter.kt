/*
 * Draws the per-character cells used inside search and menu rows. Each cell shows a pinyin entry
 * and a name piece, in the highlight colour when a query is present and the cell's isShow flag is
 * set, and in the default colour otherwise. A tap sends only "detail" to the listener, and the
 * parent adapter adds its own row position.
 */
package com.zalbenex.cidian.ui.home.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView

import cn.droidlover.xdroidmvp.base.SimpleListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.App
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.home.model.DailyWordInfo

/**
 * 首页模块
 */

class SearchWordAdapter(data: List<DailyWordInfo>,private var wordName: String,private var wordFontLibrary:Int) :
    BaseQuickAdapter<DailyWordInfo, BaseViewHolder>(R.layout.item_search_word, data) {

    private var listener: SimpleListener<*>? = null
    private var datas : List<DailyWordInfo>? =null

    init {
        this.datas = data
    }
    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    @SuppressLint("NewApi")
    override fun convert(helper: BaseViewHolder, item: DailyWordInfo) {
        val audioWordS = helper.getView<TextView>(R.id.audioWordS)
        val tv_word_name = helper.getView<TextView>(R.id.tv_word_name)
        val mLinearSearchWord = helper.getView<LinearLayout>(R.id.mLinearSearchWord)
        // Both conditions are needed, because MenuWordsAdapter passes an empty query and its cells
        // must stay in the default colour. The else branch resets the colour because cell views
        // are recycled.
        if(!TextUtils.isEmpty(wordName)&&item.isShow){
            tv_word_name.setTextColor(Color.parseColor("#FF5C58"))
            audioWordS.setTextColor(Color.parseColor("#FF5C58"))
        }else{
            tv_word_name.setTextColor(Color.parseColor("#666666"))
            audioWordS.setTextColor(Color.parseColor("#666666"))
        }
        // The pinyin text uses the typeface returned by App and sets it again on every bind.
        audioWordS.typeface = App.getInstance().getTypeface()
        audioWordS.text = item.wordPinyin
        tv_word_name.text = item.wordName
        mLinearSearchWord.setOnClickListener {
            if (listener != null) {
                // No cell index is sent, so a tap on any cell in a row has the same effect.
                listener!!.onClick("detail")
            }
        }

    }
}
