/*
 * Shows a centered profile-edit dialog, 80% of screen width, prefilled from SharePreferceUtils
 * with name, phone, email and avatar. Tapping the avatar reports "1" to the listener and leaves
 * the dialog open, so a later updateImage call can show a new photo in it. Confirm builds an
 * EditUserBean holding only the trimmed name and passes it on before closing; the phone and email
 * fields are not returned. The close icon dismisses the dialog without reporting anything.
 */
package com.zalbenex.cidian.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.popwindow.DialogHelper;

import com.zalbenex.cidian.R;
import com.zalbenex.cidian.ui.mine.model.EditUserBean;
import com.zalbenex.cidian.util.SharePreferceUtils;

public class UIEditProfileDialog extends DialogHelper {
    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.ed_mine_Phone_number)
    EditText ed_mine_Phone_number;
    @BindView(R.id.ed_email)
    EditText ed_email;
    @BindView(R.id.tv_comfirm)
    TextView tv_comfirm;
    @BindView(R.id.iv_mine_image)
    ImageView iv_mine_image;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    private Context context;

    public UIEditProfileDialog(Activity context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        setFullWidthScreen_80();
        setGravity(Gravity.CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_name;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ed_name.setText(SharePreferceUtils.getString("USER_NAME"));
        ed_mine_Phone_number.setText(SharePreferceUtils.getString("USER_PHONE"));
        ed_email.setText(SharePreferceUtils.getString("userEmail"));
        // A stored photo URL is loaded as a circle; without one, a placeholder resource is shown.
        if(!TextUtils.isEmpty(SharePreferceUtils.getString("Photo"))){
            ILFactory.getLoader().loadCircle(SharePreferceUtils.getString("Photo"), iv_mine_image, null);
        }else {
            iv_mine_image.setImageResource(R.mipmap.ic_update_user_profile);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogDismiss();
            }
        });
        iv_mine_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick("1");
                }
            }
        });
        tv_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only userNick is filled; the other EditUserBean fields keep their defaults.
                EditUserBean bean = new EditUserBean();
                bean.userNick = ed_name.getText().toString().trim();
                if (listener != null) {
                    listener.onClick(bean);
                }
                dialogDismiss();
            }
        });

    }

    @Override
    protected void dialogDismiss() {
        dismiss();
    }

    public void setName(String str) {
        ed_name.setText(str);
    }

    public void setPhoneNumber(String str) {
        ed_mine_Phone_number.setText(str);
    }
    /**
     * Loads photo as a circle into the avatar, without the empty check done in initView.
     */
    public void updateImage(String photo){
        ILFactory.getLoader().loadCircle(photo,iv_mine_image,null);
    }
}
