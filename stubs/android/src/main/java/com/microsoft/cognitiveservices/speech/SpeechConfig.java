// Stands in for the Microsoft Cognitive Services Speech SDK (com.microsoft.cognitiveservices.speech): a plain stand-in for the cloud speech-recognition service; the service is never reached, so no speech is recognised.
package com.microsoft.cognitiveservices.speech;

public class SpeechConfig {
    private SpeechConfig() {
    }

    public static SpeechConfig fromSubscription(String subscriptionKey, String region) {
        return new SpeechConfig();
    }

    /** Nothing is recognised in any language. */
    public void setSpeechRecognitionLanguage(String language) {
    }
}
