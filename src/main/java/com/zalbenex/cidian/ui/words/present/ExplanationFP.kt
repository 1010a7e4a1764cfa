/*
 * Binds a presenter to FragmentExplanation through XPresent, adding no members.
 */
package com.zalbenex.cidian.ui.words.present

import cn.droidlover.xdroidmvp.mvp.XPresent

import com.zalbenex.cidian.ui.words.fragment.FragmentExplanation

class ExplanationFP : XPresent<FragmentExplanation>() {
}
