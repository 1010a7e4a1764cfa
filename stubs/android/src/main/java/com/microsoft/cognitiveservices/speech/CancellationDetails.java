// Stands in for the Microsoft Cognitive Services Speech SDK (com.microsoft.cognitiveservices.speech): a plain stand-in for the cloud speech-recognition service; the service is never reached, so no speech is recognised.
package com.microsoft.cognitiveservices.speech;

/** Why a recognition was cancelled. */
public class CancellationDetails {
    private final String errorDetails;

    private CancellationDetails(String errorDetails) {
        this.errorDetails = errorDetails;
    }

    public static CancellationDetails fromResult(SpeechRecognitionResult result) {
        return new CancellationDetails(result.errorDetails);
    }

    public String getErrorDetails() {
        return errorDetails;
    }
}
