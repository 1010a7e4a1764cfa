package com.zalbenex.cidian.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The video player of the video banners: a standard GSY player, made in code or from XML.
 */
public class PetGSYVideoPlayer extends StandardGSYVideoPlayer {

    public PetGSYVideoPlayer(Context context) {
        super(context);
    }

    public PetGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
