// Stands in for the Microsoft Cognitive Services Speech SDK (com.microsoft.cognitiveservices.speech): a plain stand-in for the cloud speech-recognition service; the service is never reached, so no speech is recognised.
package com.microsoft.cognitiveservices.speech.util;

/** The listeners of one kind of recognizer event. No event is ever raised, so none are kept. */
public class EventHandlerImpl<T> {
    public void addEventListener(EventHandler<T> listener) {
    }
}
