/*
 * Holds a banner item's image view, video player and web view, each found by id in the item
 * layout; any view the layout lacks stays null.
 */
package com.zalbenex.cidian.ui.words.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbenex.cidian.R;
import com.zalbenex.cidian.view.PetGSYVideoPlayer;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public PetGSYVideoPlayer player;
    public WebView webView;

    public ImageHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.image);
        player = view.findViewById(R.id.player);
        webView = view.findViewById(R.id.webview);
    }
}
