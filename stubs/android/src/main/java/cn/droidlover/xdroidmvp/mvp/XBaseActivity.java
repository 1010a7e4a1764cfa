// Stands in for the app maker's changed XDroidMvp library (cn.droidlover.xdroidmvp).
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.droidlover.xdroidmvp.bean.EventBusModel;
import cn.droidlover.xdroidmvp.util.ActivityManager;
import cn.droidlover.xdroidmvp.util.EventBusUtils;
import cn.droidlover.xdroidmvp.util.ScreenUtils;
import cn.droidlover.xdroidmvp.util.TintBar;

/**
 * Base activity: lays out getLayoutId(), runs initData once the views exist, creates and attaches
 * the presenter on first getP(), and receives EventBus posts from create to destroy.
 */
public abstract class XBaseActivity<P extends IPresent> extends RxAppCompatActivity implements IView<P> {
    protected Activity context;
    protected int mPage = 1;
    protected int screenWidth;
    protected int screenHeight;

    private P p;
    private RxPermissions rxPermissions;
    private Dialog progressDialog;
    private boolean shouldPaddingTop = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityManager.getInstance().add(this);
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        EventBusUtils.register(this);
        int id = getLayoutId();
        if (id > 0) setContentView(id);
        if (shouldPaddingTop) {
            // The content is laid out beneath a transparent status bar and padded down by its height.
            TintBar.fitTitleBar(this, null, true, 1);
            ViewGroup content = findViewById(android.R.id.content);
            View root = content == null ? null : content.getChildAt(0);
            if (root != null) {
                root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + ScreenUtils.getStatusBarHeight(this),
                        root.getPaddingRight(), root.getPaddingBottom());
            }
        }
        initData(savedInstanceState);
    }

    public P getP() {
        if (p == null) p = newP();
        if (p != null && !p.hasV()) p.attachV(this);
        return p;
    }

    public abstract P newP();

    public int getLayoutId() {
        return 0;
    }

    public abstract void initData(Bundle savedInstanceState);

    public void widgetClick(View v) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusModel event) {
    }

    public void showProgressDialog() {
        if (isFinishing() || isDestroyed()) return;
        if (progressDialog == null) progressDialog = ProgressDialogs.create(this);
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing() && !isDestroyed()) progressDialog.dismiss();
    }

    /** Whether the content root is padded down by the status-bar height; call it from getLayoutId(). */
    public void setShouldPaddingTop(boolean b) {
        shouldPaddingTop = b;
    }

    /** Transparent status bar over the content, with dark or light icons. */
    public void setStatusColor(boolean dark, int type) {
        TintBar.fitTitleBar(this, null, dark, type);
    }

    /** Dark (black) status-bar icons. */
    public void setStatusBlack() {
        TintBar.setDarkIcons(this, true);
    }

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) rxPermissions = new RxPermissions(this);
        return rxPermissions;
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        hideProgressDialog();
        if (p != null) p.detachV();
        ActivityManager.getInstance().remove(this);
        super.onDestroy();
    }
}
