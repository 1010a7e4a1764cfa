/*
 * Binds each daily-word row on the home menu: an optional scene image, the translation, and a
 * nested horizontal list with one cell per piece of the word name, each paired with the pinyin
 * entry at the same index. The cells go to a new SearchWordAdapter with an empty query, so no cell
 * is highlighted here. Taps on the row body or on any inner cell reach the listener given to
 * setListener as the row position plus "detail".
 */
package com.zalbenex.cidian.ui.home.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.droidlover.xdroidmvp.base.SimpleListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.home.model.DailyWordInfo
import com.zalbenex.cidian.util.GlideUtils
import com.zalbenex.cidian.util.HelpUtils
import com.qmuiteam.qmui.widget.QMUIRadiusImageView

/**
 * 首页模块
 */

class MenuWordsAdapter(data: MutableList<DailyWordInfo>) :
    BaseQuickAdapter<DailyWordInfo, BaseViewHolder>(R.layout.item_menu_word, data) {

    /**
     * Receives row taps; until setListener is called it is null and taps are dropped.
     */
    private var listener: SimpleListener<*>? = null

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    @SuppressLint("NewApi")
    override fun convert(helper: BaseViewHolder, item: DailyWordInfo) {
        val image = helper.getView<QMUIRadiusImageView>(R.id.searchImage)
        val mRecycle = helper.getView<RecyclerView>(R.id.mRecycle)
        val tv_word_english = helper.getView<TextView>(R.id.tv_word_english)
        val mLinear_menu = helper.getView<RelativeLayout>(R.id.mLinear_menu)
        if (!TextUtils.isEmpty(item.wordScene)) {
            image.visibility = View.VISIBLE
            // wordScene may hold several comma-separated entries; only the first is loaded into
            // the image.
            val strings = item.wordScene.split(",")
            GlideUtils.loadViewStringHolder(mContext, strings[0], image)
        } else {
            image.visibility= View.GONE
        }
        var splitPinyin: List<String>? = null
        var splitWord: List<String>? = null
        // Pinyin is split at spaces and the name with an empty separator; the two lists are paired
        // index by index below.
        splitPinyin = HelpUtils.updateAsList(item.wordPinyin," ")
        splitWord = HelpUtils.updateAsList(item.wordName,"")
        // Built again on every bind and handed to a new inner adapter, so a recycled row always
        // gets the cells of its current item.
        val infoSearch = ArrayList<DailyWordInfo>()
        // Any exception while cells are built is caught and ignored; the row then shows only the
        // cells added before it.
        try {
            if (splitWord.size != 0) {
                for (i in splitWord.indices) {
                    val dailyWordInfo = DailyWordInfo()
                    dailyWordInfo.wordName = splitWord[i]
                    if (splitPinyin != null && splitPinyin.size > i)
                        // Pinyin is read at the same index as the name; a name longer than its
                        // pinyin leaves the last cells without pinyin.
                        dailyWordInfo.wordPinyin = splitPinyin[i]
                    infoSearch.add(dailyWordInfo)
                }
            } else {
                // When the name splits to nothing, the cells come from the pinyin alone and carry
                // no name.
                for (i in splitPinyin.indices) {
                    val dailyWordInfo = DailyWordInfo()
                    dailyWordInfo.wordPinyin = splitPinyin[i]
                    if (splitWord != null && splitWord.size != 0)
                        dailyWordInfo.wordName = splitWord[i]
                    infoSearch.add(dailyWordInfo)
                }
            }
        } catch (e: Exception) {
        }
        // A new horizontal layout manager and adapter are set on each bind, replacing whatever the
        // recycled view held.
        mRecycle.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val mAdapter = SearchWordAdapter(infoSearch, "",item.wordFontLibrary)
        mRecycle.adapter = mAdapter
        tv_word_english.text = item.wordTranslation
        // Read once at bind time and captured by both click handlers below.
        val positions = helper.adapterPosition
        // Inner cells report only "detail" with no index; this wrapper adds the row position so
        // the outer listener knows which row was tapped.
        mAdapter.setListener(object : SimpleListener<String>() {
            override fun onClick(s: String) {
                if (s == "detail" && listener != null) {
                    listener!!.onClick(positions, "detail")
                }
            }
        })

        mLinear_menu.setOnClickListener {
            if (listener != null) {
                listener!!.onClick(positions, "detail")
            }
        }

    }
}
