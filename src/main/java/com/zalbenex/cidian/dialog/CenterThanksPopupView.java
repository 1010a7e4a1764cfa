/*
 * Shows a centered thanks popup that is closed from its checkbox image, and dims the host
 * Activity's window while it is open. onCreate sets the window alpha to 0.8 and onDismiss puts it
 * back to 1, so the two calls must stay paired. Both cast getContext() to Activity, so the popup
 * must be built with an Activity context.
 */
package com.zalbenex.cidian.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.util.ScreenUtils;

import com.zalbenex.cidian.R;
import com.lxj.xpopup.core.CenterPopupView;

//在中心的Dialog
public class CenterThanksPopupView extends CenterPopupView {
    //实现自定义布局只需集成CenterPopupView即可，在这里完成你的所有业务
    public CenterThanksPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView iv_checkbox = findViewById(R.id.ic_words_checkbox);
        iv_checkbox.setVisibility(VISIBLE);
        iv_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener set on the popup takes over closing it through its onDismiss; without
                // a listener, the click dismisses the popup directly.
                if(listener != null){
                    listener.onDismiss();
                }else {
                    dismiss();
                }
            }
        });
        ScreenUtils.setBackgroundAlpha((Activity) getContext(), 0.8f);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        ScreenUtils.setBackgroundAlpha((Activity) getContext(), 1f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_thanks;
    }
}
