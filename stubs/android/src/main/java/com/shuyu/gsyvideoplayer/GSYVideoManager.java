// Stands in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): a plain stand-in for the video-playing service; nothing is ever played.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    /** No player ever plays, so there is nothing to release. */
    public static void releaseAllVideos() {
    }
}
