/*
 * Centred prompt to sign in: the login entry opens LoginActivity and closes the popup, and the
 * cancel entry only closes it.
 */
package com.zalbenex.cidian.dialog;

import android.content.Context;
import android.view.View;

import cn.droidlover.xdroidmvp.router.Router;

import com.zalbenex.cidian.R;
import com.zalbenex.cidian.ui.user.LoginActivity;
import com.lxj.xpopup.core.CenterPopupView;

//在中心的Dialog：请先登录
public class CenterLoginPopupView extends CenterPopupView {

    public CenterLoginPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built from the popup's context, and the popup closes right after
                // so it is not left behind the login screen.
                Router.newIntents(getContext()).to(LoginActivity.class).launch();
                dismiss();
            }
        });
        // The callers turn off back and outside taps, so cancel is the only other way out.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_login;
    }
}
