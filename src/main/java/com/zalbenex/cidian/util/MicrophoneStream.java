/*
 * Supplies 16 kHz, 16-bit, mono PCM from the device microphone to the Azure Speech SDK as a pull
 * stream. The SDK calls read to fill its buffers and close to release the recorder. Recording
 * starts in the constructor, and only on API level 23 or higher with RECORD_AUDIO granted.
 * Otherwise recorder stays null and read returns 0.
 */
package com.zalbenex.cidian.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat;
import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback;

/**
 * @描述 Create an Android audio stream using the microphone as input
 */

public class MicrophoneStream extends PullAudioInputStreamCallback {
    private static final int SAMPLE_RATE = 16000;
    /**
     * This format has to match the rate, 16-bit encoding and mono channel set on the AudioRecord
     * in initMic.
     */
    private final AudioStreamFormat format = AudioStreamFormat.getWaveFormatPCM(SAMPLE_RATE, (short) 16, (short) 1);
    private AudioRecord recorder;

    /**
     * Constructor of the microphone audio stream
     */
    public MicrophoneStream(Context mContext) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            initMic(mContext);
        }
    }

    /**
     * Gets audio stream format
     */
    public AudioStreamFormat getFormat() {
        return format;
    }

    @Override
    public int read(byte[] audioBuffer) {
        long ret = 0;
        if (recorder != null) {
            // AudioRecord returns the number of bytes it copied, or a negative error code, and
            // that value is passed straight back to the SDK.
            ret = recorder.read(audioBuffer, 0, audioBuffer.length);
        }
        return (int) ret;
    }

    /**
     * This method performs cleanup of resources
     */
    @Override
    public void close() {
        // 没有录音权限时recorder未创建
        if (recorder != null) {
            recorder.release();
        }
        recorder = null;
    }

    private void initMic(Context mContext) {

        AudioFormat audioFormat = new AudioFormat.Builder()
                .setSampleRate(SAMPLE_RATE)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
                .build();

        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // VOICE_RECOGNITION selects the microphone source tuned for speech input, and recording
        // starts immediately so that the first read already gets data.
        recorder = new AudioRecord.Builder()
                .setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION)
                .setAudioFormat(audioFormat)
                .build();
        recorder.startRecording();
    }
}
