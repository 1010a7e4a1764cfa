/*
 * Binds a presenter to FragmentArticle through XPresent, adding no members.
 */
package com.zalbenex.cidian.ui.words.present

import cn.droidlover.xdroidmvp.mvp.XPresent

import com.zalbenex.cidian.ui.words.fragment.FragmentArticle

class ArticleFP : XPresent<FragmentArticle>(){
}
