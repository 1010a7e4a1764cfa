/*
 * Banner adapter that shows each string in its list as an image: it inflates the round-image
 * layout into an ImageHolder and loads the string through GlideUtils.
 */
package com.zalbenex.cidian.ui.words.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.base.SimpleListener;

import com.zalbenex.cidian.R;
import com.zalbenex.cidian.util.GlideUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ImageRoundAdapter extends BannerAdapter<String, RecyclerView.ViewHolder> {
    private Context context;
    private SimpleListener simpleListener;
    public SimpleListener getSimpleListener() {
        return simpleListener;
    }
    public void setOnSimpleListener(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }
    public ImageRoundAdapter(List<String> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(BannerUtils.getView(parent, R.layout.banner_round_image));
    }


    @Override
    public void onBindView(RecyclerView.ViewHolder holder, String data, int position, int size) {
        ImageHolder imageHolder = (ImageHolder) holder;
        // An empty or null string skips both the visibility change and the load, leaving the
        // holder's image view exactly as it was.
        if (!TextUtils.isEmpty(data)) {
            imageHolder.imageView.setVisibility(View.VISIBLE);
            GlideUtils.loadBannerViewHolder(context,data, imageHolder.imageView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so all items use the single ImageHolder type that
        // onCreateHolder builds without checking viewType.
        return 0;
    }
}
