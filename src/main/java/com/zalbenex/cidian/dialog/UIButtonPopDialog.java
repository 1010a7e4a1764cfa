/*
 * Wraps a centered dialog, 80% of screen width, with a message, an optional title, an image, and
 * cancel and confirm buttons. Cancel reports "1" and confirm reports "2" to the listener, if one
 * is set, and each then closes the dialog. The setters change views bound through @BindView, so
 * they need those fields filled before they are called.
 */
package com.zalbenex.cidian.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.popwindow.DialogHelper;

import com.zalbenex.cidian.R;

public class UIButtonPopDialog extends DialogHelper {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    private Context context;
    public UIButtonPopDialog(Activity context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        setFullWidthScreen_80();
        setGravity(Gravity.CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_normal;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick("1");
                }
                dialogDismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick("2");
                }
                dialogDismiss();
            }
        });

    }

    @Override
    protected void dialogDismiss() {
        dismiss();
    }
    /**
     * Hides the image and pads the message 50 pixels above and below, in place of the image's
     * space.
     */
    public void setImageShow(){
        iv_image.setVisibility(View.GONE);
        tv_message.setPadding(0,50,0,50);
    }
    public void setConfirm(String str){
        tvConfirm.setText(str);
    }
    public void setCancel(String str){
        tvCancel.setText(str);
    }
    public void setMessage(String str){
        tv_message.setText(str);
    }
    /**
     * The title view becomes visible only once a title is set.
     */
    public void setTitle(String str){
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(str);
    }
    //设置文字和颜色
    public void setActionStrAndColor(String left,int colorLeft,String right,int colorRight){
        tvCancel.setText(left);
        tvCancel.setTextColor(ContextCompat.getColor(mContext, colorLeft));
        tvConfirm.setTextColor(ContextCompat.getColor(mContext, colorRight));
        tvConfirm.setText(right);
    }

}
