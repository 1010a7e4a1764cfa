/*
 * Renders collected words (LearnCollectInfo) as item_user_learn_collect rows with an optional
 * scene image, a translation and a nested horizontal list of word cells. Each bind pairs the name
 * and pinyin pieces by index into DailyWordInfo objects. It then hands them to a new
 * SearchWordAdapter together with the item's font library. A tap on a nested cell that reports
 * "detail" and a tap on the intro block both reach the outer listener as onClick(position,
 * "detail").
 */
package com.zalbenex.cidian.ui.mine.adapter

import android.graphics.Typeface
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
import com.zalbenex.cidian.ui.home.adapter.SearchWordAdapter
import com.zalbenex.cidian.ui.home.model.DailyWordInfo
import com.zalbenex.cidian.ui.mine.model.LearnCollectInfo
import com.zalbenex.cidian.util.GlideUtils
import com.zalbenex.cidian.util.HelpUtils
import com.qmuiteam.qmui.widget.QMUIRadiusImageView

class LearnAdapter(data: List<LearnCollectInfo>?,private var tf: Typeface,
    private var tfs: Typeface) : BaseQuickAdapter<LearnCollectInfo, BaseViewHolder>(R.layout.item_user_learn_collect,data) {

    private var listener : SimpleListener<*>? = null

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: LearnCollectInfo) {
        val searchImage = helper.getView<QMUIRadiusImageView>(R.id.searchImage)
        val mRecyclerWord = helper.getView<RecyclerView>(R.id.mRecyclerWord)
        val tv_word_english = helper.getView<TextView>(R.id.tv_word_english)
        val mRelativeIntro = helper.getView<RelativeLayout>(R.id.mRelativeIntro)
        //图片
        if(!TextUtils.isEmpty(item.wordScene)) {
            searchImage.visibility = View.VISIBLE
            // wordScene holds images separated by commas, and only the first one is loaded. A
            // value with no comma is loaded whole.
            val images = item.wordScene.split(",")
            GlideUtils.loadViewStringHolder(mContext, images[0], searchImage)
        }else{
            searchImage.visibility = View.GONE
        }

        //拼音
        val wordPinyin = HelpUtils.updateAsList(item.wordPinyin, " ")
        val wordNames = HelpUtils.updateAsList(item.wordName, "")

        val listSearch = ArrayList<DailyWordInfo>()
        // If the pinyin list is shorter than the name list, the names past its end get no pinyin.
        try {
            // When there are name pieces, they drive the loop and pinyin fills in by index. When
            // there are none, each pinyin piece becomes a cell without a name. Any exception ends
            // the build and keeps the cells added so far.
            if (wordNames.size != 0) {
                for (i in wordNames.indices) {
                    val dailyWordInfo = DailyWordInfo()
                    dailyWordInfo.wordName = wordNames[i]
                    if (wordPinyin != null && wordPinyin.size != 0) {
                        dailyWordInfo.wordPinyin = wordPinyin.getOrNull(i)
                    }
                    listSearch.add(dailyWordInfo)
                }
            } else {
                for (i in wordPinyin.indices) {
                    val dailyWordInfo = DailyWordInfo()
                    dailyWordInfo.wordPinyin = wordPinyin[i]
                    if (wordNames != null && wordNames.size != 0) {
                        dailyWordInfo.wordName = wordNames[i]
                    }
                    listSearch.add(dailyWordInfo)
                }
            }
        } catch (ex: Exception) {
        }
        //汉字
        mRecyclerWord.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // The position is captured at bind time, so both click paths report the position the row
        // had when it was bound, not when it was tapped.
        val position = helper.adapterPosition
        // A new nested adapter is built on every bind and replaces the one the recycled row held
        // before.
        val searchWordAdapter = SearchWordAdapter(listSearch, "", item.wordFontLibrary)
        mRecyclerWord.adapter = searchWordAdapter
        tv_word_english.text = item.wordTranslation

        searchWordAdapter.setListener(object : SimpleListener<String>() {
            override fun onClick(type: String) {
                if ("detail" == type) {
                    listener?.onClick(position, "detail")
                }
            }
        })
        // The whole intro block forwards to the outer listener with the same "detail" tag that
        // nested cell taps use.
        mRelativeIntro.setOnClickListener{
            listener?.onClick(position, "detail")
        }
    }
}
