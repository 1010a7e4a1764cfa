// Stands in for the Microsoft Cognitive Services Speech SDK (com.microsoft.cognitiveservices.speech): a plain stand-in for the cloud speech-recognition service; the service is never reached, so no speech is recognised.
package com.microsoft.cognitiveservices.speech;

/** A recognizer event; never raised here, since nothing is heard. */
public class SpeechRecognitionEventArgs {
    private final SpeechRecognitionResult result;

    SpeechRecognitionEventArgs(SpeechRecognitionResult result) {
        this.result = result;
    }

    public SpeechRecognitionResult getResult() {
        return result;
    }
}
