/*
 * Binds one search-result row in the same way as the home menu rows. It also looks for the current
 * query inside the word name and flags the cells covered by each match, so the nested
 * per-character list can colour them. convert reads the query at bind time, so updateShowWord must
 * be called before the rows are bound again. Taps on the row body and on its inner cells both
 * reach the listener as the row position plus "detail".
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

class SearchAdapter(data: List<DailyWordInfo>?,private var classify: Int) :
    BaseQuickAdapter<DailyWordInfo, BaseViewHolder>(R.layout.item_search, data) {

    private var listener: SimpleListener<*>? = null
    /**
     * Query to highlight; when it is empty the match loop is skipped and SearchWordAdapter colours
     * no cell.
     */
    private var wordName:String = ""
    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    /**
     * Only stores the query and triggers no refresh; the caller must rebind the list for it to
     * show.
     */
    fun updateShowWord(wordNames:String){
        wordName = wordNames
    }
    @SuppressLint("NewApi")
    override fun convert(helper: BaseViewHolder, item: DailyWordInfo) {
        val image = helper.getView<QMUIRadiusImageView>(R.id.searchImage)
        val mRecycle = helper.getView<RecyclerView>(R.id.mRecycle)
        val tv_word_english = helper.getView<TextView>(R.id.tv_word_english)
        val mLinear_menu = helper.getView<RelativeLayout>(R.id.mLinear_menu)
        if (!TextUtils.isEmpty(item.wordScene)) {
            image.visibility = View.VISIBLE
            val strings = item.wordScene.split(",")
            GlideUtils.loadViewStringHolder(mContext, strings[0], image)
        }else{
            image.visibility= View.GONE
        }
        var splitPinyin: List<String>? = null
        var splitWord: List<String>? = null
        splitPinyin = HelpUtils.updateAsList(item.wordPinyin," ")
        splitWord = HelpUtils.updateAsList(item.wordName,"")
        // The query is split the same way as the name, and its size is used as the match length,
        // so match offsets line up with cell indexes.
        var wordNames = HelpUtils.updateAsList(wordName,"")

        val infoSearch = ArrayList<DailyWordInfo>()
        val positionS  =ArrayList<Int>()
        // Working copy that is cut past each match so that contains and indexOf find the next
        // occurrence.
        var wordNameTemp = item.wordName
        try {
            // Every occurrence of the query in the name is found. positionS holds absolute start
            // indexes, and number is the length already consumed. Example: name "abxab" with a
            // query of length 2 gives starts 0 and 3. An empty query finds none.
            if(!TextUtils.isEmpty(item.wordName) && !TextUtils.isEmpty(wordName)) {
                var number = 0
                while (wordNameTemp.contains(wordName)) {
                    val position: Int = wordNameTemp.indexOf(wordName)
                    positionS.add(position + number)
                    // Jumps past the whole match, so overlapping matches are not counted: in
                    // "aaa", a query "aa" that splits into two entries matches only at 0.
                    number += position + wordNames.size
                    wordNameTemp = wordNameTemp.substring(position + wordNames.size)
                }
            }
            if (splitWord.size != 0) {
                for (i in splitWord.indices) {
                    val dailyWordInfo = DailyWordInfo()
                    dailyWordInfo.wordName = splitWord[i]
                    if (splitPinyin != null && splitPinyin.size > i)
                        dailyWordInfo.wordPinyin = splitPinyin[i]
                    // A cell is flagged when its index lies in any span from start to
                    // start+length-1; starts 0 and 3 with length 2 flag cells 0, 1, 3 and 4.
                    for(j in positionS){
                        if(i in j..(j+wordNames.size-1)){
                            dailyWordInfo.isShow = true
                        }
                    }
                    infoSearch.add(dailyWordInfo)
                }
            } else {
                // The fallback built from pinyin alone sets no isShow flag, so these cells are
                // never highlighted.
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
        mRecycle.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // The query is passed on because the inner adapter colours a flagged cell only when its
        // query is non-empty.
        val mAdapter = SearchWordAdapter(infoSearch, wordName,item.wordFontLibrary)
        mRecycle.adapter = mAdapter
        tv_word_english.text = item.wordTranslation
        // Captured at bind time and shared by both click paths below.
        val positions = helper.adapterPosition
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
