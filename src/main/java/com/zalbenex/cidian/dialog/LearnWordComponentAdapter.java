/*
 * Binds CharacterExhibitAudio items to rows of a draggable list, with each row showing the item's
 * name in one of three typefaces chosen by fontLibrary. Tapping a row's name passes the row's
 * current position to a SimpleListener. Repeat taps within 700 ms are dropped, using one timestamp
 * shared by every row.
 */
package com.zalbenex.cidian.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleListener;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbenex.cidian.R;
import com.zalbenex.cidian.ui.words.bean.CharacterExhibitAudio;

import java.util.List;

public class LearnWordComponentAdapter extends BaseItemDraggableAdapter<CharacterExhibitAudio, BaseViewHolder> {
    private List<CharacterExhibitAudio> data;
    private SimpleListener simpleListener;
    private Activity activity;
    private Typeface tf,tfs;
    /**
     * Time of the last accepted click, in milliseconds since the epoch. It starts at 0, so the
     * first click passes.
     */
    long lastClick = 0;
    public SimpleListener getSimpleListener() {
        return simpleListener;
    }

    public void setOnSimpleListener(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }
    public LearnWordComponentAdapter(int layoutResId, Activity activity,
                                     List<CharacterExhibitAudio> data, Typeface tf, Typeface tfs) {
        super(layoutResId, data);
        this.activity = activity;
        this.data = data;
        this.tfs = tfs;
        this.tf = tf;
    }

    @Override
    protected void convert(BaseViewHolder helper, CharacterExhibitAudio item) {
        final TextView tvItem = helper.getView(R.id.tv_name);
        // 0 selects the system default typeface, 1 the first typeface given to the constructor and
        // 2 the second.
        if(item.fontLibrary == 0){
            tvItem.setTypeface(Typeface.DEFAULT);
        }else if(item.fontLibrary == 1){
            tvItem.setTypeface(tf);
        }else if(item.fontLibrary == 2){
            tvItem.setTypeface(tfs);
        }
        if(item != null){
            tvItem.setText(item.name);
        }
        // Read at click time, so a row moved since its bind reports where it is now.
        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!fastClick()) {
                    return;
                }
                if(simpleListener != null){
                    simpleListener.onClick(helper.getLayoutPosition());
                }
            }
        });
    }
    // 700ms 内的重复点击无效
    private boolean fastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClick;
        // Returns true and records the time only when more than 700 ms have passed. Example: if
        // the last accepted click was at 10,000, a click at 10,700 differs by 700 and is dropped,
        // while one at 10,701 is accepted and becomes the new mark.
        if (timeD <= 700) {
            return false;
        }
        lastClick = time;
        return true;
    }
}
