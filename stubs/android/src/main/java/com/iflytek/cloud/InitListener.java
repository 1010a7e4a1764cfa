// Stands in for iFlytek MSC (com.iflytek.cloud): a plain stand-in for the cloud speech-recognition service; its engine never starts, so no speech is recognised.
package com.iflytek.cloud;

public interface InitListener {
    /** 0 when the engine started; anything else is an error code. */
    void onInit(int code);
}
