// Stands in for iFlytek MSC (com.iflytek.cloud): a plain stand-in for the cloud speech-recognition service; its engine never starts, so no speech is recognised.
package com.iflytek.cloud;

/** One piece of recognised text as JSON; never made here, since nothing is recognised. */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
