/*
 * Shows each SentenceList as an optional extra line of text above a wrapping flow of word chips,
 * which ExplanationWordAdapter renders from the list HelpUtils.updateAsShowList builds. Every tap,
 * on a chip or on the row itself, ends in a call to this adapter's listener with no arguments, so
 * the parent learns only that something was tapped.
 */
package com.zalbenex.cidian.ui.words.adapter

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.droidlover.xdroidmvp.base.SimpleListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.words.bean.SentenceList
import com.zalbenex.cidian.util.HelpUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

/**
 * desc 解释的字段展示
 */
class ExplanationChildAdapter(data: List<SentenceList>?, wordName:String, index : Int ) : BaseQuickAdapter<SentenceList, BaseViewHolder>(R.layout.item_words_explanation_child,data)  {
    private var listener: SimpleListener<*>? = null
    private var wordName: String= ""
    /**
     * The index is passed unchanged to every nested word adapter.
     */
    private var indexs : Int = 0
    private val mHandler = Handler()
    init {
        this.wordName = wordName
        this.indexs = index
    }
    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }
    override fun convert(helper: BaseViewHolder, item: SentenceList) {
        val mRecyclerView= helper.getView<RecyclerView>(R.id.explanationRecyclerView)
        val mMoreEnglish =helper.getView<TextView>(R.id.tv_explanation_english)
        val mLayout = helper.getView<LinearLayout>(R.id.mLinearexplanation)
        //处理数据
        if (!TextUtils.isEmpty(item.moreSentenceContent)){
            mMoreEnglish.visibility = View.VISIBLE
            mMoreEnglish.text = item.moreSentenceContent
        }else{
            mMoreEnglish.visibility = View.GONE
        }
        //处理排列问题
        val mListData = HelpUtils.updateAsShowList(item,wordName)
        // When there are no entries to show, the nested list is emptied.
        if(mListData.size == 0){
            mRecyclerView.adapter = null
        }else {
            // The flexbox layout runs in rows that wrap and start at the left, so the chips flow
            // like text and break onto new lines instead of scrolling sideways.
            val flexboxLayoutManager = FlexboxLayoutManager(mContext)
            flexboxLayoutManager.flexDirection = FlexDirection.ROW
            flexboxLayoutManager.flexWrap = FlexWrap.WRAP
            flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
            mRecyclerView.layoutManager = flexboxLayoutManager
            val mAdapter =
                ExplanationWordAdapter(mListData, item.sentenceContent,indexs)
            mRecyclerView.adapter = mAdapter
            mRecyclerView.isNestedScrollingEnabled = false

            // Word clicks are passed up without their position. A numeric payload is unboxed only
            // so that both overloads reach the same listener call.
            mAdapter.setListener(object : SimpleListener<Any>() {
                override fun onClick(data: Any) {
                    onClick((data as Number).toInt())
                }

                override fun onClick(index: Int) {
                    listener?.onClick()
                }
            })
        }
        // Tapping the row outside the chips calls the same listener as a chip tap.
        mLayout.setOnClickListener {
            listener?.onClick()
        }

    }


}
