package com.zalbenex.cidian.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.View;

import cn.droidlover.xdroidmvp.log.XLog;

import com.zalbenex.cidian.R;

import java.util.Locale;

/**
 * @描述 系统TextToSpeech语音播放
 */
public class TTSUtils extends UtteranceProgressListener {
    private static TTSUtils singleton;
    private Context mContext;

    private TextToSpeech textToSpeech;
    private boolean isSuccess = true;
    //播放图标样式
    private int index = 0;
    //view的控制显示
    private View view;
    private int indexs = 0;


    private TTSUtils(Context mContext) {
        this.mContext = mContext.getApplicationContext();
    }

    public static TTSUtils getInstance(Context mContext) {
        if (singleton == null) {
            synchronized (TTSUtils.class) {
                if (singleton == null) {
                    singleton = new TTSUtils(mContext);
                }
            }
        }
        return singleton;
    }

    /**
     * iconType picks the icon set. A value of 1 uses the white animation and later
     * ic_word_yingping_two, and any other value uses the pinyin ones. It is kept in index because
     * onDone needs it. The field indexs counts calls.
     */
    public void playText(String message, View views, int iconType) {
        view = views;
        index = iconType;
        this.indexs++;
        Log.e("test", "-------playText->>>" + message);
        if (iconType == 1) {
            view.setBackgroundResource(R.drawable.animation_audio_white_sound);
        } else {
            view.setBackgroundResource(R.drawable.animation_audio_pinyin_sound);
        }
        // The background must be an animation-list drawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) view.getBackground();
        animationDrawable.start();
        if (textToSpeech != null) {
            //停止当前的音频播放，然后shutdown，最后再重新播放我们点击的当前文本
            textToSpeech.stop();
            //使用shutdown()方法可以关闭和释放掉TTS方法占用的资源
            textToSpeech.shutdown();
            connectToText2Speech(message);
            return;
        }

        connectToText2Speech(message);
    }

    //进行TTS指定文本播放
    private void connectToText2Speech(String text) {
        // Every text builds a new engine. TextToSpeech starts asynchronously, so speaking happens
        // in this init callback. QUEUE_FLUSH drops anything still queued, and the fixed id "1" is
        // what onDone and onError receive.
        textToSpeech = new TextToSpeech(this.mContext, status -> {
            if (status == TextToSpeech.SUCCESS) {
                //设置使用中文语音播放
                int result = textToSpeech.setLanguage(Locale.CHINA);
                //语言可用且当前没有在播放时才开始播放
                if (result != TextToSpeech.LANG_MISSING_DATA
                        && result != TextToSpeech.LANG_NOT_SUPPORTED
                        && !textToSpeech.isSpeaking()) {
                    //用唯一标识符，对每段文本进行播放
                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "1");
                }
            }
        }, mContext.getPackageName());
        //通过TTS监听器中的回调，确定文本在什么时候开始/结束播放
        textToSpeech.setOnUtteranceProgressListener(this);
    }

    /**
     * 停止播放
     */
    public void stopSpeak() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            //使用shutdown()方法可以关闭和释放掉TTS方法占用的资源
            textToSpeech.shutdown();
        }
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onDone(String s) {
        // The engine is shut down after every utterance, so the next playText always builds a new
        // one.
        XLog.e("-------onDone->>>" + s);
        //停止播放，然后加载默认的小喇叭背景
        stopSpeak();
        // index still holds the value from the last playText, so the restored icon matches the
        // animation started there. The engine calls onDone on its own thread, so the view is
        // changed on the main thread.
        view.post(() -> {
            if (index == 1) {
                view.setBackgroundResource(R.mipmap.ic_word_yingping_two);
            } else {
                view.setBackgroundResource(R.mipmap.ic_word_song_fill_pinyin);
            }
        });
    }

    @Override
    public void onError(String s) {
        XLog.e("-------onError->>>" + s);
    }


}
