/*
 * Centred first-run privacy notice that shows the given policy page in a WebView. Agree records
 * consent in the "isFirstRun" preference and closes. Disagree closes the popup and exits the app
 * without touching the preference.
 */
package com.zalbenex.cidian.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.zalbenex.cidian.R;
import com.zalbenex.cidian.util.SharePreferceUtils;
import com.lxj.xpopup.core.CenterPopupView;

//在中心的Dialog：首次运行的隐私政策
public class CenterPrivacyPopupView extends CenterPopupView {
    private String privacyUrl;

    public CenterPrivacyPopupView(Context context, String privacyUrl) {
        super(context);
        this.privacyUrl = privacyUrl;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        WebView wv_privacy = findViewById(R.id.wv_privacy);
        // Links stay inside the popup's WebView.
        wv_privacy.setWebViewClient(new WebViewClient());
        // A null or empty url leaves the WebView blank while both buttons still work.
        if (!TextUtils.isEmpty(privacyUrl)) {
            wv_privacy.loadUrl(privacyUrl);
        }
        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity shows this popup while "isFirstRun" is missing or true, so agreeing
                // clears it and the popup never shows again.
                SharePreferceUtils.saveBoolean("isFirstRun", false);
                dismiss();
            }
        });
        findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is left as it was, so the notice is shown again on the next
                // launch.
                dismiss();
                ActivityManager.getInstance().exitApp();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_privacy;
    }
}
