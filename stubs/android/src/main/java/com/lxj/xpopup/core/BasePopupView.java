// Stands in for the app maker's changed XPopup library (com.lxj.xpopup).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

/**
 * A popup laid over the current activity: show() adds it, full size, to the activity's content
 * frame, with the layout of getImplLayoutId() inside (centred unless a subclass places it).
 * The back key and a tap outside that layout close it when the builder allows.
 */
public class BasePopupView extends FrameLayout {
    private boolean hasShadowBg = true;
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;
    private int popupHeight;
    View atView;
    int offsetX, offsetY;

    View content;
    private boolean created, showing;
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            if (dismissOnBackPressed) dismiss();
        }
    };

    public BasePopupView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** Called by XPopup.Builder.asCustom. */
    public void applySettings(boolean hasShadowBg, boolean dismissOnBackPressed, boolean dismissOnTouchOutside,
                              int popupHeight, View atView, int offsetX, int offsetY) {
        this.hasShadowBg = hasShadowBg;
        this.dismissOnBackPressed = dismissOnBackPressed;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.popupHeight = popupHeight;
        this.atView = atView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, on the first show(), after the layout is inflated. */
    protected void onCreate() {
    }

    /** Called after the popup has been taken off the screen. */
    protected void onDismiss() {
    }

    /** How the inflated layout is put into the popup; the bubble wraps it. */
    View wrapContent(View impl) {
        return impl;
    }

    /**
     * This stub shows the popup at once, with no animation. XPopup animates the popup and its
     * shadow in.
     */
    public BasePopupView show() {
        if (showing) return this;
        Activity activity = activityOf(getContext());
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            View impl = layoutId == 0 ? new View(getContext())
                    : LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            if (!(impl.getLayoutParams() instanceof LayoutParams)) {
                impl.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            LayoutParams lp = (LayoutParams) impl.getLayoutParams();
            if (popupHeight > 0) lp.height = popupHeight;
            content = wrapContent(impl);
            LayoutParams clp = (LayoutParams) content.getLayoutParams();
            if (clp.gravity == LayoutParams.UNSPECIFIED_GRAVITY) clp.gravity = android.view.Gravity.CENTER;
            addView(content);
            onCreate();
        }
        setBackgroundColor(hasShadowBg ? 0x7F000000 : 0);
        ViewGroup host = activity.findViewById(android.R.id.content);
        host.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        if (activity instanceof ComponentActivity) {
            backCallback.remove();
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
            backCallback.setEnabled(true);
        }
        requestFocus();
        return this;
    }

    /**
     * The view is removed and onDismiss runs right away here. In XPopup, onDismiss follows the
     * dismiss animation.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        backCallback.setEnabled(false);
        backCallback.remove();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && dismissOnBackPressed) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouchOutside) {
            Rect rect = new Rect();
            if (content != null) content.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())) dismiss();
        }
        return true;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("a popup needs an Activity context");
    }
}
