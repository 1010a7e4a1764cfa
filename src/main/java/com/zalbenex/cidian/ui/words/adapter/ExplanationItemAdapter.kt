/*
 * Binds one row per definition of a word, showing its number, word nature, interpretation and a
 * nested vertical list of example sentences drawn by ExplanationChildAdapter. Tapping the row or
 * any of its sentences goes through updateExplanationWord, which tells the listener the row's
 * position, marks the item's isLineBg flag and rebinds the row so convert draws the highlighted
 * background. Tapping the word-nature label opens a bubble popup anchored on that label. The
 * isLineBg flag on each DefinitionDetailList is the state shared between click handling and
 * binding.
 */
package com.zalbenex.cidian.ui.words.adapter

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.dialog.CustomWordPopup
import com.zalbenex.cidian.ui.words.bean.DefinitionDetailList
import com.zalbenex.cidian.ui.words.bean.DefinitionList
import com.lxj.xpopup.XPopup

/**
 * wordName is handed to every row's child sentence adapter.
 */
class ExplanationItemAdapter(data: MutableList<DefinitionDetailList>, private var wordName: String = "",
                             private var positions: Int, private var detailLists:MutableList<DefinitionList>)
    :BaseQuickAdapter<DefinitionDetailList, BaseViewHolder>(R.layout.item_words_explanation_item, data){

    private var datas = data
    private var index = 0
    private var listener: SimpleListener<*>? = null
    /**
     * The listener receives the layout position of the row the user selected.
     */
    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    /**
     * Stores the position in index and redraws every row.
     */
    fun setAdapterPosition(position: Int){
        index = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: DefinitionDetailList) {
        val tvIndex = helper.getView<TextView>(R.id.tv_index)
        val tvWordNature = helper.getView<TextView>(R.id.tv_wordNature)
        val tvDefinitionInterpret = helper.getView<TextView>(R.id.tvDefinitionInterpret)
        val viewLine = helper.getView<View>(R.id.viewLine)
        val linearExplanationWords = helper.getView<LinearLayout>(R.id.linearExplanationWords)
        val explanationRecyclerView = helper.getView<RecyclerView>(R.id.explanationRecyclerView)

        tvWordNature.text = item.wordNature
        tvDefinitionInterpret.text = item.definitionInterpret

        // The popup is filled from item.natureName, not from the wordNature text shown on the
        // label.
        tvWordNature.setOnClickListener{
            updatewordNature(tvWordNature, item.natureName)
        }

        // This bind-time position feeds the click closures, the row number and the divider check.
        val position = helper.layoutPosition
        // A new layout manager and child adapter are built on every bind, so a recycled row always
        // shows the current item's sentenceList.
        explanationRecyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        (explanationRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val childAdapter = ExplanationChildAdapter(item.sentenceList, wordName, 0)
        explanationRecyclerView.adapter = childAdapter
        explanationRecyclerView.isNestedScrollingEnabled = false
        // Tapping a sentence selects the whole definition, just as tapping the row does.
        childAdapter.setListener(object : SimpleListener<Int>() {
            override fun onClick() {
                updateExplanationWord(linearExplanationWords, position, item)
            }
        })

        linearExplanationWords.setOnClickListener{
            updateExplanationWord(linearExplanationWords, position, item)
        }

        // Numbering is 1-based: layout position 0 shows "1", position 2 shows "3".
        tvIndex.text = (position+1).toString()

        // The divider appears only on the first row.
        if (position == 0){
            viewLine.visibility = View.VISIBLE
        }else{
            viewLine.visibility = View.GONE
        }

        // The background comes from the item's flag rather than from view state, so recycled rows
        // get the right background.
        if (item.isLineBg){
            linearExplanationWords.setBackgroundResource(R.drawable.bg_shape_fff2f1_5)
        }else{
            linearExplanationWords.setBackgroundResource(R.drawable.bg_shape_white_5)
        }

    }

    /**
     * The listener is told first. The flag and background are then set directly for immediate
     * feedback, and notifyItemChanged rebinds the row so convert redraws the same background from
     * the stored flag.
     */
    fun updateExplanationWord(view :View, position: Int, item: DefinitionDetailList){
        listener?.onClick(position)

        item.isLineBg = true
        if (item.isLineBg){
            view.setBackgroundResource(R.drawable.bg_shape_fff2f1_5)
        }else{
            view.setBackgroundResource(R.drawable.bg_shape_white_5)
        }
        notifyItemChanged(position)
    }

    /**
     * Shows the nature popup anchored to the tapped view with a dimmed backdrop, shifted 4dp down
     * and 16dp left. The bubble colour is set to white after show() is called.
     */
    fun updatewordNature(view: View, content: String){
        val popup = CustomWordPopup(mContext)
        popup.updateType(content)
        XPopup.Builder(mContext)
            .atView(view)
            .hasShadowBg(true)
            .offsetY(ScreenUtils.dp2px(mContext, 4f))
            .offsetX(-ScreenUtils.dp2px(mContext, 16f))
            .asCustom(popup)
            .show()
        popup.setBubbleBgColor(Color.parseColor("#ffffff"))
    }
}
