/*
 * Drives the home screen: a rotating banner of daily words, a horizontal list of third-party
 * entries, lookup shortcuts and sharing. initData and loadData ask the HomeFP presenter for user
 * info, params, daily words and the party list, and its callbacks dailyWordListSuccess and
 * getPartyListSuccess fill the banner and the list. The banner's selected page is kept in
 * mPosition, so the share button requests a URL for the word currently shown. getShareUrlSuccess
 * then opens a dialog that shares to Twitter or Facebook, and their results return through
 * onActivityResult.
 */
package com.zalbenex.cidian.ui.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.ViewPager

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.bean.EventBusModel
import cn.droidlover.xdroidmvp.mvp.XFragment
import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.EventBusUtils
import cn.droidlover.xdroidmvp.util.ScreenUtils
import cn.droidlover.xdroidmvp.util.ToastUtils

import com.blankj.utilcode.util.DeviceUtils
import com.zalbenex.cidian.R
import com.zalbenex.cidian.dialog.CenterLoginPopupView
import com.zalbenex.cidian.dialog.UIShareDialog
import com.zalbenex.cidian.model.MThirdParty
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.reqBean.CharactersReqBean
import com.zalbenex.cidian.ui.characters.activity.AllRetrievalActivity
import com.zalbenex.cidian.ui.home.activity.SearchActivity
import com.zalbenex.cidian.ui.home.adapter.HomeAdapter
import com.zalbenex.cidian.ui.home.adapter.HomeTopAdapter
import com.zalbenex.cidian.ui.home.model.DailyWordInfo
import com.zalbenex.cidian.ui.home.present.HomeFP
import com.zalbenex.cidian.ui.third.utils.FacebookShare
import com.zalbenex.cidian.ui.words.bean.DirectoryDetailModel
import com.zalbenex.cidian.util.SharePreferceUtils
import com.zalbenex.cidian.view.AlphaPageTransformerNew
import com.lxj.xpopup.XPopup
import com.twitter.sdk.android.tweetcomposer.TweetComposer
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.util.BannerUtils

import java.net.MalformedURLException
import java.net.URL

class HomeFragment : XFragment<HomeFP>(), View.OnClickListener {

    private lateinit var mAdapter: HomeAdapter
    private lateinit var homeTopAdapter: HomeTopAdapter

    var modelList: List<MThirdParty> = ArrayList<MThirdParty>()

    /**
     * Kept equal to the banner's data, so an index taken from the banner's selected page points at
     * the word being shown.
     */
    private var bannerList = mutableListOf<DailyWordInfo>()

    /**
     * 滚动后的页数
     */
    private var mPosition = 0

    /**
     * Request code compared in onActivityResult to report a tweet's outcome.
     */
    var TWEET_COMPOSER_REQUEST_CODE = 1000

    private var uiDialog: UIShareDialog? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Both helpers use view!!, so they must run here, after the view exists and before any
     * presenter callback touches the banner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showTopData()
        initBanner()
    }

    /**
     * Facebook sharing is initialized before any share can start. User info and params are then
     * requested with freshly built BaseInfoBean objects.
     */
    override fun initData(savedInstanceState: Bundle?) {
        FacebookShare.getInstance().initShare(context)

        setShouldPaddingTop(true)

        getUserInfo()

        val bean = BaseInfoBean()

        p.getParam(bean)
    }

    /**
     * The results arrive in dailyWordListSuccess and getPartyListSuccess.
     */
    override fun loadData() {
        super.loadData()
        p.dailyWordList()
        p.getPartyList()
    }

    private fun getUserInfo() {
        val bean = BaseInfoBean()
        p.getUserInfo(bean)
    }

    override fun newP(): HomeFP {
        return HomeFP()
    }

    /**
     * An empty result changes nothing. Otherwise the banner gets the new data and bannerList is
     * cleared and refilled with the same items, keeping mPosition lookups aligned with what is
     * shown.
     */
    fun dailyWordListSuccess(baseInfo: List<DailyWordInfo>) {
        if (baseInfo.size != 0) {
            if (view!!.findViewById<Banner>(R.id.banner) != null) {
                bannerList.clear()
                view!!.findViewById<TextView>(R.id.home_word).visibility=View.VISIBLE
                val banner: Banner = view!!.findViewById(R.id.banner)
                banner.setDatas(baseInfo)
                bannerList.addAll(baseInfo)
            }
        }
    }

    private fun initBanner() {
        val isTablet = DeviceUtils.isTablet()
        if (isTablet) {
            var layoutParams: ViewGroup.LayoutParams =
                view!!.findViewById<RelativeLayout>(R.id.fl_banner).getLayoutParams()
            // On tablets the height follows the screen width at 11:20, dividing first in integers:
            // a width of 1200 gives 1200 / 20 * 11 = 660 px. Phones use a fixed 210 dp.
            layoutParams.height = screenWidth / 20 * 11
            view!!.findViewById<RelativeLayout>(R.id.fl_banner).setLayoutParams(layoutParams)
        } else {
            var layoutParams: ViewGroup.LayoutParams =
                view!!.findViewById<RelativeLayout>(R.id.fl_banner).getLayoutParams()
            layoutParams.height = ScreenUtils.dp2px(
                context,
                210f
            )
            view!!.findViewById<RelativeLayout>(R.id.fl_banner).setLayoutParams(layoutParams)
        }


        // bannerList is still empty at this point; dailyWordListSuccess fills it and sets the
        // banner's data later.
        homeTopAdapter = HomeTopAdapter(bannerList, context)

        view!!.findViewById<Banner>(R.id.banner).addBannerLifecycleObserver(this)
            .setAdapter(homeTopAdapter)
        view!!.findViewById<Banner>(R.id.banner).setIndicator(CircleIndicator(context))
        view!!.findViewById<Banner>(R.id.banner).setIndicatorSelectedColorRes(R.color.color_theme)
        view!!.findViewById<Banner>(R.id.banner).setIndicatorNormalColorRes(R.color.color_dddddd)
        view!!.findViewById<Banner>(R.id.banner).setIndicatorWidth(
            BannerUtils.dp2px(8f),
            BannerUtils.dp2px(8f)
        )
        view!!.findViewById<Banner>(R.id.banner)
            .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
        view!!.findViewById<Banner>(R.id.banner).setIndicatorSpace(BannerUtils.dp2px(8f))
        view!!.findViewById<Banner>(R.id.banner).setIndicatorMargins(IndicatorConfig.Margins(BannerUtils.dp2px(6f)))

        view!!.findViewById<Banner>(R.id.banner).addPageTransformer(AlphaPageTransformerNew())//自定义banner滚动动画
            .setLoopTime(4000) //轮播间隔

            .setIndicatorPageChange()

        view!!.findViewById<Banner>(R.id.banner).start()
        /**
         * 设置banner 轮播监听
         */
        view!!.findViewById<Banner>(R.id.banner).addOnPageChangeListener(object : ViewPager.OnPageChangeListener,
            OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Only the selected page is recorded; the scroll callbacks are left empty.
            override fun onPageSelected(position: Int) {
                mPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }


    /**
     * Registers this fragment as click listener on the share, menu and search views and the lookup
     * shortcuts; widgetClick dispatches on their ids.
     */
    private fun showTopData() {
        view!!.findViewById<ImageView>(R.id.mTvHomeRight).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.search_layout).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_search).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.iv_menu).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_home_learn).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.mLinearCharacterStroke).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.mLinearCharacter).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.mLinearPhoto).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.mLinearAudio).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.mLinearPinyin).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun widgetClick(v: View?) {
        when (v?.id) {
            //分享
            R.id.mTvHomeRight -> {
                // With no banner words yet, the tap is ignored. Otherwise the word at mPosition
                // supplies the code, category and title of the share request. A progress dialog is
                // shown while the presenter fetches the URL, which comes back in
                // getShareUrlSuccess.
                if (bannerList.size!=0){
                    val bean =bannerList.get(mPosition)
                    val shareBean = CharactersReqBean()
                    shareBean.wordCode = bean.wordCode
                    shareBean.wordCategory = bean.wordCategory
                    shareBean.title = bean.wordName
                    showProgressDialog()
                    p.getShareUrl(shareBean)
                }

            }
            R.id.search_layout, R.id.iv_search -> Router.newIntent(context).to(SearchActivity::class.java).launch()
            R.id.iv_menu -> {
                val model = EventBusModel()
                // The drawer is not touched here; this only posts an event with this tag on the
                // event bus.
                model.tag = "OPEN_CLOSE_DRAWER_LAYOUT"
                EventBusUtils.sendEvent(model)
            }
            // All five lookup shortcuts open AllRetrievalActivity and differ only in the TYPE
            // extra: word, stroke, pinyin, audio or photo.
            R.id.mLinearCharacter -> Router.newIntent(context)
                .to(AllRetrievalActivity::class.java)
                .putString("TYPE", "word")
                .launch()
            R.id.mLinearCharacterStroke -> Router.newIntent(context)
                .to(AllRetrievalActivity::class.java)
                .putString("TYPE", "stroke")
                .launch()
            R.id.mLinearPinyin -> Router.newIntent(context)
                .to(AllRetrievalActivity::class.java)
                .putString("TYPE", "pinyin")
                .launch()
            R.id.mLinearAudio -> Router.newIntent(context)
                .to(AllRetrievalActivity::class.java)
                .putString("TYPE", "audio")
                .launch()
            R.id.mLinearPhoto -> Router.newIntent(context)
                .to(AllRetrievalActivity::class.java)
                .putString("TYPE", "photo")
                .launch()

        }
    }

    /**
     *点击分享获取的链接
     */
    fun getShareUrlSuccess(detail: DirectoryDetailModel) {
        // An empty or null shareUrl ends the share with no dialog.
        if (!TextUtils.isEmpty(detail.shareUrl)) {
            initShareTypeView(detail)

        }
    }
    private fun initShareTypeView(detail: DirectoryDetailModel){
        // The dialog is built only on the first call and reused later; the listener is set on each
        // call, so it shares this detail.
        if (uiDialog==null) uiDialog = UIShareDialog(context)
        run {
            uiDialog!!.setSimpleListener(object : SimpleListener<String>() {
                override fun onClick(data: String) {
                    var title = detail.title
                    // The dialog reports the chosen target as a string; only twitter and facebook
                    // act, and any other value is ignored.
                    if (data.equals("twitter")){
                        try {
                            // The composer starts for a result under TWEET_COMPOSER_REQUEST_CODE
                            // so onActivityResult can toast the outcome. A malformed shareUrl
                            // makes URL() throw; that is only logged, and no composer opens.
                            startActivityForResult(TweetComposer.Builder(context).text(title)
                                .image(Uri.parse(context.resources.getResourceName(R.mipmap.ic_launcher)))
                                .url(URL(detail.shareUrl))
                                .createIntent(), TWEET_COMPOSER_REQUEST_CODE)

                        } catch (e: MalformedURLException) {
                            e.printStackTrace()
                        }
                    }else if (data.equals("facebook")){
                        // Goes through the FacebookShare instance set up in initData, which also
                        // receives the activity results forwarded in onActivityResult.
                        FacebookShare.getInstance().share(0, title, detail.shareUrl, null)
                    }
                }
            })
        }
        uiDialog!!.show()

    }

    /**
     * Reads IS_LOGIN, which counts as false when unset. If not logged in, it shows a login popup
     * without a shadow background that neither back press nor outside touches dismiss, and returns
     * false.
     */
    private fun checkIsLogin():Boolean{
        val isLogin = SharePreferceUtils.getBoolean("IS_LOGIN", false)
        if (!isLogin) {
            XPopup.Builder(context)
                .hasShadowBg(false) // 去掉半透明背景
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(CenterLoginPopupView(context))
                .show()
           return false
        }
        return true
    }

    fun getPartyListSuccess(infoModel: List<MThirdParty>){
        // An empty list leaves the RecyclerView as it was. Otherwise it gets a horizontal layout
        // manager and change animations are switched off, so updated items are redrawn without the
        // cross-fade. A new HomeAdapter over the list replaces any earlier one.
        if (infoModel.size!=0){
            view!!.findViewById<RecyclerView>(R.id.recyclerViewHome).layoutManager = LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
            (view!!.findViewById<RecyclerView>(R.id.recyclerViewHome).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            mAdapter = HomeAdapter(infoModel)
            view!!.findViewById<RecyclerView>(R.id.recyclerViewHome).adapter = mAdapter
        }
    }


    override fun onEventMainThread(eventBusModel: EventBusModel) {
        super.onEventMainThread(eventBusModel)
    }

    /**
     * Every result goes to FacebookShare first so its share callbacks can fire. Only the tweet
     * request code is handled here: OK and CANCELED each show a toast, and any other result code
     * shows nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        FacebookShare.getInstance().onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TWEET_COMPOSER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                ToastUtils.showMessage(context, context.resources.getString(R.string.share_success))
            } else if (resultCode == Activity.RESULT_CANCELED) {
                ToastUtils.showMessage(context, context.resources.getString(R.string.share_cancel))
            }
        }
    }

}
