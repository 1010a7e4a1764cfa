// Stands in for iFlytek MSC (com.iflytek.cloud): a plain stand-in for the cloud speech-recognition service; its engine never starts, so no speech is recognised.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Keeps its parameters; the engine reports at creation that it could not start. */
public class SpeechRecognizer {
    /** Reported to InitListener: the cloud engine is not available. */
    private static final int ERROR_ENGINE_UNAVAILABLE = 21001;
    private final Map<String, String> parameters = new HashMap<>();

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) listener.onInit(ERROR_ENGINE_UNAVAILABLE);
        return recognizer;
    }

    /** A null value removes the parameter ("params" with null clears them all). */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) parameters.clear();
        else if (value == null) parameters.remove(key);
        else parameters.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }
}
