/*
 * Presenter for the menu activity; it defines no requests of its own.
 */
package com.zalbenex.cidian.ui.home.present

import cn.droidlover.xdroidmvp.mvp.XPresent

import com.zalbenex.cidian.ui.home.activity.MenuActivity

class MenuAP : XPresent<MenuActivity>()
