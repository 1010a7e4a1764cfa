/*
 * Binds a presenter to WriteWordsActivity through XPresent, adding no members.
 */
package com.zalbenex.cidian.ui.words.present

import cn.droidlover.xdroidmvp.mvp.XPresent

import com.zalbenex.cidian.ui.words.activity.WriteWordsActivity

class WriteWordsAP : XPresent<WriteWordsActivity>() {
}
