/*
 * Hands PictureSelector's image requests to Glide through one shared instance that
 * createGlideEngine makes on first use. Folder and grid thumbnails are decoded at a fixed small
 * size and centre-cropped. A plain load goes straight into the view. The preview load decodes to a
 * bitmap first, so it can pick between the normal view and the zoomable long-image view by the
 * bitmap's size. It also tells the optional callback when loading starts and when it ends.
 */
package com.zalbenex.cidian.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The image loader PictureSelector uses for its grid, folders and preview, built on Glide.
 */
public class GlideEngine implements ImageEngine {
    /**
     * The one shared engine; it stays null until the first createGlideEngine call.
     */
    private static GlideEngine instance;

    /**
     * Synchronized so that two threads calling at once still share the same instance.
     */
    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) instance = new GlideEngine();
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** Preview: a very long image goes to the zoomable long-image view, any other to imageView. */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // asBitmap is needed because the choice of view depends on the decoded width and height.
        // The target is bound to imageView, but setResource is overridden so the bitmap can go to
        // the long view instead.
        Glide.with(context).asBitmap().load(url).into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // The callback may be null, so each hook checks it before use.
                if (callback != null) callback.onShowLoading();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // A failed load also hides the loading state, so the indicator never stays up
                // after an error.
                if (callback != null) callback.onHideLoading();
            }

            @Override
            protected void setResource(Bitmap resource) {
                // The loading state is hidden before the null check, so it goes away even when no
                // bitmap arrives.
                if (callback != null) callback.onHideLoading();
                if (resource == null) return;
                boolean longImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                // Exactly one of the two views is left visible, so a reused preview page that
                // switches between a long image and a normal one hides whichever view it showed
                // before.
                longImageView.setVisibility(longImage ? View.VISIBLE : View.GONE);
                imageView.setVisibility(longImage ? View.GONE : View.VISIBLE);
                if (longImage) {
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    // cachedBitmap gives the already decoded bitmap to the subsampling view
                    // instead of loading the url again.
                    longImageView.setImage(ImageSource.cachedBitmap(resource));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Decoded at 180 by 180 px and cropped to fill the square cell; grid cells below use 200.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
