/*
 * Centred notice that the content is paid, offering membership. Both buttons defer to the listener
 * field when it is set: confirm reports the popup and the tapped view, close reports onDismiss,
 * and closing is left to the caller. With no listener, confirm opens CreateMemberActivity and both
 * buttons dismiss the popup themselves.
 */
package com.zalbenex.cidian.dialog;

import android.content.Context;
import android.view.View;

import cn.droidlover.xdroidmvp.router.Router;

import com.zalbenex.cidian.R;
import com.zalbenex.cidian.ui.third.CreateMemberActivity;
import com.lxj.xpopup.core.CenterPopupView;

//在中心的Dialog：付费内容，开通会员
public class CenterNoFreePopupView extends CenterPopupView {

    public CenterNoFreePopupView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the caller opens CreateMemberActivity with its own "ID" and
                // decides when to close; without one the popup opens it itself.
                if (listener != null) {
                    listener.onConfirm(CenterNoFreePopupView.this, v);
                } else {
                    Router.newIntents(getContext()).to(CreateMemberActivity.class).launch();
                    dismiss();
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The popup does not dismiss itself here, so it stays open unless the listener
                    // closes it.
                    listener.onDismiss();
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_no_free;
    }
}
