package com.zalbenex.cidian.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.popwindow.DialogHelper;
import cn.droidlover.xdroidmvp.router.Router;

import com.zalbenex.cidian.R;
import com.zalbenex.cidian.ui.characters.activity.PinyinCharactersActivity;
import com.zalbenex.cidian.ui.mine.MineActivity;

/**
 * The sheet of the bottom bar's centre button: the personal centre and pinyin lookup. Each entry
 * opens its screen and closes the sheet.
 */
public class UIMainBottomDialog extends DialogHelper {
    @BindView(R.id.tv_mine)
    TextView tv_mine;
    @BindView(R.id.tv_pinyin)
    TextView tv_pinyin;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private Activity activity;

    /**
     * Full width at the bottom of the screen.
     */
    public UIMainBottomDialog(Activity context) {
        super(context, R.style.AlertDialogStyle);
        this.activity = context;
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.BOTTOM);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_main_bottom;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        tv_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TYPE "1" is the personal centre with its back arrow.
                Router.newIntent(activity).to(MineActivity.class).putString("TYPE", "1").launch();
                dialogDismiss();
            }
        });
        tv_pinyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.newIntent(activity).to(PinyinCharactersActivity.class).launch();
                dialogDismiss();
            }
        });
    }

    /**
     * Makes the cancel entry and a tap outside the sheet close it.
     */
    public void setOnCancelListener() {
        setCanceledOnTouchOutside(true);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogDismiss();
            }
        });
    }

    @Override
    protected void dialogDismiss() {
        dismiss();
    }
}
