/*
 * Centred term dialog that one caller can reuse. initView only wires the close area, and
 * setFormationData fills the title as plain text and the other two parts from HTML.
 */
package com.zalbenex.cidian.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.popwindow.DialogHelper;

import com.zalbenex.cidian.R;
import com.zalbenex.cidian.ui.words.bean.WordFormationinfo;

/**
 * A dialog showing one formation term: its title, description and content (HTML).
 */
public class UITermDetailPopDialog extends DialogHelper {
    @BindView(R.id.tv_term_title)
    TextView tv_term_title;
    @BindView(R.id.tv_term_description)
    TextView tv_term_description;
    @BindView(R.id.tv_term_content)
    TextView tv_term_content;
    /**
     * Tapping anywhere in this layout closes the dialog.
     */
    @BindView(R.id.iv_delete)
    RelativeLayout iv_delete;

    public UITermDetailPopDialog(Activity context) {
        super(context, R.style.AlertDialogStyle);
        setFullWidthScreen_80();
        setGravity(Gravity.CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_term_detail;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        iv_delete.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Refills every field, since one dialog is reused for each lookup. Empty parts are hidden.
     */
    public void setFormationData(WordFormationinfo info) {
        // The title is plain text and stays visible even when empty.
        tv_term_title.setText(info.termTitle);
        setPart(tv_term_description, info.termDescription);
        setPart(tv_term_content, info.termContent);
    }

    private void setPart(TextView textView, String html) {
        if (TextUtils.isEmpty(html)) {
            textView.setVisibility(View.GONE);
        } else {
            // Visible is set again because an earlier term may have hidden the view, for example a
            // term with no description followed by one that has a description.
            textView.setVisibility(View.VISIBLE);
            // Html.fromHtml turns markup such as <b> into styled text instead of showing the tags.
            textView.setText(Html.fromHtml(html));
        }
    }
}
