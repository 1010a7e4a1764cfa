package com.zalbenex.cidian.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import cn.droidlover.xdroidmvp.util.ScreenUtils;

/**
 * Loads network images into views with Glide.
 */
public class GlideUtils {

    /** A list or page image. */
    public static void loadViewStringHolder(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** A partner logo, shown whole. */
    public static void loadViewHolder(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).fitCenter().into(imageView);
    }

    /** A stroke-order GIF that plays once and stops on its last frame. */
    public static void loadOneTimeGif(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                resource.setLoopCount(1);
                return false;
            }
        }).into(imageView);
    }

    /** A banner page filling its view; GIFs play as well. */
    public static void loadBannerViewHolder(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    /** A banner image with 10 dp rounded corners. */
    public static void loadBannerRoundViewHolder(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(context, 10))).into(imageView);
    }
}
