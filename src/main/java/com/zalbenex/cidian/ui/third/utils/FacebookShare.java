package com.zalbenex.cidian.ui.third.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a page link to Facebook through the system share sheet (ACTION_SEND), without the
 * Facebook SDK.
 */
public class FacebookShare {
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static FacebookShare instance;
    private Activity activity;

    public static synchronized FacebookShare getInstance() {
        if (instance == null) instance = new FacebookShare();
        return instance;
    }

    /** The screen that shares next; set again by each screen that offers sharing. */
    public void initShare(Activity activity) {
        this.activity = activity;
    }

    /** The share sheet reports no result, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Type 0 shares title and link; type 1 also names the picture's address. Goes to the Facebook
     * app when it is installed, otherwise to the system chooser.
     */
    public void share(int type, String title, String url, String imageUrl) {
        String text = title + "\n" + url;
        if (type == 1 && !TextUtils.isEmpty(imageUrl)) text += "\n" + imageUrl;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text);
        intent.setPackage(FACEBOOK_PACKAGE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setPackage(null);
            intent = Intent.createChooser(intent, title);
        }
        activity.startActivity(intent);
    }
}
