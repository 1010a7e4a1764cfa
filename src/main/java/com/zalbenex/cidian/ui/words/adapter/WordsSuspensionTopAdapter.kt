/*
 * Binds each WordInfo into a compact word cell and opens word detail on tap for a nonzero
 * category. The pinyin line is always hidden, text and image size follow the list's length, later
 * positions collapse, and names found in the search string are colored. updateAlphas stores its
 * values and rebinds every row via notifyDataSetChanged.
 */
package com.zalbenex.cidian.ui.words.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.home.model.WordInfo
import com.zalbenex.cidian.ui.words.activity.WordDetailActivity

class WordsSuspensionTopAdapter(
    data: MutableList<WordInfo>,
    searchName: String,
    wordCategory: Int
) :
    BaseQuickAdapter<WordInfo, BaseViewHolder>(R.layout.item_words_top, data) {
    private var searchName: String?
    private var listener: SimpleListener<*>? = null
    private var alpha: Float? = 1F
    private var scrollY: Int? = 1
    private var datas: MutableList<WordInfo>? = null
    private var wordCategory: Int = 0

    init {
        this.datas = data
        this.searchName = searchName
        this.wordCategory = wordCategory
    }

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    fun updateAlphas(alphas: Float, scrollY: Int) {
        this.alpha = alphas
        this.scrollY = scrollY
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: WordInfo) {
        val lnWordCode: LinearLayout = helper.getView(R.id.mLinearWord)
        val tvWordName: TextView = helper.getView(R.id.tv_word_name)
        val tvWordPinyin: TextView = helper.getView(R.id.tv_word_pinyin)
        val relativeLayoutImage: LinearLayout = helper.getView(R.id.mRelativeImage)
        val relativeLayoutWord: LinearLayout = helper.getView(R.id.mRelativeWord)
        val relativeLayoutParmasImage: LinearLayout.LayoutParams =
            relativeLayoutImage.layoutParams as LinearLayout.LayoutParams
        val relativeLayoutParmasWord: LinearLayout.LayoutParams =
            relativeLayoutWord.layoutParams as LinearLayout.LayoutParams
        tvWordName.text = item.wordName
        tvWordPinyin.visibility = View.GONE
        // Size depends on the list length, not on the item: 5–8 items give 36sp text in a 54dp
        // square, 9 or 10 give 32sp in 48dp, and any other count, 1–4 included, gives 24sp in
        // 34dp.
        if (datas!!.size in 5..8) {
            tvWordName.textSize = 36f
            relativeLayoutParmasImage.height = ScreenUtils.dp2px(mContext, 54F)
            relativeLayoutParmasImage.width = ScreenUtils.dp2px(mContext, 54F)
        } else if (datas!!.size == 9 || datas!!.size == 10) {
            tvWordName.textSize = 32f
            relativeLayoutParmasImage.height = ScreenUtils.dp2px(mContext, 48F)
            relativeLayoutParmasImage.width = ScreenUtils.dp2px(mContext, 48F)
        } else {
            tvWordName.textSize = 24f
            relativeLayoutParmasImage.height = ScreenUtils.dp2px(mContext, 34F)
            relativeLayoutParmasImage.width = ScreenUtils.dp2px(mContext, 34F)
        }
        // Writing the params back is what applies the new width and height.
        relativeLayoutImage.layoutParams = relativeLayoutParmasImage
        relativeLayoutWord.layoutParams = relativeLayoutParmasWord
        //当前条目的位置：第9个显示省略号，之后的隐藏
        val rowNum = helper.adapterPosition
        // Cells are recycled, so the VISIBLE branches restore cells hidden by an earlier bind;
        // with 12 words, positions 0–7 show names, 8 shows the ellipsis and 9–11 are GONE.
        if (rowNum > 7) {
            if (rowNum > 8) {
                lnWordCode.visibility = View.GONE
            } else {
                lnWordCode.visibility = View.VISIBLE
                tvWordName.text = "..."
            }
        } else {
            lnWordCode.visibility = View.VISIBLE
        }


        // Matching is substring containment, so a two-character search string highlights both
        // single-character words inside it. With an empty searchName no color is set, and the cell
        // keeps its previous color.
        if (!TextUtils.isEmpty(searchName)) {
            if (searchName!!.contains(item.wordName)) {
                tvWordPinyin.setTextColor(mContext.getColor(R.color.color_theme))
                tvWordName.setTextColor(mContext.getColor(R.color.color_theme))
            } else {
                tvWordPinyin.setTextColor(mContext.getColor(R.color.color_000000))
                tvWordName.setTextColor(mContext.getColor(R.color.color_000000))
            }
        }
        // characterCode goes under the "ID" key, and the ellipsis cell still routes with its own
        // item's code.
        lnWordCode.setOnClickListener {
            if (wordCategory != 0) {
                Router.newIntents(mContext)
                    .to(WordDetailActivity::class.java)
                    .putString("ID", item.characterCode)
                    .launch()
            }
        }
    }
}
