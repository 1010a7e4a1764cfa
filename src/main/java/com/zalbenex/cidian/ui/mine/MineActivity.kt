/*
 * Hosts a MineFragment in fragment_container after fitting the title bar, and hands it a TYPE
 * argument of "1".
 */
package com.zalbenex.cidian.ui.mine

import android.os.Bundle
import android.view.View

import cn.droidlover.xdroidmvp.util.TintBar

import com.zalbenex.cidian.R
import com.zalbenex.cidian.present.XAP
import com.zalbenex.cidian.ui.XActivity

class MineActivity : XActivity<XAP>(), View.OnClickListener {
    override fun newP(): XAP {
        return XAP()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine
    }

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(context, null, false, 1)

        val userType = Bundle()
        // MineFragment reads TYPE on every resume; "1" shows its back arrow and wires it to finish
        // this activity.
        userType.putString("TYPE", "1")
        val fragment = MineFragment()
        fragment.arguments = userType // 将参数传递给Fragment

        // replace, so a fragment restored with a recreated activity is not kept under the new one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container,fragment)
            .commit()
    }
}
