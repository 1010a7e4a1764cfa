// Stands in for the Microsoft Cognitive Services Speech SDK (com.microsoft.cognitiveservices.speech): a plain stand-in for the cloud speech-recognition service; the service is never reached, so no speech is recognised.
package com.microsoft.cognitiveservices.speech;

public class SpeechRecognitionResult {
    private final String text;
    private final ResultReason reason;
    final String errorDetails;

    SpeechRecognitionResult(String text, ResultReason reason, String errorDetails) {
        this.text = text;
        this.reason = reason;
        this.errorDetails = errorDetails;
    }

    public String getText() {
        return text;
    }

    public ResultReason getReason() {
        return reason;
    }
}
