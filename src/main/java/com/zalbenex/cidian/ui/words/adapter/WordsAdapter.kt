/*
 * Binds daily-word cards. The layout has two card variants: one with a scene image, used when
 * wordScene is non-empty, and a compact one otherwise. Both variants always receive the name,
 * translation and difficulty stars, and the emptiness of wordScene decides which one is visible. A
 * click on either variant reports the row's position to the listener.
 */
package com.zalbenex.cidian.ui.words.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.home.model.DailyWordInfo
import com.zalbenex.cidian.util.GlideUtils

/**
 * The index argument is kept in indexs.
 */
class WordsAdapter(data: MutableList<out DailyWordInfo>?, index: Int)
    : BaseQuickAdapter<DailyWordInfo, BaseViewHolder>(R.layout.item_words_words, data) {

    @JvmField var listener: SimpleListener<*>? = null
    private var indexs = index

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: DailyWordInfo) {

        val wordsImage = helper.getView<ImageView>(R.id.words_image)
        val linearWord = helper.getView<LinearLayout>(R.id.mLinear_Word)
        val tvWordName = helper.getView<TextView>(R.id.tvWordName)
        val tvWordEnglish = helper.getView<TextView>(R.id.tvWordEnglish)
        val ratingbar = helper.getView<RatingBar>(R.id.ratingbar)

        val linearWord2 = helper.getView<RelativeLayout>(R.id.mLinear_Word2)
        val tvWordName2 = helper.getView<TextView>(R.id.tvWordName2)
        val tvWordEnglish2 = helper.getView<TextView>(R.id.tvWordEnglish2)
        val ratingbar2 = helper.getView<RatingBar>(R.id.ratingbar2)

        if (!TextUtils.isEmpty(item.wordScene)){
            // scene image is shown at a 16:9 ratio of the screen width
            val layoutParams = wordsImage.getLayoutParams()
            // Division happens first in integer arithmetic: a 1080px-wide screen gives 1080/16 =
            // 67, and 67 × 9 = 603px, slightly below the exact 607.5.
            layoutParams.height = ScreenUtils.getScreenWidth(mContext)/16*9
            wordsImage.setLayoutParams(layoutParams)

            val wordScene = item.wordScene
            // wordScene is a comma-separated list, and only its first entry is loaded into the
            // image.
            val list = wordScene.split(",")
            GlideUtils.loadViewStringHolder(mContext, list[0], wordsImage)
        }

        // This is the same emptiness test as above, so a card with an image is always the variant
        // shown.
        if (!TextUtils.isEmpty(item.wordScene)){
            linearWord.visibility = View.VISIBLE
            linearWord2.visibility = View.GONE
        }else{
            linearWord.visibility = View.GONE
            linearWord2.visibility = View.VISIBLE
        }
        // wordDifficulty must parse as an integer, or toInt throws NumberFormatException. For
        // example, "3" sets three stars on both bars.
        if (!TextUtils.isEmpty(item.wordDifficulty)){
            val wordDifficulty = item.wordDifficulty
            ratingbar.setNumStars(wordDifficulty.toInt())
            ratingbar2.setNumStars(wordDifficulty.toInt())
        }else{
            // the layout's five stars
            ratingbar.setNumStars(5)
            ratingbar2.setNumStars(5)
        }

        tvWordName.text = item.wordName
        tvWordEnglish.text = item.wordTranslation
        tvWordName2.text = item.wordName
        tvWordEnglish2.text = item.wordTranslation

        // Both card variants report the same bind-time position.
        val position = helper.layoutPosition
        linearWord.setOnClickListener{
            listener?.onClick(position)
        }

        linearWord2.setOnClickListener{
            listener?.onClick(position)
        }
    }
}
