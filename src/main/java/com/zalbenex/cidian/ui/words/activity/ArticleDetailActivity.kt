/*
 * Shows one article received as JSON in the "Data" intent extra, with the main title, author and
 * HTML content visible and their English counterparts hidden until the translate button is tapped.
 * initData parses the extra, fills every text view, sizes and loads the cover image, and then
 * wires the back and translate clicks. widgetClick handles those clicks, and englishShown records
 * the toggle state so each tap flips it.
 */
package com.zalbenex.cidian.ui.words.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView

import cn.droidlover.xdroidmvp.util.GsonUtils
import cn.droidlover.xdroidmvp.util.LanguageUtil
import cn.droidlover.xdroidmvp.util.ScreenUtils
import cn.droidlover.xdroidmvp.util.TintBar

import com.zalbenex.cidian.R
import com.zalbenex.cidian.present.XAP
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.words.bean.ArticleInfo
import com.zalbenex.cidian.util.GlideUtils
import kotlinx.android.synthetic.main.activity_article_detail.*

class ArticleDetailActivity : XActivity<XAP>(),View.OnClickListener {

    // Parsed once in initData and read everywhere with !!, so the "Data" extra must parse into a
    // non-null ArticleInfo.
    private var articleInfo:ArticleInfo? = null
    // False while the three English views are GONE; widgetClick keeps this flag, the button
    // styling and their visibility in step.
    private var englishShown:Boolean =false

    override fun widgetClick(v: View?) {

        when(v?.id){
            R.id.iv_back->{
                finish()
            }
            R.id.tv_words_translate->{
                // Each tap flips the state: showing English reverts to colored text on
                // bg_round_theme_white_25 and hides the views, otherwise white text on
                // bg_round_white_theme_25 shows them.
                if(englishShown){
                    englishShown =false
                    tv_words_translate.setTextColor(Color.parseColor("#FF5C58"))
                    tv_words_translate.setBackgroundResource(R.drawable.bg_round_theme_white_25)
                    tv_title_english.visibility = View.GONE
                    tv_author_english.visibility = View.GONE
                    tv_content_english.visibility = View.GONE
                }
                else{
                    tv_words_translate.setTextColor(Color.parseColor("#ffffff"))
                    tv_words_translate.setBackgroundResource(R.drawable.bg_round_white_theme_25)
                    englishShown = true
                    tv_title_english.visibility = View.VISIBLE
                    tv_author_english.visibility = View.VISIBLE
                    tv_content_english.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, false, 1)

        articleInfo = GsonUtils.getSingleBean(
                intent.getStringExtra("Data"),
               ArticleInfo::class.java
        )

        // Hidden first so the views match englishShown = false before any tap.
        tv_title_english.visibility = View.GONE
        tv_author_english.visibility = View.GONE
        tv_content_english.visibility = View.GONE

        tv_title.text = articleInfo!!.articleTitle
        tv_title_english.text = articleInfo!!.moreArticleTitle
        tv_author_china.text = articleInfo!!.authorName
        tv_author_english.text = articleInfo!!.moreAuthorName
        // Bodies go through LanguageUtil.parseContent and are then rendered as HTML, so markup
        // shows as styled text.
        tv_content.text = Html.fromHtml(LanguageUtil.parseContent(articleInfo!!.articleText))
        tv_content_english.text = Html.fromHtml(LanguageUtil.parseContent(articleInfo!!.moreArticleText))

        // Cover image keeps a 16:9 ratio of the screen width
        val resultLp = ivArticleImage.layoutParams
        // Integer division runs first: a 1080 px wide screen gives 1080 / 16 = 67, then 67 * 9 =
        // 603 px.
        resultLp.height = ScreenUtils.getScreenWidth(context) / 16 * 9
        ivArticleImage.layoutParams = resultLp

        GlideUtils.loadViewStringHolder(context,articleInfo!!.articleCoverImage,ivArticleImage)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        tv_words_translate.setOnClickListener(this)
    }

    override fun newP(): XAP {
        return XAP()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_article_detail
    }
}
