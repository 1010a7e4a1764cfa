package com.zalbenex.cidian.ui.chat.bean;

import java.io.Serializable;

/**
 * Reply of the voice-package lists; no field of it is read yet.
 */
public class VoiceListModel implements Serializable {
}
