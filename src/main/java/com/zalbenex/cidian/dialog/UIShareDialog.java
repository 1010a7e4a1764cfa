/*
 * Centred share chooser whose three entries are wired once in initView. If no listener is set,
 * Twitter and Facebook just close the dialog, as cancel does.
 */
package com.zalbenex.cidian.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.popwindow.DialogHelper;

import com.zalbenex.cidian.R;

/**
 * Choice of share target. Twitter reports "twitter" and Facebook reports "facebook" to the
 * listener, which does the sharing, then the dialog closes.
 */
public class UIShareDialog extends DialogHelper {
    @BindView(R.id.tv_twitter)
    TextView tv_twitter;
    @BindView(R.id.tv_facebook)
    TextView tv_facebook;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    public UIShareDialog(Activity context) {
        super(context, R.style.AlertDialogStyle);
        setFullWidthScreen_80();
        setGravity(Gravity.CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_share;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        tv_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener is inherited and optional, and the string is the only thing that tells
                // the caller which entry was tapped.
                if (listener != null) {
                    listener.onClick("twitter");
                }
                // Closes after the callback, so the caller's code runs while the dialog is still
                // showing.
                dialogDismiss();
            }
        });
        tv_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick("facebook");
                }
                dialogDismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogDismiss();
            }
        });
    }

    /**
     * All three entries close the dialog through this method.
     */
    @Override
    protected void dialogDismiss() {
        dismiss();
    }
}
