// Stands in for the Microsoft Cognitive Services Speech SDK (com.microsoft.cognitiveservices.speech): a plain stand-in for the cloud speech-recognition service; the service is never reached, so no speech is recognised.
package com.microsoft.cognitiveservices.speech.audio;

/** An audio source the recognizer would read from. */
public abstract class PullAudioInputStreamCallback {
    protected PullAudioInputStreamCallback() {
    }

    /** Fills the buffer; returns the number of bytes read. */
    public abstract int read(byte[] dataBuffer);

    public abstract void close();
}
