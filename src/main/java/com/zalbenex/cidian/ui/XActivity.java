/*
 * Base activity that the app's screens extend. Whenever resources are read, it pins the font scale
 * to 1 and applies the stored "language" locale. It locks portrait, adds each instance to
 * AppManager on create, and removes it on destroy and on back press. Events with tag LOGIN_POP
 * show a login popup only while the stored IS_LOGOUT flag is false; tag user_score_pay shows a
 * confirm dialog. Clicks pass a 500 ms throttle before reaching widgetClick, which subclasses
 * override.
 */
package com.zalbenex.cidian.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

import cn.droidlover.xdroidmvp.base.SimpleListener;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.bean.EventBusModel;
import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XBaseActivity;

import com.zalbenex.cidian.R;
import com.zalbenex.cidian.dialog.CenterLogOutPopupView;
import com.zalbenex.cidian.dialog.UIButtonPopDialog;
import com.zalbenex.cidian.util.AppManager;
import com.zalbenex.cidian.util.SharePreferceUtils;
import com.lxj.xpopup.XPopup;

public class XActivity<P extends IPresent> extends XBaseActivity<P> implements View.OnClickListener {

    private UIButtonPopDialog confirmDialog;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Pinning fontScale to 1 keeps text sizes independent of the system font-size setting;
        // updateConfiguration runs only when the scale differs.
        if (configuration.fontScale != 1) {//非默认值
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        // The language picked in the personal centre ("language", a code such as zh-CN) sets the
        // locale, so every screen built after the relaunch shows its texts.
        String language = SharedPref.getInstance(this).getString("language", "");
        // An empty value keeps the system locale; comparing first skips the update when, say,
        // "zh-CN" already matches the configured zh_CN locale.
        if (!TextUtils.isEmpty(language) && !Locale.forLanguageTag(language).equals(configuration.locale)) {
            configuration.setLocale(Locale.forLanguageTag(language));
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Registration here is paired with finishActivity in onDestroy and onBackPressed.
        AppManager.getInstance().addActivity(this);
    }

    @Override
    public void onEventMainThread(EventBusModel event) {
        super.onEventMainThread(event);
        if (TextUtils.equals("LOGIN_POP", event.getTag())) {//弹出登录提示
            // The flag is set before the popup shows, so repeated LOGIN_POP events show one popup
            // until IS_LOGOUT is set back to false.
            boolean isLogout = SharePreferceUtils.getBoolean("IS_LOGOUT", false);
            if (!isLogout) {
                SharePreferceUtils.saveBoolean("IS_LOGOUT", true);
                logOutPopup(event.getMsg());
            }
        } else if (TextUtils.equals("user_score_pay", event.getTag())) {//积分不足弹出
            deleteLogOutDialog();
        }
    }

    /**
     * 不足弹出框
     */
    private void deleteLogOutDialog() {
        // Built on the activity that is current, and built again once another one is current (the
        // one it was built on may be finished). Confirming finishes the activity it was built on.
        Activity con = AppManager.getInstance().currentActivity();
        // A dialog tied to another activity is replaced; otherwise the existing one is shown again
        // with its listener.
        if (confirmDialog == null || confirmDialog.getOwnerActivity() != con) {
            confirmDialog = new UIButtonPopDialog(con);
            confirmDialog.setOwnerActivity(con);
            confirmDialog.setMessage(getString(R.string.mine_score_pay_confirm));
            confirmDialog.setConfirm(getString(R.string.mine_go_invest));
            confirmDialog.setImageShow();
            confirmDialog.setSimpleListener(new SimpleListener() {
                @Override
                public void onClick(String id) {
                    // Only the id "2" callback, marked as confirm, finishes the owner activity and
                    // closes the dialog; other ids do nothing here.
                    if (id == "2") {//确定
                        con.finish();
                        confirmDialog.dismiss();
                    }
                }
            });
        }
        // Set on every show, so neither a new nor a reused dialog closes on an outside tap.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    /**
     * 退出绑定提示弹出
     */
    private void logOutPopup(String msg) {
        Activity currentActivity = AppManager.getInstance().currentActivity();
        // Built on the current activity; back presses and outside taps do not dismiss it, and no
        // shadow background is drawn.
        new XPopup.Builder(currentActivity)
                .hasShadowBg(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new CenterLogOutPopupView(currentActivity, msg))
                .show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public P newP() {
        return getP();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * Time of the last accepted click in milliseconds; starting at 0 lets the first click pass.
     */
    long lastClick = 0;

    @Override
    public void onClick(View v) {
        if (fastClick()) {
            widgetClick(v);
        }
    }

    /**
     * Returns true when a click is accepted: with lastClick 1000, a click at 1400 gives 400 ≤ 500
     * and is dropped, while one at 1600 passes and sets lastClick to 1600; dropped clicks leave
     * lastClick unchanged.
     */
    private boolean fastClick() {
        if (System.currentTimeMillis() - lastClick <= 500) {
            return false;
        }
        lastClick = System.currentTimeMillis();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, removing this activity from AppManager without
        // waiting for onDestroy.
        AppManager.getInstance().finishActivity(this);
    }
}
