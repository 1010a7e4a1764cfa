package com.zalbenex.cidian.util;

import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;

import com.zalbenex.cidian.R;

/**
 * MediaPlayer helpers for the word audio.
 */
public class MusicUtil {

    /**
     * Starts preparing url in the background. When playback ends or fails, the play button goes
     * back to its resting speaker image.
     */
    public static void initPlayer(MediaPlayer mediaPlayer, String url, View playView) {
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnCompletionListener(mp -> playView.setBackgroundResource(R.mipmap.ic_word_sound_filling_pressed));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            playView.setBackgroundResource(R.mipmap.ic_word_sound_filling_pressed);
            return false;
        });
    }

    /** Sets the playback rate (1.0f is normal) of a started player; a null player is left alone. */
    public static void setPlaySpeed(MediaPlayer mediaPlayer, float speed) {
        if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
        }
    }
}
