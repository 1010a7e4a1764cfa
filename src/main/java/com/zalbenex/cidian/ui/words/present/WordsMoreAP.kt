/*
 * Binds a presenter to MoreWordsActivity through XPresent, adding no members.
 */
package com.zalbenex.cidian.ui.words.present

import cn.droidlover.xdroidmvp.mvp.XPresent

import com.zalbenex.cidian.ui.words.activity.MoreWordsActivity

class WordsMoreAP : XPresent<MoreWordsActivity>() {

}
