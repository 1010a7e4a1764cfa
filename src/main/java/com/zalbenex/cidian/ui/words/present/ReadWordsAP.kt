/*
 * Binds a presenter to ReadWordsActivity through XPresent, adding no members.
 */
package com.zalbenex.cidian.ui.words.present

import cn.droidlover.xdroidmvp.mvp.XPresent

import com.zalbenex.cidian.ui.words.activity.ReadWordsActivity

class ReadWordsAP : XPresent<ReadWordsActivity>() {
}
