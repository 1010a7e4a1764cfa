/*
 * Shows each MLanguage as one text row, on top of a base adapter that supports dragging items.
 */
package com.zalbenex.cidian.ui.mine.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbenex.cidian.R;
import com.zalbenex.cidian.model.MLanguage;

import java.util.List;

public class LanguageAdapter extends BaseItemDraggableAdapter<MLanguage, BaseViewHolder> {

    private Context context;

    public LanguageAdapter(int layoutResId, Context context,
                           List<MLanguage> data) {
        super(layoutResId, data);

        this.context = context;
    }


    /**
     * Sets the item's language name into the row's text view; nothing else is bound.
     */
    @Override
    protected void convert(BaseViewHolder helper, MLanguage item) {

        helper.setText(R.id.item_catalog_text, item.getLanguageName());


    }

}
