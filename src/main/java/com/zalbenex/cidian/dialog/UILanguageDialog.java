/*
 * Centred dialog listing languages in a vertical RecyclerView. initView builds the adapter over an
 * empty list, and updateData later replaces its rows with a copy of the caller's list. Each row's
 * click is attached in convert and reports the row's current adapter position to the listener from
 * setOnSimpleListener.
 */
package com.zalbenex.cidian.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleListener;
import cn.droidlover.xdroidmvp.popwindow.DialogHelper;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbenex.cidian.R;
import com.zalbenex.cidian.model.MLanguage;
import com.zalbenex.cidian.ui.mine.adapter.LanguageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of languages. A tap reports the row's index in the list given to updateData, then the
 * dialog closes.
 */
public class UILanguageDialog extends DialogHelper {
    @BindView(R.id.languageRecyclerView)
    RecyclerView languageRecyclerView;
    /**
     * Null until initView runs, so updateData can only be called after the dialog's views are
     * built.
     */
    private LanguageAdapter mAdapter;
    private SimpleListener simpleListener;

    public void setOnSimpleListener(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }

    public UILanguageDialog(Activity context) {
        super(context, R.style.AlertDialogStyle);
        setFullWidthScreen_80();
        setGravity(Gravity.CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_language;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        languageRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new LanguageAdapter(R.layout.item_language, mContext, new ArrayList<MLanguage>()) {
            @Override
            protected void convert(final BaseViewHolder helper, MLanguage item) {
                // The base LanguageAdapter fills the row first. The click listener is set again
                // each time a row is bound, so a recycled view reports its new position.
                super.convert(helper, item);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (simpleListener != null) {
                            // The position is read at tap time, not bind time; RecyclerView gives
                            // NO_POSITION (-1) for a row that is being removed.
                            simpleListener.onClick(helper.getAdapterPosition());
                        }
                        dialogDismiss();
                    }
                });
            }
        };
        languageRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void dialogDismiss() {
        dismiss();
    }

    /**
     * Replaces the rows; callers push the list again before every show.
     */
    public void updateData(List<MLanguage> list) {
        // A copy, so later changes to the caller's list do not reach the adapter, and null gives
        // an empty list. For example, after three languages are passed, taps report 0, 1 or 2.
        mAdapter.setNewData(list == null ? new ArrayList<MLanguage>() : new ArrayList<MLanguage>(list));
    }
}
