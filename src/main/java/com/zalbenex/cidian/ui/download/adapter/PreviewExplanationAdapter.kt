/*
 * Binds each definition of a word into one preview row showing its index, part of speech,
 * interpretation, a nested vertical list of example sentences and an image strip. Every call to
 * convert builds a new LinearLayoutManager and ExplanationChildAdapter, so the nested list always
 * shows the current item's sentenceList, with wordName passed on to it. The image strip is
 * assembled from characterNature and wordStructure and handed to pileAvertView.
 */
package com.zalbenex.cidian.ui.download.adapter

import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.droidlover.xdroidmvp.base.SimpleListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.home.model.DailyWordInfo
import com.zalbenex.cidian.ui.words.adapter.ExplanationChildAdapter
import com.zalbenex.cidian.ui.words.bean.DefinitionDetailList
import com.zalbenex.cidian.util.HelpUtils
import com.zalbenex.cidian.view.PileAvertView

class PreviewExplanationAdapter(data: MutableList<DefinitionDetailList?>, private var wordName: String) :
    BaseQuickAdapter<DefinitionDetailList, BaseViewHolder>(
        R.layout.item_words_preview_explanation, data
    ) {

    private var index = 0
    private var listener: SimpleListener<*>? = null
    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    private var datas = data
    override fun convert(holder: BaseViewHolder, item: DefinitionDetailList) {
        val tv_index = holder.getView<TextView>(R.id.tv_index)
        //词性
        val tv_wordNature = holder.getView<TextView>(R.id.tv_wordNature)
        //解释
        val tvDefinitionInterpret = holder.getView<TextView>(R.id.tvDefinitionInterpret)
        val explanationRecyclerView = holder.getView<RecyclerView>(R.id.explanationRecyclerView)
        //解释方式
        val tvMethodExplanation = holder.getView<TextView>(R.id.tvMethodExplanation)
        //解释方法名称
        val tvMethodName = holder.getView<TextView>(R.id.tvMethodName)
        val pileAvertView = holder.getView<PileAvertView>(R.id.pileAvertView)

        tv_wordNature.setText(item.wordNature)
        tvDefinitionInterpret.setText(item.definitionInterpret)
        // The number comes from the row's layoutPosition, not from the item, so it is 1-based: the
        // third row shows "3".
        tv_index.setText((holder.layoutPosition + 1).toString())
        explanationRecyclerView.layoutManager = LinearLayoutManager(
            mContext,
            RecyclerView.VERTICAL, false
        )
        // The cast requires the nested RecyclerView to keep a SimpleItemAnimator, such as the
        // default one; any other animator would throw here.
        val sampleAnimator =
            explanationRecyclerView.itemAnimator as SimpleItemAnimator
        // With change animations off, updates inside the nested list rebind in place instead of
        // cross-fading.
        sampleAnimator.supportsChangeAnimations = false

        //构建词义列表
        val explanationChildAdapter = ExplanationChildAdapter(item.sentenceList, wordName, 1)
        explanationRecyclerView.adapter = explanationChildAdapter
        tvMethodExplanation.setText(item.wordTranslation)
        tvMethodName.setText(item.methodName)

        val explanationImage: MutableList<DailyWordInfo> =
            ArrayList()
        // The image strip is built only when characterNature has text; otherwise pileAvertView is
        // emptied.
        if (!TextUtils.isEmpty(item.characterNature)) {
            val characterNature = HelpUtils.updateAsList(item.characterNature, ",")
            val wordStructure = HelpUtils.updateAsList(item.wordStructure, "")
            // Each wordStructure entry gives one strip entry, and characterNature is read at the
            // same position. For example, the second structure entry is paired with the second
            // characterNature entry. The lambda's index shadows the class field index.
            wordStructure.forEachIndexed { index, s ->
                val dailyWordInfo = DailyWordInfo()
                // When characterNature gives no list or an empty one, wordName stays unset and
                // only the structure is filled in.
                if (characterNature != null && characterNature.size != 0) {
                    dailyWordInfo.wordName = (characterNature.get(index))
                }
                dailyWordInfo.wordStructure = s
                explanationImage.add(dailyWordInfo)
            }
        }
        pileAvertView.setAvertWordDeyailImages(explanationImage, "")

    }

    /**
     * Stores the position and rebinds every row through notifyDataSetChanged.
     */
    fun setAdapterPosition(index: Int) {
        this.index = index
        notifyDataSetChanged()
    }
}
