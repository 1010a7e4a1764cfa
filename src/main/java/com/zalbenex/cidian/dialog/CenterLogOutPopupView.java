package com.zalbenex.cidian.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.bean.EventBusModel;
import cn.droidlover.xdroidmvp.util.EventBusUtils;

import com.zalbenex.cidian.R;
import com.zalbenex.cidian.util.SharePreferceUtils;
import com.lxj.xpopup.core.CenterPopupView;

//在中心的Dialog：登录失效
public class CenterLogOutPopupView extends CenterPopupView {
    private String msg;

    public CenterLogOutPopupView(Context context, String msg) {
        super(context);
        this.msg = msg;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_message = findViewById(R.id.tv_message);
        tv_message.setText(msg);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // XActivity sets IS_LOGOUT when it shows this popup and ignores LOGIN_POP while it
                // is true, so it is cleared here for the next expired session.
                SharePreferceUtils.saveBoolean("IS_LOGOUT", false);
                // MainActivity answers NEW_LOGIN by opening the login screen.
                EventBusModel model = new EventBusModel();
                model.setTag("NEW_LOGIN");
                EventBusUtils.sendEvent(model);
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_logout;
    }
}
