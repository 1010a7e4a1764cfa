/*
 * Renders each ArticleInfo as a row with a cover image, a title and a word count, and opens
 * ArticleDetailActivity when the row is tapped. The base adapter calls convert once per visible
 * row, and each call binds the views and sets that row's click handler.
 */
package com.zalbenex.cidian.ui.words.adapter

import android.text.TextUtils
import android.widget.RelativeLayout
import android.widget.TextView

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.GsonUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.words.activity.ArticleDetailActivity
import com.zalbenex.cidian.ui.words.bean.ArticleInfo
import com.zalbenex.cidian.util.GlideUtils
import com.qmuiteam.qmui.widget.QMUIRadiusImageView

class ArticleAdapter(data: List<ArticleInfo>?) : BaseQuickAdapter<ArticleInfo, BaseViewHolder>(R.layout.item_words_article,data)  {
    private var listener : SimpleListener<*>? = null
    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }
    override fun convert(helper: BaseViewHolder, item: ArticleInfo) {
        val mView = helper.getView<RelativeLayout>(R.id.mLinearArticle)
        val mImage = helper.getView<QMUIRadiusImageView>(R.id.article_image)
        val mTitle= helper.getView<TextView>(R.id.tv_Title)
        val mWords = helper.getView<TextView>(R.id.tv_words)
        // The cover field may hold several comma-separated images, and only the first is loaded.
        // When the field is empty, the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(item.articleCoverImage)){
                var images = item.articleCoverImage.split(",")
                GlideUtils.loadViewStringHolder(mContext,images[0],mImage)
        }
        mTitle.text = item.articleTitle
        // The count comes straight from the bean with the localized suffix appended and no space,
        // so "12" becomes "12" followed by the suffix text.
        mWords.text =item.articleWordsNumber+mContext.getString(R.string.word_article_num)

        // The whole item is serialized to JSON under the key "Data" so that the detail screen can
        // rebuild it without another lookup.
        mView.setOnClickListener {
            Router.newIntents(mContext).to(ArticleDetailActivity::class.java)
                .putString("Data", GsonUtils.objectToString(item))
                .launch()
        }
    }



}
