/*
 * Presenter bound to any XActivity, adding no members to XPresent.
 */
package com.zalbenex.cidian.present

import cn.droidlover.xdroidmvp.mvp.XPresent
import com.zalbenex.cidian.ui.XActivity

class XAP :XPresent<XActivity<*>>(){
}
