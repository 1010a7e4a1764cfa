// Stands in for the Microsoft Cognitive Services Speech SDK (com.microsoft.cognitiveservices.speech): a plain stand-in for the cloud speech-recognition service; the service is never reached, so no speech is recognised.
package com.microsoft.cognitiveservices.speech;

public enum ResultReason {
    RecognizedSpeech,
    Canceled
}
