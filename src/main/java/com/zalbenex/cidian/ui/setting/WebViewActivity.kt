/*
 * Shows a web page whose address comes in the "WEB_URL" extra, and puts the page's own title in
 * the bar once it has loaded. Back first steps through the page history and leaves the screen only
 * when there is none.
 */
package com.zalbenex.cidian.ui.setting

import android.os.Bundle
import android.webkit.WebViewClient

import cn.droidlover.xdroidmvp.util.TintBar

import com.zalbenex.cidian.R
import com.zalbenex.cidian.present.XAP
import com.zalbenex.cidian.ui.XActivity
import kotlinx.android.synthetic.main.activity_web_view.*

/**
 * Shows the page passed in the "WEB_URL" extra (about us, terms, privacy, help centre).
 */
class WebViewActivity : XActivity<XAP>() {

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, true, 1)
        uiTitle.setRightContentVisbile(false)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setOnBackImageClickListener { finish() }
        mWebView.settings.javaScriptEnabled = true
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: android.webkit.WebView, url: String?) {
                // Pages that report no title leave the bar unchanged.
                if (!view.title.isNullOrEmpty()) uiTitle.setTitleText(view.title)
            }
        }
        val url = intent.getStringExtra("WEB_URL")
        // With a missing or empty address the view stays blank.
        if (!url.isNullOrEmpty()) mWebView.loadUrl(url)
    }

    override fun onBackPressed() {
        if (mWebView.canGoBack()) mWebView.goBack() else super.onBackPressed()
    }

    override fun newP(): XAP {
        return XAP()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_view
    }
}
