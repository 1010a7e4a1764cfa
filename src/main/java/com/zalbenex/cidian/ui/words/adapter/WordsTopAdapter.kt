/*
 * Binds each WordInfo into a header cell that shows the name and its pinyin in the app typeface,
 * scaled in seven tiers by the total list size. updateAlphas is the scroll hook: it stores an
 * alpha and a scroll offset, then notifyDataSetChanged rebinds every visible row. convert reads
 * those values to fade or hide the pinyin and pull the image box upward. Highlighting follows each
 * item's isShow flag. A tap opens word detail only for a nonzero category and a character code
 * that is not all digits.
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
import com.zalbenex.cidian.App
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.home.model.WordInfo
import com.zalbenex.cidian.ui.words.activity.WordDetailActivity

class WordsTopAdapter(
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
        tvWordPinyin.typeface = App.getInstance().typeface
        tvWordPinyin.text = item.wordPinyin
        tvWordPinyin.alpha = alpha!!
        // Below full alpha the pinyin takes that alpha, and alpha 0 uses GONE so the line frees
        // its space. The image box gets a top margin of -(scrollY/11) with integer division and no
        // dp conversion: scrollY 110 gives -10 and scrollY 10 gives 0.
        if (alpha != 1.0f) {
            if (alpha == 0.0f) {
                tvWordPinyin.visibility = View.GONE
            } else {
                tvWordPinyin.visibility = View.VISIBLE
            }
            relativeLayoutParmasImage.topMargin = -(scrollY!! / 11)
        } else {
            // At full alpha the pinyin shows again and lists of 1–3 items get a fixed top margin.
            // For 4 or more, topMargin goes back to the layout's 0.
            tvWordPinyin.visibility = View.VISIBLE
            // Reset first because the params object comes from the recycled view and may still
            // hold a negative scroll margin.
            relativeLayoutParmasImage.topMargin = 0
            // One item gets 1dp; two or three get 6dp.
            if (datas!!.size == 1) {
                relativeLayoutParmasImage.topMargin = ScreenUtils.dp2px(mContext, 1F)
            } else if (datas!!.size == 2) {
                relativeLayoutParmasImage.topMargin = ScreenUtils.dp2px(mContext, 6F)
            } else if (datas!!.size == 3) {
                relativeLayoutParmasImage.topMargin = ScreenUtils.dp2px(mContext, 6F)
            }
        }
        // Tiers by list size are 1→70sp/100dp, 2→60sp/80dp, 3→50sp/70dp, 4→40sp/64dp,
        // 5–8→36sp/54dp, 9–10→32sp/48dp and above 10→24sp/34dp. The float textSize is in sp, and
        // the square's side is converted from dp.
        if (datas!!.size == 1) {
            tvWordName.textSize = 70f
            relativeLayoutParmasImage.height = ScreenUtils.dp2px(mContext, 100F)
            relativeLayoutParmasImage.width = ScreenUtils.dp2px(mContext, 100F)
        } else if (datas!!.size == 2) {
            tvWordName.textSize = 60f
            relativeLayoutParmasImage.height = ScreenUtils.dp2px(mContext, 80F)
            relativeLayoutParmasImage.width = ScreenUtils.dp2px(mContext, 80F)
        } else if (datas!!.size == 3) {
            tvWordName.textSize = 50f
            relativeLayoutParmasImage.height = ScreenUtils.dp2px(mContext, 70F)
            relativeLayoutParmasImage.width = ScreenUtils.dp2px(mContext, 70F)
        } else if (datas!!.size == 4) {
            tvWordName.textSize = 40f
            relativeLayoutParmasImage.height = ScreenUtils.dp2px(mContext, 64F)
            relativeLayoutParmasImage.width = ScreenUtils.dp2px(mContext, 64F)
        } else if (datas!!.size in 5..8) {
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
        // Setting the params back applies both the margin and the size chosen above.
        relativeLayoutImage.layoutParams = relativeLayoutParmasImage
        relativeLayoutWord.layoutParams = relativeLayoutParmasWord

        // Both branches set a color, so a recycled cell never keeps the previous item's highlight.
        if (item.isShow) {
            tvWordPinyin.setTextColor(mContext.getColor(R.color.color_theme))
            tvWordName.setTextColor(mContext.getColor(R.color.color_theme))
        } else {
            tvWordPinyin.setTextColor(mContext.getColor(R.color.color_000000))
            tvWordName.setTextColor(mContext.getColor(R.color.color_000000))
        }
        lnWordCode.setOnClickListener {
            // isDigitsOnly blocks codes made only of digits, so a code like "1024" does nothing on
            // tap. A code with any other character opens WordDetailActivity with that code under
            // "ID".
            if (wordCategory != 0 && !TextUtils.isDigitsOnly(item.characterCode)) {
                Router.newIntents(mContext)
                    .to(WordDetailActivity::class.java)
                    .putString("ID", item.characterCode)
                    .launch()
            }
        }
    }
}
