/*
 * Binds a presenter to FragmentWords; getPartyList has an empty body.
 */
package com.zalbenex.cidian.ui.words.present

import cn.droidlover.xdroidmvp.mvp.XPresent

import com.zalbenex.cidian.ui.words.fragment.FragmentWords

class WordsFP : XPresent<FragmentWords>() {

    fun getPartyList() {
    }



}
