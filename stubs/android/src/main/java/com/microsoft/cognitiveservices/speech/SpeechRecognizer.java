// Stands in for the Microsoft Cognitive Services Speech SDK (com.microsoft.cognitiveservices.speech): a plain stand-in for the cloud speech-recognition service; the service is never reached, so no speech is recognised.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.util.concurrent.Future;
import java.util.concurrent.CompletableFuture;

/** Every recognition ends at once, cancelled, with no text. */
public class SpeechRecognizer {
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognizing = new EventHandlerImpl<>();

    public SpeechRecognizer(SpeechConfig speechConfig, AudioConfig audioConfig) {
    }

    public Future<SpeechRecognitionResult> recognizeOnceAsync() {
        final SpeechRecognitionResult result = new SpeechRecognitionResult("", ResultReason.Canceled,
                "The speech service cannot be reached from this build.");
        return CompletableFuture.completedFuture(result);
    }

    public void close() {
    }
}
