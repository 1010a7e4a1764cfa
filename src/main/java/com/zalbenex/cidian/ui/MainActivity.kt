/*
 * Hosts the app's main screen: a two-tab bottom navigation bar (HomeFragment and ClassFragment)
 * with a center button, a side drawer listing dictionary directories, and the startup requests.
 * initData builds the bar, the drawer and its adapter first, then asks the MainAP presenter for
 * the directory list, the parameters and the version. The answers come back through
 * getDirectoryListSuccess, getParamSuccess and getVersionSuccess. The shared mHandler delays the
 * popups and queues the center-image rotation, whose state is held in centerImageAtRest. Event-bus
 * tags toggle the drawer, reload the list after a login, or send the user to the login screen.
 */
package com.zalbenex.cidian.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.bean.EventBusModel
import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.ActivityManager
import cn.droidlover.xdroidmvp.util.GsonUtils
import cn.droidlover.xdroidmvp.util.ScreenUtils
import com.blankj.utilcode.util.AppUtils
import com.zalbenex.cidian.R
import com.zalbenex.cidian.dialog.CenterPrivacyPopupView
import com.zalbenex.cidian.dialog.CenterVersionPopupView
import com.zalbenex.cidian.dialog.UIMainBottomDialog
import com.zalbenex.cidian.model.ParamInfoModel
import com.zalbenex.cidian.present.MainAP
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.reqBean.LoginBean
import com.zalbenex.cidian.ui.classf.ClassFragment
import com.zalbenex.cidian.ui.home.HomeFragment
import com.zalbenex.cidian.ui.home.activity.MenuActivity
import com.zalbenex.cidian.ui.home.adapter.MenuHomeAdapter
import com.zalbenex.cidian.ui.home.model.DictionaryInfo
import com.zalbenex.cidian.ui.user.LoginActivity
import com.zalbenex.cidian.util.SharePreferceUtils
import com.lxj.xpopup.XPopup
import com.next.easynavigation.view.EasyNavigationBar
import com.nineoldandroids.view.ViewHelper

class MainActivity : XActivity<MainAP>() {
    /**
     * Filled by initNavigationBar in the same order as the title and icon arrays, so index 0 is
     * the search tab and index 1 is the class tab.
     */
    private val fragments = mutableListOf<Fragment>()

    /**
     * The unselected and selected icons pair with the tab titles by index, so each array needs one
     * entry per fragment.
     */
    private val normalIcon = intArrayOf(R.mipmap.ic_home_search, R.mipmap.ic_home_class)
    private val selectIcon = intArrayOf(R.mipmap.ic_home_search_pre, R.mipmap.ic_home_class_pre)

    /**
     * Time of the last accepted back press. Because it starts at 0, the first press always begins
     * a new exit window.
     */
    private var exitTime: Long = 0

    /**
     * The tab to show. It comes from the "ID" extra at start, changes on tab clicks and is applied
     * again in onResume.
     */
    private var mPosition = 0
    /**
     * Handler() with no Looper argument binds to the thread that creates the activity, the main
     * thread, so the blocks posted to it may touch views.
     */
    private val mHandler = Handler()

    private var baseInfo = ParamInfoModel()

    override fun newP(): MainAP {
        return MainAP()
    }

    override fun getLayoutId(): Int {
        // Turns off the top padding and switches the window to full screen while supplying the
        // layout id.
        setShouldPaddingTop(false)
        ScreenUtils.fullScreen(this)
        return R.layout.activity_main
    }

    private var mAdapter: MenuHomeAdapter? = null
    private fun initNetData() {
        val base = BaseInfoBean()
        // The empty request asks for the drawer's directory list, and the answer arrives in
        // getDirectoryListSuccess.
        getP().getDirectoryList(base)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Defaults to 0, the search tab, when the extra is absent.
        mPosition = intent.getIntExtra("ID", 0);
        initNavigationBar()
        initSideMenu()
        // initAdapter must run before initNetData, because getDirectoryListSuccess dereferences
        // mAdapter with !!.
        initAdapter()
        initNetData()
        getPrivacy()
        getVersion()
    }

    /**
     * 获取版本信息
     */
    private fun getVersion() {
        val model = BaseInfoBean()
        getP().getVersion(model)
    }

    /**
     * 服务端版本比当前版本新时弹出更新框
     */
    fun getVersionSuccess(baseInfo: ParamInfoModel) {
        mHandler.postDelayed({
            // The update popup opens only when the server value is greater than the installed
            // version name, compared number by number (1.10 is newer than 1.9; a missing number
            // counts as 0). It is posted one second after the response arrives.
            val server = baseInfo.versionCode.split(".").map { it.toIntOrNull() ?: 0 }
            val installed = AppUtils.getAppVersionName().split(".").map { it.toIntOrNull() ?: 0 }
            // Example: server "2.0.1" against installed "2.0" pads the installed list to 2,0,0.
            // The comparisons are 0, 0 and 1, and the first nonzero value is 1, so order is 1 and
            // the popup shows. Equal versions give no nonzero value and fall back to 0.
            val order = (0 until maxOf(server.size, installed.size))
                .map { server.getOrElse(it) { 0 }.compareTo(installed.getOrElse(it) { 0 }) }
                .firstOrNull { it != 0 } ?: 0
            if (order > 0) {
                XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .asCustom(CenterVersionPopupView(this, baseInfo))
                    .show()
            }
        }, 1000)

    }

    /**
     * 获取参数
     */
    private fun getPrivacy() {
        val base = BaseInfoBean()
        getP().getParam(base)
    }

    /**
     * 保存参数，首次运行时弹出隐私政策
     */
    fun getParamSuccess(baseInfo: ParamInfoModel) {
        this.baseInfo = baseInfo
        // The download and help-center links are stored in preferences under fixed keys.
        SharePreferceUtils.setString("downloadApp", baseInfo.downloadApp)
        SharePreferceUtils.setString("helpCenter", baseInfo.helpCenter)
        // A missing flag reads as true, so the privacy popup shows on every launch until the flag
        // is stored as false.
        if (SharePreferceUtils.getBoolean("isFirstRun", true)) {
            mHandler.postDelayed({
                XPopup.Builder(context)
                    .hasShadowBg(false) // 去掉半透明背景
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(false)
                    .hasStatusBarShadow(false)
                    .popupHeight(ScreenUtils.getScreenHeight(this) / 2)
                    .asCustom(CenterPrivacyPopupView(this, baseInfo.privacyPolicy))
                    .show()
            }, 1000)

        }

    }


    private fun initNavigationBar() {
        val stringArray = arrayOf(getString(R.string.main_search), getString(R.string.main_class))
        val centerView = LayoutInflater.from(this).inflate(R.layout.custom_add_view, null)
        // Clearing first keeps the list at exactly two fragments if this runs again.
        fragments.clear()
        fragments.add(HomeFragment())
        fragments.add(ClassFragment())
        val navigationBar = findViewById<EasyNavigationBar>(R.id.navigationBar)

        navigationBar.titleItems(stringArray)
            .normalIconItems(normalIcon)
            .selectIconItems(selectIcon)
            .fragmentList(fragments)
            .tabTextSize(14)
            .tabTextTop(1)
            .normalTextColor(getColor(R.color.color_040404))//正常状态下导航文字颜色
            .selectTextColor(getColor(R.color.color_DD001B))//选中状态下导航文字颜色
            .centerImageRes(R.mipmap.btn_center_image)
            .centerTextStr("")
            .centerLayoutRule(1)
            .centerAlignBottom(true)
            .centerIconSize(68)
            .centerLayoutHeight(68)
            .navigationHeight(70)
            .addCustomView(centerView)
            .fragmentManager(supportFragmentManager)
            .setOnTabClickListener(object : EasyNavigationBar.OnTabClickListener {
                override fun onTabSelectEvent(view: View?, position: Int): Boolean {
                    mPosition = position
                    // Clicking tab 0 selects it again through the bar, while other tabs only
                    // update mPosition here.
                    if (mPosition == 0) {
                        findViewById<EasyNavigationBar>(R.id.navigationBar).selectTab(mPosition, true)
                    }
                    return false
                }

                override fun onTabReSelectEvent(view: View?, position: Int): Boolean {
                    return false
                }
            })
            .setOnCenterTabClickListener(object :
                EasyNavigationBar.OnCenterTabClickListener {
                override fun onCenterTabSelectEvent(view: View?): Boolean {
                    selectTabPop()
                    return false
                }
            })
            .canScroll(false)
            .mode(1)
            .build()

    }

    /**
     * true means the center image is at rest (0°, not selected). toggleCenterImage flips it on
     * every call, and resetCenterImage only resets it when it was left rotated.
     */
    private var centerImageAtRest = true
    private var dialog: UIMainBottomDialog? = null
    private fun selectTabPop() {
        toggleCenterImage()
        // The dialog is built once and reused on later clicks, and its listeners are set again
        // before each show.
        if (dialog == null) {
            dialog = UIMainBottomDialog(context)
        }
        dialog!!.setOnCancelListener()
        // Dismissing the dialog by any route turns the center image back to rest.
        dialog!!.setOnDismissListener {
            resetCenterImage()
        }
        dialog!!.show()
    }

    private fun toggleCenterImage() {
        // Posting runs after the current click handling, and in queue order relative to the reset
        // posted by resetCenterImage.
        mHandler.post {
            // At rest, the image turns to -90° and is marked selected. Otherwise it turns back to
            // 0° and is deselected, each over 400 ms.
            if (centerImageAtRest) {
                findViewById<EasyNavigationBar>(R.id.navigationBar).centerImage.animate().rotation(-90f).setDuration(400)
                findViewById<EasyNavigationBar>(R.id.navigationBar).centerImage.isSelected = true
            } else {
                findViewById<EasyNavigationBar>(R.id.navigationBar).centerImage.animate().rotation(0f).setDuration(400)
                findViewById<EasyNavigationBar>(R.id.navigationBar).centerImage.isSelected = false
            }

            centerImageAtRest = !centerImageAtRest
        }
    }

    private fun resetCenterImage() {
        mHandler.post {
            // The guard keeps the flag unchanged when the image is already at rest. Without it,
            // the flag and the image angle would disagree.
            if (!centerImageAtRest) {
                findViewById<EasyNavigationBar>(R.id.navigationBar).centerImage.animate().rotation(0f).setDuration(400)
                findViewById<EasyNavigationBar>(R.id.navigationBar).centerImage.isSelected = false
                centerImageAtRest = !centerImageAtRest
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.repeatCount == 0) {
                val now = System.currentTimeMillis()
                // Example: a first press at time t sets exitTime to t. Another press at t+1000 ms
                // gives 1000 ≤ 1500 and exits the app, while one at t+2000 ms only restarts the
                // window. A press that starts a window also closes an open drawer.
                if (now - exitTime > 1500) {
                    if (findViewById<DrawerLayout>(R.id.drawerLayout).isOpen) {
                        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                    }
                    exitTime = now
                } else {
                    ActivityManager.getInstance().exitApp()
                }
                // Only the first event of a held key is handled here, and it does not reach
                // super.onKeyDown. Repeated events fall through to super.
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to each HomeFragment found among the fragment manager's fragments.
        if (supportFragmentManager.fragments != null && !supportFragmentManager.fragments.isEmpty()) {
            val fragments = supportFragmentManager.fragments

            val size = fragments.size
            for (i in 0 until size) {
                val fragment = fragments[i]
                // Only HomeFragment receives the result.
                if (fragment is HomeFragment) {
                    fragment.onActivityResult(
                        requestCode,
                        resultCode,
                        data
                    )
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Applies the remembered tab again each time the activity resumes.
        findViewById<EasyNavigationBar>(R.id.navigationBar).selectTab(mPosition, true)
    }

    override fun onEventMainThread(eventBusModel: EventBusModel) {
        super.onEventMainThread(eventBusModel)
        // Toggles the drawer, and opening it also turns the menu icon to -90°.
        if (TextUtils.equals("OPEN_CLOSE_DRAWER_LAYOUT", eventBusModel.getTag())) {
            runOnUiThread(Runnable {
                if (findViewById<DrawerLayout>(R.id.drawerLayout).isOpen) {
                    findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                } else {
                    findViewById<DrawerLayout>(R.id.drawerLayout).open()
                    updateMenuUI()
                }
            })

        }  else if (TextUtils.equals("Login", eventBusModel.getTag())) {
            // After a login, the directory list is requested again.
            initNetData()
        } else if (TextUtils.equals("NEW_LOGIN", eventBusModel.getTag())) {
            // With no stored token, a tourist login is sent first. The login screen opens in both
            // cases, and CLEAR_TOP brings an existing LoginActivity forward and removes the
            // activities above it.
            if (TextUtils.isEmpty(SharePreferceUtils.getString("USER_TOKEN"))) {
                val loginBeanBase = LoginBean()
                loginBeanBase.userMark = SharePreferceUtils.getString("deviceID")
                loginBeanBase.appType = "lexicon"
                getP().touristLogin(loginBeanBase)
            }
            val intentLogin = Intent(context, LoginActivity::class.java)
            intentLogin.putExtra("TYPE", "NEW_TASK")
            intentLogin.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intentLogin)
        }
    }

    private fun updateMenuUI() {
        mHandler.post {
            findViewById<ImageView>(R.id.iv_menu_image).animate().rotation(-90f).setDuration(400)
        }
    }

    private fun initSideMenu() {
        findViewById<DrawerLayout>(R.id.drawerLayout).addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // The drawer layout's first child is treated as the main content.
                val mContent = findViewById<DrawerLayout>(R.id.drawerLayout).getChildAt(0)
                // scale equals slideOffset when the measured and laid-out widths match. At an
                // offset of 0.5, the icon turns to -45° and the content shifts by half the drawer
                // width, so the content moves with the drawer.
                val scale: Float = drawerView.measuredWidth * slideOffset / (drawerView.width)
                val rightScale = -90f * scale
                findViewById<ImageView>(R.id.iv_menu_image).animate().rotation(rightScale)
                ViewHelper.setTranslationX(mContent, drawerView.measuredWidth * slideOffset);
            }

            override fun onDrawerClosed(drawerView: View) {}

            override fun onDrawerOpened(drawerView: View) {}

            override fun onDrawerStateChanged(newState: Int) {}

        })


    }

    var modelList: MutableList<DictionaryInfo> = ArrayList()

    fun getDirectoryListSuccess(data: List<DictionaryInfo>) {
        // The list is refilled in place because the adapter was built around this same list
        // object.
        modelList.clear()
        modelList.addAll(data)
        mAdapter!!.setNewData(modelList)
        mAdapter!!.notifyDataSetChanged()

    }


    //左边菜单
    private fun initAdapter() {
        //设置菜单的宽度
        val menuParams = findViewById<FrameLayout>(R.id.menu_frame).layoutParams
        // Example: a 1080 px wide screen gives a 702 px menu.
        menuParams.width = (screenWidth * 0.65).toInt()
        findViewById<FrameLayout>(R.id.menu_frame).layoutParams = menuParams
        //设置列表
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(context)
        mAdapter = MenuHomeAdapter(modelList)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        mAdapter!!.setListener(object : SimpleListener<Any>() {
            override fun onClick(o: Any) {
                // A click that arrives as a boxed number is unwrapped and forwarded to
                // onClick(Int).
                onClick((o as Number).toInt())
            }

            override fun onClick(position: Int) {
                runOnUiThread(Runnable {
                    if (findViewById<DrawerLayout>(R.id.drawerLayout).isOpen) {
                        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                    }
                })
                // position indexes modelList directly, so it must fall within the list's current
                // size.
                val dictionaryInfo = modelList[position];
                // Opens MenuActivity with the whole entry serialized to JSON under "Data" and its
                // directory name under "ID".
                Router.newIntent(context).to(MenuActivity::class.java).putString("Data", GsonUtils.objectToString(dictionaryInfo)).putString("ID", dictionaryInfo.directoryName).launch()

            }
        })
    }

    fun getUserInfoSuccess() {
    }
}
