/*
 * Records microphone audio to one fixed file in app storage and reports the file and its
 * whole-second length to a listener. A touch down only calls onStartRecord; recording starts when
 * initStartRecord is called, which stamps the shared start time, starts the optional animation,
 * and starts the MediaRecorder and a polling thread. A release at or below the top edge finishes
 * and reports; a release above it stops and deletes the file. The polling thread posts
 * finishRecord to the handler after 20 seconds.
 */
package com.zalbenex.cidian.ui.words.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.zalbenex.cidian.R;

import java.io.File;

/**
 * 展示猜读按钮
 */

public class RecordReadButton extends androidx.appcompat.widget.AppCompatButton {

    private OnStartFinishedRecordListener finishedListener;

    /**
     * Last touch Y in this view's coordinates, where a negative value means above the top edge.
     * The polling thread also reads it and sends no level message while it is negative.
     */
    private float y;
    private String mFile;
    /**
     * Static, so every instance shares it. initStartRecord sets it, and both the release check and
     * the polling thread's 20-second limit read it.
     */
    private static long startTime;
    public AppCompatButton mAnimationButton;

    private int MIN_INTERVAL_TIME = 100;
    private int MAX_INTERVAL_TIME = 60000;

    private MediaRecorder mRecorder;
    private ObtainDecibelThread mThread;
    private Handler volumeHandler;
    private AnimationDrawable anim;

    public RecordReadButton(Context context) {
        super(context);
        mFile = getContext().getFilesDir() + "/voice_read_word.mp3";
        init();
    }

    public RecordReadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFile = getContext().getFilesDir() + "/voice_read_word.mp3";
        init();
    }

    public RecordReadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFile = getContext().getFilesDir() + "/voice_read_word.mp3";
        init();
    }

    public void setOnFinishedRecordListener(OnStartFinishedRecordListener listener) {

        finishedListener = listener;

    }


    private void init() {
        // A Handler built without a Looper binds to the thread that builds the view, so
        // finishRecord posted from the polling thread runs there. Only what -100 calls
        // stopRecording; messages 0 to 7 and -1 have no effect.
        volumeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == -100) {
                    stopRecording();
                    return;
                }
            }
        };
    }

    /**
     * Returns true for every action, so this view keeps the gesture and receives the matching UP
     * or CANCEL.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (finishedListener != null) {
                    finishedListener.onStartRecord();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 松开时在按钮上方以外则取消录音
                if (y >= 0 && System.currentTimeMillis() - startTime <= MAX_INTERVAL_TIME) {
                    finishRecord();
                } else if (y < 0) {
                    cancelRecord();
                }

                break;
        }
        return true;

    }

    public void setAnimationButton(AppCompatButton button) {
        mAnimationButton = button;
    }

    /**
     * startTime is set before startRecording so the polling thread's 20-second limit counts from
     * this call. The cast requires the animation resource to be an AnimationDrawable.
     */
    public void initStartRecord() {
        startTime = System.currentTimeMillis();
        if (mAnimationButton != null) {
            mAnimationButton.setBackgroundResource(R.drawable.animation_audio_big_read);
            anim = (AnimationDrawable) mAnimationButton.getBackground();
            anim.start();
        }
        startRecording();
    }

    private void finishRecord() {
        stopRecording();
        // The recorder is stopped first so the file is closed before MediaPlayer reads its length.
        // On any read failure duration stays 0, and the player is still released.
        MediaPlayer mediaPlayer = new MediaPlayer();
        int duration = 0;
        try {
            mediaPlayer.setDataSource(mFile);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.release();
        if (finishedListener != null) {
            // Duration is truncated to whole seconds: a 2900 ms clip reports 2, an unreadable file 0.
            finishedListener.onFinishedRecord(mFile, duration / 1000);
        }
    }

    public void cancelRecord() {
        stopRecording();
        new File(mFile).delete();
    }

    private void startRecording() {
        // A reused recorder that fails is replaced once by a new one; a new one that fails stops.
        boolean reused = mRecorder != null;
        if (mRecorder != null) {
            mRecorder.reset();
        } else
            mRecorder = new MediaRecorder();
        // MediaRecorder needs the source, then the format, then the encoder and output file, all
        // before prepare. A recorder that was reset must be configured again in this order.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mFile);
        try {
            mRecorder.prepare();
            mRecorder.start();
            mThread = new ObtainDecibelThread();
            mThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            if (reused) startRecording();
        }
    }

    private void stopRecording() {
        // The thread's flag is cleared first. If stop throws, reset and release are skipped and
        // mRecorder stays set, so the next startRecording resets and reuses it.
        if (mThread != null) {
            mThread.exit();
            mThread = null;
        }
        if (mRecorder != null) {
            try {
                mRecorder.stop();
                mRecorder.reset();
                mRecorder.release();
                mRecorder = null;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }


    private class ObtainDecibelThread extends Thread {

        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                if (mRecorder == null || !running) {
                    break;
                }
                // Example: amplitude 9000 gives 15, then 3, so level 3 is sent. Amplitudes under
                // 600 give 0 and send no level. 32767 gives 54, then 10, which maps to 7.
                int volume = mRecorder.getMaxAmplitude() / 600;
                if (volume != 0&&y>=0) {
                    volume = volume / 5;
                    if (volume == 0) {
                        volumeHandler.sendEmptyMessage(0);
                    } else if (volume == 1) {
                        volumeHandler.sendEmptyMessage(1);
                    } else if (volume == 2) {
                        volumeHandler.sendEmptyMessage(2);
                    } else if (volume == 3) {
                        volumeHandler.sendEmptyMessage(3);
                    } else if (volume == 4) {
                        volumeHandler.sendEmptyMessage(4);
                    } else if (volume == 5) {
                        volumeHandler.sendEmptyMessage(5);
                    } else if (volume == 6) {
                        volumeHandler.sendEmptyMessage(6);
                    } else {
                        volumeHandler.sendEmptyMessage(7);
                    }
                }
                // -1 is sent on every pass. Passes repeat every 200 ms, and after 20 s
                // finishRecord is posted and the loop ends.
                volumeHandler.sendEmptyMessage(-1);
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 20000) {
                    volumeHandler.post(RecordReadButton.this::finishRecord);
                    break;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface OnStartFinishedRecordListener {
        void onStartRecord();

        void onFinishedRecord(String audioPath, int secs);
    }
}
