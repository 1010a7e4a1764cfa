/*
 * Centred form for changing the password with old, new and confirmation fields. Confirm trims all
 * three, and an empty field or a mismatch shows a toast and keeps the popup open. Otherwise the
 * three values go to the listener from setOnSimpleListener and the popup closes; cancel only
 * closes.
 */
package com.zalbenex.cidian.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.droidlover.xdroidmvp.base.SimpleListener;
import cn.droidlover.xdroidmvp.util.ToastUtils;

import com.zalbenex.cidian.R;
import com.lxj.xpopup.core.CenterPopupView;

//在中心的Dialog：修改密码
public class CenterPasswordPopupView extends CenterPopupView {
    /**
     * May stay null; confirm then still validates and closes without reporting anything.
     */
    private SimpleListener simpleListener;

    public void setOnSimpleListener(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }

    public CenterPasswordPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        final EditText ed_old_password = findViewById(R.id.ed_old_password);
        final EditText ed_new_password = findViewById(R.id.ed_new_password);
        final EditText ed_confirm_password = findViewById(R.id.ed_confirm_password);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a field of only spaces count as empty, so "  " becomes "" and
                // triggers the first toast.
                String oldPwd = ed_old_password.getText().toString().trim();
                String newPwd = ed_new_password.getText().toString().trim();
                String confirmPwd = ed_confirm_password.getText().toString().trim();
                if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
                    ToastUtils.showMessage(getContext(), getContext().getString(R.string.login_find_enter_password));
                    return;
                }
                // Compared after trimming, so "abc " and "abc" match and pass.
                if (!TextUtils.equals(newPwd, confirmPwd)) {
                    ToastUtils.showMessage(getContext(), getContext().getString(R.string.login_enter_password_twice));
                    return;
                }
                // Old, new and confirmation go to the listener as typed.
                if (simpleListener != null) {
                    simpleListener.onClick(oldPwd, newPwd, confirmPwd);
                }
                // Runs even with no listener; the popup itself sends nothing anywhere.
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_password;
    }
}
