/*
 * Lets the user set the audio playback speed and open the help centre page. The speed is stored as
 * a percent, but the seek bar holds only a step index from 0 to 4. initData turns the stored
 * percent into a step, and the listener turns each step back into a percent and saves it at once.
 * The help row shows only when a "helpCenter" address is stored, and a tap hands that address to
 * WebViewActivity.
 */
package com.zalbenex.cidian.ui.setting

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar

import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.TintBar

import com.zalbenex.cidian.R
import com.zalbenex.cidian.present.XAP
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.util.SharePreferceUtils
import kotlinx.android.synthetic.main.activity_setting.*

/**
 * Settings the app reads: playback speed "AUDIOSPEED" (percent, 50-150 in steps of 25) and the help
 * centre page "helpCenter" saved by MainActivity.
 */
class SettingActivity : XActivity<XAP>(), View.OnClickListener {

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, true, 1)
        uiTitle.setTitleText(R.string.setting_title)
        uiTitle.setRightContentVisbile(false)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setOnBackImageClickListener { finish() }

        // Clamping keeps the step index within 0..4 even for an odd stored value. A stored 120
        // gives step (120 - 50) / 25 = 2, so the bar sits at 100 while the label still shows 120.
        val speed = SharePreferceUtils.getInt("AUDIOSPEED", 100).coerceIn(50, 150)
        sb_speed.max = 4
        sb_speed.progress = (speed - 50) / 25
        showSpeed(speed)
        // The listener is attached after the progress is placed, so the initial placement saves
        // nothing.
        sb_speed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Step 3 gives 50 + 3 * 25 = 125.
                val value = 50 + progress * 25
                SharePreferceUtils.saveInt("AUDIOSPEED", value)
                showSpeed(value)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        tv_help.setOnClickListener(this)
        tv_help.visibility = if (TextUtils.isEmpty(SharePreferceUtils.getString("helpCenter"))) View.GONE else View.VISIBLE
    }

    private fun showSpeed(value: Int) {
        tv_speed.text = getString(R.string.setting_speed_value, value)
    }

    override fun widgetClick(v: View?) {
        when (v?.id) {
            R.id.tv_help -> Router.newIntent(context)
                .putString("WEB_URL", SharePreferceUtils.getString("helpCenter"))
                .to(WebViewActivity::class.java)
                .launch()
        }
    }

    override fun newP(): XAP {
        return XAP()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }
}
