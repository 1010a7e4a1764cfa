/*
 * Shows a bubble popup attached to a view, with up to three options, tv1 to tv3. A click on one
 * reports 1, 2 or 3 to a SimpleListener and closes the popup. updateImageType must be called
 * before the popup is created, because onCreate reads the stored selection and list to choose the
 * highlighted option and the visible options and dividers. updateTextBackground first resets all
 * three options to the unselected look and then paints the chosen one in the theme color. It keeps
 * rounded top and bottom shapes on the first and last option.
 */
package com.zalbenex.cidian.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.droidlover.xdroidmvp.base.SimpleListener;

import com.zalbenex.cidian.R;
import com.lxj.xpopup.core.BubbleAttachPopupView;

import java.util.List;

public class CustomWordImagePopup extends BubbleAttachPopupView {
    private Context mContext;
    /**
     * The selected option as the string "1", "2" or "3". It stays "1" until updateImageType
     * replaces it.
     */
    private String imageType = "1";
    private SimpleListener simpleListener;
    private View view_line1;
    private View view_line2;
    private TextView tv1,tv2,tv3;
    /**
     * Codes of the options to show: each "1", "2" or "3" makes the matching text view visible. A
     * null or empty list leaves visibility as the layout sets it.
     */
    private List<String> list;
    public SimpleListener getSimpleListener() {
        return simpleListener;
    }

    public void setOnSimpleListener(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }

    public CustomWordImagePopup(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        view_line1 = findViewById(R.id.view_line1);
        view_line2 = findViewById(R.id.view_line2);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option click highlights itself, passes its number to the listener if one is
                // set, then dismisses the popup.
                updateTextBackground("1");
                if(simpleListener != null){
                    simpleListener.onClick(1);
                }
                dismiss();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTextBackground("2");
                if(simpleListener != null){
                    simpleListener.onClick(2);
                }
                dismiss();
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTextBackground("3");
                if(simpleListener != null){
                    simpleListener.onClick(3);
                }
                dismiss();
            }
        });
        updateTextBackground(imageType);
    }


    /**
     * Sets the unselected look: dark text on white. tv1 and tv3 use the rounded top and bottom
     * white shapes so the corners of the bubble stay rounded.
     */
    private void updateBackground() {
        tv1.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        tv1.setBackgroundResource(R.drawable.bg_shape_white_10_top);
        tv2.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        tv2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_white));
        tv3.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        tv3.setBackgroundResource(R.drawable.bg_shape_white_10_bottom);
    }


    /**
     * A null or empty imageTypes skips the highlight but still applies the list's visibility. A
     * value other than "1" to "3" resets all three options and highlights none. Example: "3" gives
     * tv3 white text on the rounded theme bottom shape, while tv1 keeps its white top shape.
     */
    public void updateTextBackground(String imageTypes) {
        if (!TextUtils.isEmpty(imageTypes)) {
            updateBackground();
            if (imageTypes.equals("1")) {
                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
                tv1.setBackgroundResource(R.drawable.bg_shape_theme_10_top);
                tv3.setBackgroundResource(R.drawable.bg_shape_white_10_bottom);
            } else if (imageTypes.equals("2")) {
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
                tv2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_theme));
            } else if (imageTypes.equals("3")) {
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
                tv1.setBackgroundResource(R.drawable.bg_shape_white_10_top);
                tv3.setBackgroundResource(R.drawable.bg_shape_theme_10_bottom);

            }
        }
        if(list == null || list.size() == 0){
            return;
        }
        // Two entries switch on the first divider and three switch on the second. One entry, or
        // more than three, switches on neither.
        if (list.size() == 2) {
            view_line1.setVisibility(View.VISIBLE);
        } else if (list.size() == 3) {
            view_line2.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < list.size(); i++) {
            String data = list.get(i);
            if (data.equals("1")) {
                tv1.setVisibility(View.VISIBLE);
            } else if (data.equals("2")) {
                tv2.setVisibility(View.VISIBLE);
            } else if (data.equals("3")) {
                tv3.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Stores the selection as its decimal string, so 2 becomes "2", and keeps the list reference.
     * Neither takes effect until onCreate or the next updateTextBackground call.
     */
    public void updateImageType(int imageType, List<String> mData) {
        this.imageType = Integer.toString(imageType);
        this.list = mData;


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_word_image_popup;
    }

}
