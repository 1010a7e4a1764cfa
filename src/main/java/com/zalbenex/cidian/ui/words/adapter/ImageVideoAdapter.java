package com.zalbenex.cidian.ui.words.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbenex.cidian.R;
import com.zalbenex.cidian.ui.words.bean.BannerVideoModel;
import com.zalbenex.cidian.util.GlideUtils;
import com.zalbenex.cidian.view.PetGSYVideoPlayer;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner adapter of videos. Each page is a PetGSYVideoPlayer held by an ImageHolder, which the
 * screens take the player from; a video plays only when the user starts it.
 */
public class ImageVideoAdapter extends BannerAdapter<BannerVideoModel, RecyclerView.ViewHolder> {
    private Context context;

    public ImageVideoAdapter(List<BannerVideoModel> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The player is the page itself; ImageHolder finds it by its id.
        PetGSYVideoPlayer player = new PetGSYVideoPlayer(parent.getContext());
        player.setId(R.id.player);
        player.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ImageHolder(player);
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, BannerVideoModel data, int position, int size) {
        PetGSYVideoPlayer player = ((ImageHolder) holder).player;
        player.setUp(data.video, true, "");
        // The cover shows until the video starts; a video without a cover shows none.
        if (!TextUtils.isEmpty(data.logo)) {
            ImageView thumb = new ImageView(context);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadBannerViewHolder(context, data.logo, thumb);
            player.setThumbImageView(thumb);
        }
    }
}
