/*
 * Runs one-shot Mandarin (zh-CN) speech recognition against Azure Speech from the default
 * microphone and reports the outcome through the two public listener fields. SpeechResult starts
 * recognition and hands the returned Future to a shared cached thread pool. The pool blocks until
 * the result arrives and then calls back on the pool thread, so a listener must post to the main
 * thread before touching views. Listeners have to be set before the result arrives; while a
 * listener is null, that outcome is dropped. getInstance lazily creates one instance holding the
 * application context.
 */
package com.zalbenex.cidian.util;

import android.content.Context;

import com.microsoft.cognitiveservices.speech.CancellationDetails;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * @描述 Microsoft Azure AI和Language APIs
 */

public class MicrosoftUtils {
    //    微软语言识别
    private static final String SpeechSubscriptionKey = "YOUR_SPEECH_SUBSCRIPTION_KEY";
    private static final String SpeechRegion = "chinaeast2";
    private static final String SpeechRecognitionLanguage = "zh-CN";
    private static MicrosoftUtils singleton;
    final String logTag = "test 语音识别";
    AudioConfig audioInput;
    SpeechConfig speechConfig;
    private MicrophoneStream microphoneStream;
    public OnTaskCompletedSuccessListener onTaskCompletedSuccessListener;
    public OnTaskFailedListener onTaskFailedListener;
    /**
     * A cached pool creates threads as needed, and each pending recognition occupies one while it
     * waits on its Future.
     */
    private static ExecutorService s_executorService;
    static {
        s_executorService = Executors.newCachedThreadPool();
    }
    private Context mContext;
    /**
     * Holds the latest interim text; the success listener receives the final text.
     */
    private String interimText="";

    public MicrosoftUtils(Context mContext) {
        this.mContext = mContext.getApplicationContext();
    }

    public static MicrosoftUtils getInstance(Context mContext) {
        if (singleton == null) {
            synchronized (MicrosoftUtils.class) {
                if (singleton == null) {
                    singleton = new MicrosoftUtils(mContext);
                }
            }
        }
        return singleton;
    }


    public void SpeechResult() {
        try {
            // Each call builds a new config and recognizer. An exception while building them goes
            // straight to onTaskFailedListener with the exception text.
            speechConfig = SpeechConfig.fromSubscription(SpeechSubscriptionKey, SpeechRegion);

            AudioConfig microphoneInput = AudioConfig.fromDefaultMicrophoneInput();
            speechConfig.setSpeechRecognitionLanguage(SpeechRecognitionLanguage);

            // Creates a speech recognizer using microphone as audio input.
            SpeechRecognizer recognizer = new SpeechRecognizer(speechConfig, microphoneInput);
            {
                // Starts speech recognition, and returns after a single utterance is recognized.
                Future<SpeechRecognitionResult> future = recognizer.recognizeOnceAsync();

                //识别中...
                recognizer.recognizing.addEventListener((s, e) -> interimText = e.getResult().getText());

                // The result is handled on a pool thread. Any reason other than RecognizedSpeech,
                // such as NoMatch or Canceled, is reported as a failure; cancellation details are
                // added only for Canceled.
                setOnTaskCompletedListener(future, result -> {
                    String s = result.getText();

                    if (result.getReason() != ResultReason.RecognizedSpeech) {
                        String errorDetails = result.getReason() == ResultReason.Canceled ? CancellationDetails.fromResult(result).getErrorDetails() : "";
                        String failReason = "Recognition failed with " + result.getReason() + ". Did you enter your subscription?" + System.lineSeparator() + errorDetails;
                        // The recognizer is closed on both paths before the listener runs, so it
                        // is released even if the listener throws.
                        recognizer.close();
                        if (onTaskFailedListener != null) {
                            onTaskFailedListener.onFailed(failReason);
                        }
                        return;
                    }

                    recognizer.close();

                    if (onTaskCompletedSuccessListener != null) {
                        //返回完成内容
                        onTaskCompletedSuccessListener.onCompleted(s);
                    }
                });
            }
        } catch (Exception e) {
            if (onTaskFailedListener != null) {
                onTaskFailedListener.onFailed(e.toString());
            }
        }
    }

    private interface OnTaskCompletedListener<T> {
        void onCompleted(T taskResult);
    }

    private <T> void setOnTaskCompletedListener(Future<T> task, OnTaskCompletedListener<T> listener) {
        s_executorService.submit(() -> {
            // get blocks until recognition ends. If it throws, the listener is never called, and
            // the exception stays in the Future returned by submit.
            T result = task.get();
            listener.onCompleted(result);
            return null;
        });
    }


    public OnTaskCompletedSuccessListener getOnTaskCompletedSuccessListener() {
        return onTaskCompletedSuccessListener;
    }

    public void setOnTaskCompletedSuccessListener(OnTaskCompletedSuccessListener onTaskCompletedSuccessListener) {
        this.onTaskCompletedSuccessListener = onTaskCompletedSuccessListener;
    }

    public interface OnTaskCompletedSuccessListener<T> {
        void onCompleted(String taskResult);
    }

    public interface OnTaskFailedListener {
        void onFailed(String failReason);
    }

    /**
     * The previous stream is closed first, so at most one AudioRecord held by this class is
     * recording.
     */
    private MicrophoneStream createMicrophoneStream() {
        releaseMicrophoneStream();

        microphoneStream = new MicrophoneStream(mContext);
        return microphoneStream;
    }

    private void releaseMicrophoneStream() {
        if (microphoneStream != null) {
            microphoneStream.close();
            microphoneStream = null;
        }
    }
}
