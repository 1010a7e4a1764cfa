/*
 * Opens a screen with a colored title bar whose back image finishes the activity, reads the "Data"
 * extra into data and then calls initNetData, with WordsMoreAP as presenter.
 */
package com.zalbenex.cidian.ui.words.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View

import cn.droidlover.xdroidmvp.util.TintBar

import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.words.present.WordsMoreAP
import kotlinx.android.synthetic.main.activity_words_more.*

class MoreWordsActivity : XActivity<WordsMoreAP>(),View.OnClickListener {

    // Null when the starting intent carries no "Data" extra.
    private var data:String? = null
    override fun widgetClick(v: View?) {

        when(v?.id){

        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, true, 1)

        uiTitle.setBackImageVisiale(true)
        uiTitle.setBackImageView(R.mipmap.ic_back_write)
        uiTitle.setOnBackImageClickListener {
            finish()
        }
        // The same color value ArticleDetailActivity gives its translate button text while English
        // is hidden.
        uiTitle.setBackGroundColor(Color.parseColor("#FF5C58"))

        data = intent.getStringExtra("Data")

        initNetData()

    }

    override fun newP(): WordsMoreAP {
        return WordsMoreAP()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_words_more
    }


    private fun initNetData() {
    }
}
