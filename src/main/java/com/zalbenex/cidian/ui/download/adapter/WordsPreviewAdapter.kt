/*
 * Shows the words of a preview as tiles of name, pinyin and an image area, and sizes each tile by
 * how many words the list holds. The size is read from datas, the list given to the constructor,
 * so every row of one adapter takes the same branch. The layout params of the image and word
 * containers are edited in place and then reassigned so that the new sizes apply. Name and pinyin
 * take the theme colour when searchName contains the word's name.
 */
package com.zalbenex.cidian.ui.download.adapter

import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.App
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.home.model.WordInfo

class WordsPreviewAdapter(data: List<WordInfo>, private val searchName: String, private val wordCategory: Int) :
    BaseQuickAdapter<WordInfo, BaseViewHolder>(
        R.layout.item_words_top, data
    ) {
    private var listener: SimpleListener<*>? = null
    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    private var datas = data
    override fun convert(holder: BaseViewHolder, item: WordInfo) {
        val mLinearWord = holder.getView<LinearLayout>(R.id.mLinearWord)
        val tvWordName = holder.getView<TextView>(R.id.tv_word_name)
        val tvPinyin = holder.getView<TextView>(R.id.tvPinyin)

        val mRelativeImage = holder.getView<LinearLayout>(R.id.mRelativeImage)
        val mRelativeWord = holder.getView<LinearLayout>(R.id.mRelativeWord)

        // These casts require both containers to sit inside a LinearLayout. The objects come from
        // the views themselves, so editing them changes the views' current params.
        val linearImage = mRelativeImage.getLayoutParams() as LinearLayout.LayoutParams
        val linearLayoutParams = mRelativeWord.getLayoutParams() as LinearLayout.LayoutParams

        tvWordName.setText(item.wordName)
        // Pinyin uses the typeface held by the App instance.
        tvPinyin.setTypeface(App.getInstance().typeface)
        tvPinyin.setText(item.wordPinyin)
        // Fewer words give bigger tiles. For example, a list of 6 words falls into the 5..8
        // branch: 36sp text, a 54dp image box and a 4dp top margin on the word block.
        when (datas.size) {
            1 -> {
                tvWordName.textSize = 80f
                linearImage.topMargin = ScreenUtils.dp2px(mContext, 10f)
                linearImage.height = ScreenUtils.dp2px(mContext, 120f)
                linearImage.width = ScreenUtils.dp2px(mContext, 120f)
            }
            2 -> {
                tvWordName.textSize = 60f
                linearImage.topMargin = ScreenUtils.dp2px(mContext, 8f)
                linearImage.height = ScreenUtils.dp2px(mContext, 80f)
                linearImage.width = ScreenUtils.dp2px(mContext, 80f)
            }
            3 -> {
                tvWordName.textSize = 50f
                linearImage.topMargin = ScreenUtils.dp2px(mContext, 6f)
                linearImage.height = ScreenUtils.dp2px(mContext, 70f)
                linearImage.width = ScreenUtils.dp2px(mContext, 70f)
            }
            // From this branch onward the image topMargin is not set, so it keeps the value it
            // already has.
            4 -> {
                tvWordName.textSize = 40f
                linearImage.height = ScreenUtils.dp2px(mContext, 64f)
                linearImage.width = ScreenUtils.dp2px(mContext, 64f)
            }

            // Lists of 9 or 10 words get 32sp text, one step smaller than the 36sp used for 5 to 8
            // words.
            9, 10 -> {
                tvWordName.textSize = 32f
                linearImage.height = ScreenUtils.dp2px(mContext, 48f)
                linearImage.width = ScreenUtils.dp2px(mContext, 48f)
                linearLayoutParams.topMargin = ScreenUtils.dp2px(mContext, 4f)
            }

            in 5..8 -> {
                tvWordName.textSize = 36f
                linearImage.height = ScreenUtils.dp2px(mContext, 54f)
                linearImage.width = ScreenUtils.dp2px(mContext, 54f)
                linearLayoutParams.topMargin = ScreenUtils.dp2px(mContext, 4f)
            }


            else -> {
                tvWordName.textSize = 24f
                linearImage.height = ScreenUtils.dp2px(mContext, 34f)
                linearImage.width = ScreenUtils.dp2px(mContext, 34f)
            }
        }

        // Reassigning the params makes the views lay out again with the changed sizes.
        mRelativeImage.layoutParams = linearImage
        mRelativeWord.layoutParams = linearLayoutParams

        // When searchName is empty, neither colour is touched, so the text keeps whatever colour
        // it already has.
        if (!TextUtils.isEmpty(searchName)) {
            // Highlighting works by substring: with searchName "天地", the row for "天" is coloured
            // and the row for "人" is drawn in color_000000.
            if (searchName.contains(item.wordName)) {
                tvPinyin.setTextColor(mContext.getColor(R.color.color_theme))
                tvWordName.setTextColor(mContext.getColor(R.color.color_theme))
            } else {
                tvPinyin.setTextColor(mContext.getColor(R.color.color_000000))
                tvWordName.setTextColor(mContext.getColor(R.color.color_000000))
            }
        }

    }
}
