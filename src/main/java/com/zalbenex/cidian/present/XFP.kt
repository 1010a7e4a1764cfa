/*
 * Presenter bound to any XFragment, adding nothing beyond XPresent itself.
 */
package com.zalbenex.cidian.present

import cn.droidlover.xdroidmvp.mvp.XFragment
import cn.droidlover.xdroidmvp.mvp.XPresent

class XFP: XPresent<XFragment<*>>(){
}
