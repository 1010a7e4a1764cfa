// Stands in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): a plain stand-in for the video-playing service; nothing is ever played.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A dark video frame that shows the cover (thumb) view it is given and never plays the video. */
public class StandardGSYVideoPlayer extends FrameLayout {
    private View thumb;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
    }

    /** Keeps nothing: the video cannot be played. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return false;
    }

    public void setThumbImageView(View view) {
        if (thumb != null) removeView(thumb);
        thumb = view;
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onVideoPause() {
    }

    public void onVideoReset() {
    }
}
