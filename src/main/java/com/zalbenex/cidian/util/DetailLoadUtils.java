package com.zalbenex.cidian.util;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.zalbenex.cidian.dialog.CenterLoginPopupView;
import com.zalbenex.cidian.dialog.CenterNoFreePopupView;

/**
 * Checks made before paid or personal content opens: logged in, and membership.
 */
public class DetailLoadUtils {
    private static DetailLoadUtils instance;

    public static synchronized DetailLoadUtils getInstance() {
        if (instance == null) instance = new DetailLoadUtils();
        return instance;
    }

    /** True when the user is logged in; otherwise shows the login popup and returns false. */
    public boolean checkIsLogin(Context context) {
        if (SharePreferceUtils.getBoolean("IS_LOGIN", false)) return true;
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new CenterLoginPopupView(context))
                .show();
        return false;
    }

    /** Shows the "membership needed" popup and returns it, so the caller can set its listener. */
    public CenterNoFreePopupView showPopupView(Context context) {
        CenterNoFreePopupView popupView = new CenterNoFreePopupView(context);
        // Closed only through its own views, whose listener the caller sets.
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(popupView)
                .show();
        return popupView;
    }
}
