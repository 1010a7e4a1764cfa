/*
 * Caches the views of one home banner page: the PileAvertView row, the name and content text, and
 * the clickable container. They are looked up once by id in the constructor so HomeTopAdapter can
 * fill them on each bind.
 */
package com.zalbenex.cidian.ui.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbenex.cidian.R;
import com.zalbenex.cidian.view.PileAvertView;

public class HomeTopHolder extends RecyclerView.ViewHolder {
    public PileAvertView mLinear;
    public TextView tvName, tv_content;
    public LinearLayout mlinearHomeTop;

    public HomeTopHolder(View view) {
        super(view);
        mLinear = view.findViewById(R.id.mLinear);
        tvName = view.findViewById(R.id.tvName);
        tv_content = view.findViewById(R.id.tv_content);
        mlinearHomeTop = view.findViewById(R.id.mlinearHomeTop);
    }
}
