/*
 * Shows a bubble popup attached to a view with a single text option. Tapping it reports 1 to the
 * SimpleListener, if one is set, and closes the popup. Its text comes from updateType, which must
 * be called before onCreate, because the text is set only there.
 */
package com.zalbenex.cidian.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleListener;

import com.zalbenex.cidian.R;
import com.lxj.xpopup.core.BubbleAttachPopupView;

public class CustomWordPopup extends BubbleAttachPopupView {
    private Context mContext;
    private SimpleListener simpleListener;
    private TextView tv1;
    private String content;
    public SimpleListener getSimpleListener() {
        return simpleListener;
    }

    public void setOnSimpleListener(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }

    public CustomWordPopup(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv1 = findViewById(R.id.tv1);

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(simpleListener != null){
                    simpleListener.onClick(1);
                }
                dismiss();
            }
        });
        // Null content leaves the text view empty.
        tv1.setText(content);
    }

    /**
     * A call made after onCreate only stores the text; the label already shown keeps its old
     * value.
     */
    public void updateType(String content){
        this.content = content;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_word_popup;
    }

}
