/*
 * Shows the detail screen for one dictionary entry. initData reads the entry code, category and
 * optional search and directory values from the launching intent, sets up the image and video
 * banners, and asks p for the entry detail. getWordDetail then spreads that detail over the
 * screen: initAdapter builds the character grid and sizes the header, updateWordStructure fills
 * the breakdown row, showVideoOrPicturePlayer fills the banners after a 500 ms delay, and
 * initPagerFragment builds one tab per non-empty section. wordSize, set in initAdapter, chooses
 * between the two scroll behaviours in onScrollChange, and the heights measured after layout in
 * getWordDetail drive the smaller one. The public ...Success methods update dialogs, icons and
 * wordDetailModels, which is the state they all read and change.
 */
package com.zalbenex.cidian.ui.words.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.ViewPager

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.base.XFragmentAdapter
import cn.droidlover.xdroidmvp.bean.EventBusModel
import cn.droidlover.xdroidmvp.log.XLog
import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.EventBusUtils
import cn.droidlover.xdroidmvp.util.GsonUtils
import cn.droidlover.xdroidmvp.util.ScreenUtils
import cn.droidlover.xdroidmvp.util.TintBar
import cn.droidlover.xdroidmvp.util.ToastUtils

import com.blankj.utilcode.util.DeviceUtils
import com.zalbenex.cidian.R
import com.zalbenex.cidian.dialog.UIFormationPopDialog
import com.zalbenex.cidian.dialog.UIShareDialog
import com.zalbenex.cidian.dialog.UITermDetailPopDialog
import com.zalbenex.cidian.reqBean.CharactersReqBean
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.download.DownloadActivity
import com.zalbenex.cidian.ui.home.model.DailyWordInfo
import com.zalbenex.cidian.ui.home.model.WordInfo
import com.zalbenex.cidian.ui.third.utils.FacebookShare
import com.zalbenex.cidian.ui.words.adapter.ImageHolder
import com.zalbenex.cidian.ui.words.adapter.ImageRoundAdapter
import com.zalbenex.cidian.ui.words.adapter.ImageVideoAdapter
import com.zalbenex.cidian.ui.words.adapter.WordsSuspensionTopAdapter
import com.zalbenex.cidian.ui.words.adapter.WordsTopAdapter
import com.zalbenex.cidian.ui.words.bean.BannerVideoModel
import com.zalbenex.cidian.ui.words.bean.DefinitionDetailList
import com.zalbenex.cidian.ui.words.bean.DefinitionList
import com.zalbenex.cidian.ui.words.bean.DirectoryDetailModel
import com.zalbenex.cidian.ui.words.bean.TabEntityBean
import com.zalbenex.cidian.ui.words.bean.WordDetailModel
import com.zalbenex.cidian.ui.words.bean.WordFormationinfo
import com.zalbenex.cidian.ui.words.fragment.FragmentArticle
import com.zalbenex.cidian.ui.words.fragment.FragmentExplanation
import com.zalbenex.cidian.ui.words.fragment.FragmentWords
import com.zalbenex.cidian.ui.words.present.WordAP
import com.zalbenex.cidian.util.DetailLoadUtils
import com.zalbenex.cidian.util.HelpUtils
import com.zalbenex.cidian.util.SharePreferceUtils
import com.zalbenex.cidian.view.AlphaPageTransformerNew
import com.zalbenex.cidian.view.PetGSYVideoPlayer
import com.zalbenex.cidian.view.PileAvertView
import com.zalbenex.cidian.view.widget.MyViewPagers
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.twitter.sdk.android.tweetcomposer.TweetComposer
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.util.BannerUtils

import java.net.MalformedURLException
import java.net.URL

import kotlin.math.ceil

class WordActivity : XActivity<WordAP>(), View.OnClickListener {
    /**
     * Header layout params, read in initData before initDate and initAdapter resize the header
     * through them. The property is lateinit, so reading it before initData runs throws.
     */
    private lateinit var linearParamsBg: ViewGroup.LayoutParams
    /**
     * Heights of linear_main and of the header, measured in the runnable posted by getWordDetail.
     * Both stay 0 until that runnable runs.
     */
    private var wordTopHeight = 0
    private var wordBgHeight = 0
    var adapter: XFragmentAdapter? = null
    private val fragmentList: MutableList<Fragment> = ArrayList()
    /**
     * Filled from intent extras in initData. wordCode and wordCategory go into every detail,
     * learn, collect and share request.
     */
    private var wordCode: String? = null
    private var wordName: String? = null
    /**
     * Text taken from the DataS extra, or empty when that extra is absent. When empty, initAdapter
     * marks no cells as matches.
     */
    private var searchName = ""
    private var directoryId = ""
    private var wordCategory = 0
    /**
     * Created with the activity. getWordDetail uses it to run the reveal and the tab build later
     * through the message queue.
     */
    private val mHandler = Handler()
    override fun newP(): WordAP {
        return WordAP()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_words
    }

    /**
     * Empties the bundle after super has filled it. A recreated activity therefore restores no
     * view or fragment state and rebuilds everything from the fresh detail request in initData.
     */
    override fun onSaveInstanceState(instanceState: Bundle) {
        super.onSaveInstanceState(instanceState)
        instanceState.clear()
    }

    override fun initData(savedInstanceState: Bundle?) {
        FacebookShare.getInstance().initShare(context)
        TintBar.fitTitleBar(this, null, false, 1)
        wordCode = intent.getStringExtra("ID")
        wordName = intent.getStringExtra("Data")
        // IDS and DataS are taken only when non-empty, so both fields otherwise keep their
        // empty-string defaults.
        if (!TextUtils.isEmpty(intent.getStringExtra("IDS"))) {
            directoryId = intent.getStringExtra("IDS").toString()
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("DataS"))) {
            searchName = intent.getStringExtra("DataS").toString()
        }
        wordCategory = intent.getIntExtra("TYPE", 0)
        linearParamsBg = findViewById<View>(R.id.mRelativeWordTop).layoutParams
        // The banners are created before the detail request, so their adapters exist when
        // showVideoOrPicturePlayer later calls notifyDataSetChanged on them.
        initBanner()
        initBanner2()
        showProgressDialog()
        val bean = CharactersReqBean()
        bean.wordCode = wordCode
        bean.wordCategory = wordCategory
        p.getWordDetail(bean)
        initDate()
        onScrollChange()
    }

    private fun onScrollChange() {
        // These layout params are read once here, then changed on every scroll event and assigned
        // back to their views so each change takes effect.
        val linearMainParams = findViewById<LinearLayout>(R.id.linear_mainsss).layoutParams as LinearLayout.LayoutParams
        val linearParams1 = findViewById<LinearLayout>(R.id.viewRenderScriprt).layoutParams as LinearLayout.LayoutParams
        val linearParams2 = findViewById<RelativeLayout>(R.id.mRelativeWordTop2).layoutParams
        val linearMethodParams = findViewById<LinearLayout>(R.id.mLinearAvertMethod).layoutParams as LinearLayout.LayoutParams
        // wordSize is 0 until the first detail arrives, so early scrolls take the second branch.
        findViewById<NestedScrollView>(R.id.mWordScrollView).setOnScrollChangeListener(View.OnScrollChangeListener { view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (wordSize > 4) {
                // With more than four cells the header is not reshaped. At the top the suspension
                // bar is hidden; otherwise the main column is pulled up by the whole scroll
                // distance through a negative top margin.
                if (scrollY == 0) {
                    findViewById<View>(R.id.mLineWordTopSuspension).visibility = View.GONE
                } else {
                    findViewById<View>(R.id.mLineWordTopSuspension).visibility = View.VISIBLE
                    linearMainParams.setMargins(0, -scrollY, 0, 0)
                    findViewById<View>(R.id.linear_mainsss).layoutParams = linearMainParams
                    // Bar opacity grows with the scroll distance. With screenHeight 2000 and
                    // scrollY 250, alpha = 250 / 1000 = 0.25, and it reaches 1 at scrollY 1000.
                    val alpha = scrollY / (screenHeight / 2.0f)
                    XLog.e("---alpha->111>>$alpha")
                    findViewById<View>(R.id.mLineWordTopSuspension).alpha = alpha
                }
            } else {
                // Until the posted runnable in getWordDetail measures wordTopHeight, that value is
                // 0, so every nonzero scroll returns here. After the measurement, only scrolls
                // within the top section's height reshape the header.
                if (scrollY == 0 || scrollY > wordTopHeight) {
                    return@OnScrollChangeListener
                }
                // Integer division: scrollY 100 gives newMargin 20. The render view's top margin
                // becomes 80, the header becomes 20 shorter than wordBgHeight, and the method row
                // moves up by 20.
                val newMargin = scrollY / 5
                linearParams1.setMargins(0, scrollY - newMargin, 0, 0)
                findViewById<View>(R.id.viewRenderScriprt).layoutParams = linearParams1
                linearParams2.height = wordBgHeight - newMargin
                findViewById<View>(R.id.mRelativeWordTop2).layoutParams = linearParams2
                linearMethodParams.setMargins(0, -newMargin, 0, 0)
                findViewById<View>(R.id.mLinearAvertMethod).layoutParams = linearMethodParams
                // The icons fade linearly with scroll. With screenHeight 1800 and scrollY 150,
                // alphaWord = 1 - 150 / 600 = 0.75.
                val alphaWord = 1 - scrollY / (screenHeight / 3.0f)
                findViewById<View>(R.id.ic_word_yingping).alpha = alphaWord
                findViewById<View>(R.id.iv_word_bihua).alpha = alphaWord
                findViewById<View>(R.id.tvWordMethodType).alpha = alphaWord
                // mAdapter exists only after the first detail arrives. Grid cells receive the same
                // alpha and vertical offset as the header icons.
                if (mAdapter != null) {
                    mAdapter!!.updateAlphas(alphaWord, scrollY - newMargin)
                }
            }
        })
    }

    private fun initDate() {
        if (!DeviceUtils.isTablet()) {
            // Both branches compute the same height, multiplying first, e.g. 1080 * 170 / 305 =
            // 601 px.
            linearParamsBg.height = screenWidth * 170 / 305
            findViewById<View>(R.id.mRelativeWordTop).layoutParams = linearParamsBg
        } else {
            linearParamsBg.height = screenWidth * 170 / 305
            findViewById<View>(R.id.mRelativeWordTop).layoutParams = linearParamsBg
        }
        // Tab and pager syncing is wired once here, before any fragments exist. initPagerFragment
        // later only supplies the tab data and the adapter.
        initPagerTitle()
        // The activity itself is the listener for each of these views, and widgetClick branches on
        // the same ids.
        findViewById<View>(R.id.iv_word_shared).setOnClickListener(this)
        findViewById<View>(R.id.iv_word_down).setOnClickListener(this)
        findViewById<View>(R.id.iv_word_collect).setOnClickListener(this)
        findViewById<View>(R.id.iv_back).setOnClickListener(this)
        findViewById<View>(R.id.ic_word_yingping).setOnClickListener(this)
        findViewById<View>(R.id.iv_word_bihua).setOnClickListener(this)
        findViewById<View>(R.id.iv_word_comment).setOnClickListener(this)
        findViewById<View>(R.id.tvMethodName).setOnClickListener(this)
        findViewById<View>(R.id.pinyin_picture).setOnClickListener(this)
        findViewById<View>(R.id.pinyin_video).setOnClickListener(this)
    }

    /**
     * The definition group and detail currently shown in the breakdown row. They start at index 0
     * and change on SELECT_WORD_EXPLANATION events.
     */
    private var definitionLists: DefinitionList? = null
    private var definitionDetailLists: DefinitionDetailList? = null
    /**
     * One WordInfo per grid cell, rebuilt by initAdapter. Both grid adapters, the formation dialog
     * and the read and write screens all read this same list.
     */
    var modelList: MutableList<WordInfo> = ArrayList()
    private var wordDetailModels: WordDetailModel? = null
    private var mAdapter: WordsTopAdapter? = null
    /**
     * Also runs again after a Login event. modelList and fragmentList are cleared before each
     * refill, so a repeat call replaces the earlier content instead of adding to it.
     */
    fun getWordDetail(wordDetailModel: WordDetailModel) {
        wordDetailModels = wordDetailModel
        findViewById<TextView>(R.id.tvWordMethodType).text = wordDetailModel.wordMethodType
        // initAdapter runs first because it sets wordSize, which updateWordStructure and the
        // scroll listener both read.
        initAdapter(wordDetailModel)
        initWordStructure(wordDetailModel)
        // Posted so it runs after the next layout pass, when linear_main and the header have real
        // heights; read any earlier, both would be 0. The words block is then pushed down by the
        // height of the top section.
        findViewById<View>(R.id.mRelativeWordTop).post(Runnable {
            wordTopHeight = findViewById<View>(R.id.linear_main).height
            wordBgHeight = findViewById<View>(R.id.mRelativeWordTop).height
            val params = findViewById<LinearLayout>(R.id.mLinearWordsTop).layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, wordTopHeight, 0, 0)
            findViewById<View>(R.id.mLinearWordsTop).layoutParams = params
        })
        if (wordDetailModel.isCollect) {
            findViewById<ImageView>(R.id.iv_word_collect).setImageResource(R.mipmap.ic_word_collect_pre)
        } else {
            findViewById<ImageView>(R.id.iv_word_collect).setImageResource(R.mipmap.ic_word_collect)
        }
        // An unlearned entry is reported on each load. directoryId is added only when the screen
        // was opened with one.
        if (!wordDetailModel.isLearn) {
            val bean = CharactersReqBean()
            bean.wordCode = wordCode
            bean.wordCategory = wordCategory
            if (!TextUtils.isEmpty(directoryId)) {
                bean.directoryId = directoryId
            }
            p.getUserLearn(bean)
        }
        // The content stays hidden behind the progress dialog for 500 ms. After that it is shown,
        // the media banners are filled and the dialog is closed.
        mHandler.postDelayed({
            findViewById<LinearLayout>(R.id.linear_main).visibility = View.VISIBLE
            showVideoOrPicturePlayer(wordDetailModel)
            hideProgressDialog()
        }, 500)
        // Queued with no delay, so the fragments are built after this method returns and ahead of
        // the delayed reveal above.
        mHandler.post { initPagerFragment(wordDetailModel) }
    }

    /**
     * Uses the first detail of the first definition group. If there are no groups or no details,
     * the breakdown row is not touched.
     */
    private fun initWordStructure(wordDetailModel: WordDetailModel) {
        if (wordDetailModel.definitionList == null || wordDetailModel.definitionList.size == 0) {
            return
        }
        definitionLists = wordDetailModel.definitionList[0]
        if (definitionLists!!.definitionDetailList == null || definitionLists!!.definitionDetailList.size == 0) {
            return
        }
        definitionDetailLists = definitionLists!!.definitionDetailList[0]
        updateWordStructure(definitionDetailLists!!)
    }

    /**
     * Fills the translation, the method link and the per-character breakdown for one definition
     * detail. Called on the first load and again whenever another explanation is selected.
     */
    private fun updateWordStructure(definitionDetailLists: DefinitionDetailList) {
        // The translation appears in two views, one per header mode, and both are shown or hidden
        // together.
        if (!TextUtils.isEmpty(definitionDetailLists.wordTranslation)) {
            findViewById<TextView>(R.id.tv_wordTranslation).text = definitionDetailLists.wordTranslation
            findViewById<TextView>(R.id.tv_wordTranslation2).text = definitionDetailLists.wordTranslation
            findViewById<TextView>(R.id.tv_wordTranslation).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_wordTranslation2).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_wordTranslation2).visibility = View.GONE
            findViewById<TextView>(R.id.tv_wordTranslation).visibility = View.GONE
        }
        // Set only when methodName is non-empty. The underline makes it read as a link, and
        // tapping it requests the formation list in widgetClick.
        if (!TextUtils.isEmpty(definitionDetailLists.methodName)) {
            findViewById<LinearLayout>(R.id.mLinearMethodName).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvMethodName).text = definitionDetailLists.methodName
            findViewById<TextView>(R.id.tvMethodName).paint.flags = Paint.UNDERLINE_TEXT_FLAG
            findViewById<TextView>(R.id.tvMethodName).paint.isAntiAlias = true
        }
        // characterNature is split on commas into one pinyin string per position. When it is empty
        // the list stays empty and info.wordName is left unset.
        var wordPinyinList: List<String>? = ArrayList()
        if (!TextUtils.isEmpty(definitionDetailLists.characterNature)) {
            wordPinyinList = HelpUtils.updateAsList(definitionDetailLists.characterNature, ",")
        }
        val wordList: MutableList<DailyWordInfo> = ArrayList()
        if (!TextUtils.isEmpty(definitionDetailLists.wordStructure)) {
            val list: List<String> = HelpUtils.updateAsList(definitionDetailLists.wordStructure, "")
            // Entry i of the structure list is paired with pinyin i and character i. A non-empty
            // pinyin or character list therefore needs at least as many entries as the structure
            // list.
            for (i in list.indices) {
                val info = DailyWordInfo()
                if (wordPinyinList != null && wordPinyinList.size != 0) {
                    info.wordName = wordPinyinList[i]
                }
                if (definitionDetailLists.characterList != null && definitionDetailLists.characterList.size != 0) {
                    info.name = definitionDetailLists.characterList[i].characterName
                }
                info.wordStructure = list[i]
                wordList.add(info)
            }
            findViewById<PileAvertView>(R.id.mLinearAvertView).setAvertWordDeyailImages(wordList, searchName)
            // The second breakdown row belongs to the suspension bar, which is used only when
            // wordSize is above 4. Its clicks send the same term request as the first row.
            if (wordSize > 4) {
                findViewById<PileAvertView>(R.id.mLinearAvertView2).setAvertWordDeyailImages(wordList, searchName)
                findViewById<PileAvertView>(R.id.mLinearAvertView2).setOnSimpleListener(object : SimpleListener<String>() {
                    override fun onClick(wordName: String) {
                        super.onClick()
                        val bean = CharactersReqBean()
                        bean.termCode = wordName
                        p.getWordTermDetail(bean)
                    }
                })
            }
        }
        // Tapping a breakdown item sends its string as termCode through p.getWordTermDetail.
        findViewById<PileAvertView>(R.id.mLinearAvertView).setOnSimpleListener(object : SimpleListener<String>() {
            override fun onClick(wordName: String) {
                super.onClick()
                val bean = CharactersReqBean()
                bean.termCode = wordName
                p.getWordTermDetail(bean)
            }
        })
    }

    /**
     * Created on first use and reused afterwards. Each result replaces the dialog's data before it
     * is shown.
     */
    private var termDetailDialog: UITermDetailPopDialog? = null
    fun getWordTermDetailSuccess(wordForModel: WordFormationinfo) {
        if (termDetailDialog == null) {
            termDetailDialog = UITermDetailPopDialog(context)
        }
        termDetailDialog!!.setFormationData(wordForModel)
        termDetailDialog!!.show()
    }

    /**
     * Built once with the searchName current at that moment. Later calls only replace the
     * formation data and pass the current modelList.
     */
    private var dialog: UIFormationPopDialog? = null
    fun getWordFormationSuccess(wordForModel: List<WordFormationinfo>) {
        if (dialog == null) {
            dialog = UIFormationPopDialog(context, searchName)
        }
        dialog!!.setFormationData(wordForModel, modelList)
        dialog!!.show()
    }

    /**
     * Set by the video banner's first page selection and not replaced afterwards. Later page
     * changes and onPause act on this same player.
     */
    private var player: PetGSYVideoPlayer? = null
    private fun showVideoOrPicturePlayer(wordDetailModel: WordDetailModel) {
        findViewById<View>(R.id.linearPictureVideo).visibility = View.GONE
        // With neither scenes nor videos, the whole media block stays hidden.
        if (TextUtils.isEmpty(wordDetailModel.wordScene) && TextUtils.isEmpty(wordDetailModel.wordVideo)) {
            findViewById<View>(R.id.linearPictureVideo).visibility = View.GONE
        } else {
            findViewById<View>(R.id.linearPictureVideo).visibility = View.VISIBLE
            // A video takes precedence: the video pane is shown and the image pane hidden. Any
            // scenes are still loaded into the image banner, and mPictureVideo is made visible.
            if (!TextUtils.isEmpty(wordDetailModel.wordVideo)) {
                findViewById<View>(R.id.ll_video).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_img).visibility = View.GONE
                showVideoPlayer(wordDetailModel)
                if (!TextUtils.isEmpty(wordDetailModel.wordScene)) {
                    findViewById<View>(R.id.mPictureVideo).visibility = View.VISIBLE
                    bannerList = ArrayList()
                    val imgArray = wordDetailModel.wordScene
                    // wordScene is comma-separated, with one banner page per piece; two URLs
                    // joined by one comma give two pages.
                    val imgFg = imgArray.split(",").toTypedArray()
                    bannerList!!.addAll(listOf(*imgFg))
                    findViewById<Banner>(R.id.banner).setDatas(bannerList as MutableList<String>)
                    imageAdapter!!.notifyDataSetChanged()
                } else {
                    findViewById<View>(R.id.ll_img).visibility = View.GONE
                }
            } else {
                findViewById<View>(R.id.ll_video).visibility = View.GONE
                // Scenes without a video: the video pane is hidden and the image banner gets the
                // scene URLs.
                if (!TextUtils.isEmpty(wordDetailModel.wordScene)) {
                    bannerList = ArrayList()
                    val imgArray = wordDetailModel.wordScene
                    val imgFg = imgArray.split(",").toTypedArray()
                    bannerList!!.addAll(listOf(*imgFg))
                    findViewById<Banner>(R.id.banner).setDatas(bannerList as MutableList<String>)
                    imageAdapter!!.notifyDataSetChanged()
                } else {
                    findViewById<View>(R.id.ll_img).visibility = View.GONE
                }
            }
        }
    }

    /**
     * URLs of the current scene images, replaced by a new list on each load.
     */
    private var bannerList: MutableList<String>? = null
    private var imageAdapter: ImageRoundAdapter? = null
    private var imageVideoAdapter: ImageVideoAdapter? = null
    /**
     * A val, so it is always the same object that was passed to ImageVideoAdapter in initBanner2.
     * showVideoPlayer clears and refills it in place.
     */
    private val videoModelList: MutableList<BannerVideoModel> = ArrayList()
    /**
     * Number of pinyin entries. Above 4 it turns on the suspension bar, its second grid and
     * breakdown row, and the sliding scroll mode.
     */
    private var wordSize = 0
    private fun showVideoPlayer(wordDetailModel: WordDetailModel) {
        if (!TextUtils.isEmpty(wordDetailModel.wordVideo)) {
            val view = findViewById<LinearLayout>(R.id.ll_video)
            view.visibility = View.VISIBLE
            videoModelList.clear()
            // Video URLs and cover URLs are both comma-separated lists.
            val videoUrl: List<String> = HelpUtils.updateAsList(wordDetailModel.wordVideo, ",")
            var videoImg: List<String>? = ArrayList()
            if (!TextUtils.isEmpty(wordDetailModel.wordVideoCoverImage)) {
                videoImg = HelpUtils.updateAsList(wordDetailModel.wordVideoCoverImage, ",")
            }
            // Videos and covers are paired by position. With two videos and one cover, the second
            // model gets no logo.
            for (i in videoUrl.indices) {
                val model = BannerVideoModel()
                model.video = videoUrl[i]
                if (videoImg!!.size > i) {
                    model.logo = videoImg[i]
                }
                videoModelList.add(model)
            }
            findViewById<Banner>(R.id.bannerVideo).setDatas(videoModelList)
            imageVideoAdapter!!.notifyDataSetChanged()
        } else {
            findViewById<View>(R.id.ll_video).visibility = View.GONE
        }
    }

    /**
     * Tabs follow a fixed order, and Words appears only for category 0. A category 1 entry with
     * definitions and articles yields the tabs Explanation and Article.
     */
    private fun initPagerFragment(wordDetailModel: WordDetailModel) {
        val pagerTabTitle = ArrayList<String>()
        if (wordCategory == 0 && wordDetailModel.wordList != null && wordDetailModel.wordList.size != 0) {
            pagerTabTitle.add(getString(R.string.word_Words))
        }
        if (wordDetailModel.definitionList != null && wordDetailModel.definitionList.size != 0) {
            pagerTabTitle.add(getString(R.string.word_Explanation))
        }
        if (wordDetailModel.synonymList != null && wordDetailModel.synonymList.size != 0) {
            pagerTabTitle.add(getString(R.string.word_Synonym))
        }
        if (wordDetailModel.antonymList != null && wordDetailModel.antonymList.size != 0) {
            pagerTabTitle.add(getString(R.string.word_Antonym))
        }
        if (wordDetailModel.articleList != null && wordDetailModel.articleList.size != 0) {
            pagerTabTitle.add(getString(R.string.word_Article))
        }
        val mTabEntities = ArrayList<CustomTabEntity>()
        fragmentList.clear()
        for (i in pagerTabTitle.indices) {
            mTabEntities.add(TabEntityBean(pagerTabTitle[i]))
            val bundle = Bundle()
            // Every fragment receives the whole entry as JSON plus its own tab title under type.
            // Titles are compared as localized strings, so Words, Synonym and Antonym all become
            // FragmentWords, told apart only by type.
            bundle.putString("obj", GsonUtils.objectToString(wordDetailModel))
            bundle.putString("type", pagerTabTitle[i])
            if (pagerTabTitle[i] == getString(R.string.word_Explanation)) {
                val explanation = FragmentExplanation()
                explanation.arguments = bundle
                fragmentList.add(explanation)
            } else if (pagerTabTitle[i] == getString(R.string.word_Article)) {
                val article = FragmentArticle()
                article.arguments = bundle
                fragmentList.add(article)
            } else {
                val words = FragmentWords()
                words.arguments = bundle
                fragmentList.add(words)
            }
        }
        // When no section is non-empty, the tab bar and the pager adapter are left as they were.
        if (mTabEntities.size != 0) {
            findViewById<CommonTabLayout>(R.id.mTabLayout).visibility = View.VISIBLE
            findViewById<CommonTabLayout>(R.id.mTabLayout).setTabData(mTabEntities)
            adapter = XFragmentAdapter(supportFragmentManager, fragmentList)
            findViewById<MyViewPagers>(R.id.mViewPager).adapter = adapter
            // Keeps up to two pages on either side of the current one alive.
            findViewById<MyViewPagers>(R.id.mViewPager).offscreenPageLimit = 2
        }
    }

    /**
     * Two listeners keep the tab bar and the pager in step both ways: a tab tap moves the pager,
     * and a swipe moves the tab indicator.
     */
    private fun initPagerTitle() {
        findViewById<CommonTabLayout>(R.id.mTabLayout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                findViewById<MyViewPagers>(R.id.mViewPager).currentItem = position
                findViewById<CommonTabLayout>(R.id.mTabLayout).currentTab = position
            }

            override fun onTabReselect(position: Int) {}
        })
        findViewById<MyViewPagers>(R.id.mViewPager) .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                findViewById<CommonTabLayout>(R.id.mTabLayout).currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Rebuilds modelList from the pinyin entries, marks the cells that fall inside matches of
     * searchName, sizes the header from the row count and attaches the main grid and, when
     * wordSize is above 4, the suspension grid.
     */
    private fun initAdapter(wordDetailModel: WordDetailModel) {
        modelList.clear()
        val matchStarts: MutableList<Int> = ArrayList()
        var search: List<String> = ArrayList()
        // Records the start of each non-overlapping match of searchName in wordName as a position
        // in the full name. With search.size 2, wordName ABAB and searchName AB: the first pass
        // finds index 0, so the start is 0, j becomes 2 and the remainder is AB. The second pass
        // finds index 0, so the start is 2 and the remainder is empty.
        if (!TextUtils.isEmpty(wordDetailModel.wordName) && !TextUtils.isEmpty(searchName)) {
            search = HelpUtils.updateAsList(searchName, "")
            var remaining = wordDetailModel.wordName
            var j = 0
            while (remaining.contains(searchName)) {
                val searchIndex = remaining.indexOf(searchName)
                matchStarts.add(j + searchIndex)
                // The cut advances by search.size, the number of pieces searchName splits into,
                // and j keeps the offset of the remainder within the full name.
                j += searchIndex + search.size
                remaining = remaining.substring(searchIndex + search.size)
            }
        }
        try {
            if (wordDetailModel.pinyinWordList != null && wordDetailModel.pinyinWordList.size != 0) {
                // wordSize is set before the loop, so it counts every pinyin entry even if fewer
                // cells end up in modelList.
                wordSize = wordDetailModel.pinyinWordList.size
                for (i in wordDetailModel.pinyinWordList.indices) {
                    val bean = wordDetailModel.pinyinWordList[i]
                    val info = WordInfo()
                    // A cell is marked when its index lies inside any match span from start to
                    // start + search.size - 1. This treats pinyin index i as position i in
                    // wordName.
                    if (matchStarts.size != 0) {
                        for (start in matchStarts) {
                            if (i in start..(start + search.size - 1)) {
                                info.isShow = true
                            }
                        }
                    }
                    // Category 0 uses only the pinyin entry. Other categories also take
                    // characterCode from the character at the same index in the first definition
                    // detail.
                    if (wordCategory == 0) {
                        info.wordPinyin = bean.pinyinName
                        info.wordName = bean.wordName
                        modelList.add(info)
                    } else {
                        if (wordDetailModel.definitionList != null && wordDetailModel.definitionList.size != 0) {
                            val mDetailModel = wordDetailModel.definitionList[0]
                            if (mDetailModel.definitionDetailList != null && mDetailModel.definitionDetailList.size != 0) {
                                val model = mDetailModel.definitionDetailList[0]
                                if (model.characterList != null && model.characterList.size != 0) {
                                    // At most one z equals i, so pinyin entries beyond the end of
                                    // characterList produce no cell. When the pinyin entry is
                                    // present, its name and pinyin replace the character's.
                                    for (z in model.characterList.indices) {
                                        val characterList = model.characterList[z]
                                        if (i == z) {
                                            info.characterCode = characterList.characterCode
                                            info.wordPinyin = characterList.wordPinyin
                                            info.wordName = characterList.wordName
                                            if (bean != null) {
                                                info.wordPinyin = bean.pinyinName
                                                info.wordName = bean.wordName
                                            }
                                            modelList.add(info)
                                        }
                                    }
                                } else {
                                    info.wordPinyin = bean.pinyinName
                                    info.wordName = bean.wordName
                                    modelList.add(info)
                                }
                            } else {
                                info.wordPinyin = bean.pinyinName
                                info.wordName = bean.wordName
                                modelList.add(info)
                            }
                        } else {
                            info.wordPinyin = bean.pinyinName
                            info.wordName = bean.wordName
                            modelList.add(info)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        // Multiplying first keeps the ratio: at 3x density a 1080 px screen gives 1080 * 465 / 915
        // = 548 px.
        linearParamsBg.height = screenWidth * ScreenUtils.dp2px(context, 155f) / ScreenUtils.dp2px(context, 305f)
        // Column rule: 1 to 4 cells use that many columns, 5 to 8 use four, and anything else,
        // including zero, uses five. For example, 7 cells give 4 columns and 2 rows; 11 cells give
        // 5 columns and 3 rows.
        var rowCount = ceil(modelList.size * 1.0 / 4).toInt()
        if (modelList.size == 1) {
            findViewById<RecyclerView>(R.id.wordRecyclerView).layoutManager = GridLayoutManager(this, 1)
        } else if (modelList.size == 2) {
            findViewById<RecyclerView>(R.id.wordRecyclerView).layoutManager = GridLayoutManager(this, 2)
        } else if (modelList.size == 3) {
            findViewById<RecyclerView>(R.id.wordRecyclerView).layoutManager = GridLayoutManager(this, 3)
        } else if (modelList.size == 4) {
            findViewById<RecyclerView>(R.id.wordRecyclerView).layoutManager = GridLayoutManager(this, 4)
        } else {
            if (5 <= modelList.size && modelList.size < 9) {
                findViewById<RecyclerView>(R.id.wordRecyclerView).layoutManager = GridLayoutManager(this, 4)
                rowCount = ceil(modelList.size * 1.0 / 4).toInt()
            } else {
                findViewById<RecyclerView>(R.id.wordRecyclerView).layoutManager = GridLayoutManager(this, 5)
                rowCount = ceil(modelList.size * 1.0 / 5).toInt()
            }
        }
        // Each row beyond the first adds 35 dp to the header, e.g. 3 rows at 3x density: 1080 *
        // (465 + 105 * 2) / 915 = 796 px.
        if (rowCount > 1) {
            linearParamsBg.height = screenWidth * (ScreenUtils.dp2px(context, 155f) + ScreenUtils.dp2px(context, 35f) * (rowCount - 1)) / ScreenUtils.dp2px(context, 305f)
        }
        findViewById<View>(R.id.mRelativeWordTop).layoutParams = linearParamsBg
        (findViewById<RecyclerView>(R.id.wordRecyclerView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mAdapter = WordsTopAdapter(modelList, searchName, wordCategory)
        findViewById<RecyclerView>(R.id.wordRecyclerView).adapter = mAdapter
        mAdapter!!.setListener(object : SimpleListener<Int>() {
            override fun onClick(position: Int) {}
        })
        // The suspension grid puts up to eight cells in one row and caps at nine columns. wordSize
        // 6 gives 6 columns; 12 gives 9 columns over two rows.
        if (wordSize > 4) {
            findViewById<RecyclerView>(R.id.wordRecyclerView2).layoutManager = GridLayoutManager(this, if (wordSize > 8) 9 else wordSize)
            (findViewById<RecyclerView>(R.id.wordRecyclerView2).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            findViewById<RecyclerView>(R.id.wordRecyclerView2).adapter = WordsSuspensionTopAdapter(modelList, searchName, wordCategory)
        }
    }

    /**
     * Direction of the last collect request, ADD or CANCEL. getUserCollectSuccess reads it to set
     * the final state, so it is assigned before the request goes out.
     */
    private var isCollect = ""
    override fun widgetClick(v: View?) {
        when (v?.id) {
            // Asks for the formation list of the shown detail's wordMethod. Nothing happens before
            // the first detail has been stored.
            R.id.tvMethodName -> if (definitionDetailLists != null) {
                showProgressDialog()
                val bean = CharactersReqBean()
                bean.wordMethod = definitionDetailLists!!.wordMethod
                p.getWordFormation(bean)
            }
            // modelList gets entries only in initAdapter, which runs after wordDetailModels is
            // set, so the !! calls hold once the list is non-empty. The extra keys carry different
            // values for the read and write screens.
            R.id.ic_word_yingping -> if (modelList.size != 0) {
                val json = GsonUtils.objectToString(modelList)
                Router.newIntent(context).to(ReadWordsActivity::class.java)
                        .putString("ID", searchName)
                        .putString("IDS", wordDetailModels!!.wordName)
                        .putString("Data", json)
                        .putString("DataS", wordDetailModels!!.wordAudioWoman).launch()
            }
            R.id.iv_word_bihua -> if (modelList.size != 0) {
                Router.newIntent(context).to(WriteWordsActivity::class.java)
                        .putString("ID", searchName)
                        .putString("IDS", wordDetailModels!!.wordAudioWoman)
                        .putString("Data", GsonUtils.objectToString(modelList))
                        .putString("DataS", GsonUtils.objectToString(wordDetailModels!!.writeList)).launch()
            }
            // Sends the opposite of the current collect state. The icon changes only in
            // getUserCollectSuccess.
            R.id.iv_word_collect -> {
                if (wordDetailModels == null) return
                if (wordDetailModels!!.isCollect) {
                    isCollect = "CANCEL"
                } else {
                    isCollect = "ADD"
                }
                val bean = CharactersReqBean()
                bean.collect = isCollect
                bean.wordCode = wordCode
                bean.wordCategory = wordCategory
                showProgressDialog()
                p.getUserCollect(bean)
            }
            // Opens downloads only when the login check passes and a detail is loaded. The whole
            // model is passed as a Serializable extra.
            R.id.iv_word_down -> if (DetailLoadUtils.getInstance().checkIsLogin(context) && wordDetailModels != null) {
                Router.newIntent(context).to(DownloadActivity::class.java)
                        .putInt("ID", wordCategory)
                        .putSerializable("Data", wordDetailModels).launch()
            }
            // Sends the entry name as title. The share dialog opens only once getShareUrlSuccess
            // receives a non-empty share URL.
            R.id.iv_word_shared -> {
                val bean = CharactersReqBean()
                bean.wordCode = wordCode
                bean.wordCategory = wordCategory
                bean.title = wordDetailModels!!.wordName
                showProgressDialog()
                p.getShareWordUrl(bean)
            }
            R.id.iv_back -> finish()
            // The two labels work as a switch: the chosen one turns #FF5C58, the other turns
            // black, and only the chosen pane stays visible.
            R.id.pinyin_video -> {
                findViewById<TextView>(R.id.pinyin_video).setTextColor(Color.parseColor("#FF5C58"))
                findViewById<TextView>(R.id.pinyin_picture).setTextColor(Color.parseColor("#000000"))
                findViewById<View>(R.id.ll_img).visibility = View.GONE
                findViewById<View>(R.id.ll_video).visibility = View.VISIBLE
            }
            R.id.pinyin_picture -> {
                findViewById<TextView>(R.id.pinyin_video).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.pinyin_picture).setTextColor(Color.parseColor("#FF5C58"))
                findViewById<View>(R.id.ll_img).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_video).visibility = View.GONE
            }
        }
    }

    /**
     * On code 0 it posts an UPDATE_DIRECTORY_NUM event and marks the entry learned in memory. For
     * a UserClassify other than 2 it also lowers the stored surplusNum by one, for example from 5
     * to 4.
     */
    fun getUserLearnSuccess(code: Int) {
        if (code == 0) {
            val model = EventBusModel()
            model.tag = "UPDATE_DIRECTORY_NUM"
            EventBusUtils.sendEvent(model)
            wordDetailModels!!.isLearn = true
            if (SharePreferceUtils.getInt("UserClassify", 0) != 2) {
                SharePreferceUtils.saveInt("surplusNum", SharePreferceUtils.getInt("surplusNum", 0) - 1)
            }
        }
    }

    /**
     * 分享
     */
    private var uiDialog: UIShareDialog? = null
    /**
     * A detail with an empty share URL opens no dialog.
     */
    fun getShareUrlSuccess(detail: DirectoryDetailModel) {
        if (!TextUtils.isEmpty(detail.shareUrl)) {
            initShareTypeView(detail)
        }
    }

    /**
     * The dialog and its listener are created only on the first call. The listener reads the
     * detail passed on that call for every later share.
     */
    private fun initShareTypeView(detail: DirectoryDetailModel) {
        if (uiDialog == null) {
            uiDialog = UIShareDialog(context)
            uiDialog!!.setSimpleListener(object : SimpleListener<String>() {
                override fun onClick(data: String) {
                    val title = detail.title
                    // Builds a tweet composer intent with the title, a URI made from the launcher
                    // icon's resource name and the share URL. A malformed URL is only logged.
                    if (data == "twitter") {
                        try {
                            val builder = TweetComposer.Builder(context)
                                    .text(title)
                                    .image(Uri.parse(context.getResources().getResourceName(R.mipmap.ic_launcher)))
                                    .url(URL(detail.shareUrl))
                            val intent = builder.createIntent()
                            startActivityForResult(intent, TWEET_COMPOSER_REQUEST_CODE)
                        } catch (e: MalformedURLException) {
                            e.printStackTrace()
                        }
                    } else if (data == "facebook") {
                        // With scenes, the first scene URL is sent with first argument 1; without
                        // scenes, the share uses 0 and no image.
                        if (!TextUtils.isEmpty(wordDetailModels!!.wordScene)) {
                            val imgArray = wordDetailModels!!.wordScene
                            val imgFg = imgArray.split(",").toTypedArray()
                            FacebookShare.getInstance().share(1, title, detail.shareUrl, imgFg[0])
                        } else {
                            FacebookShare.getInstance().share(0, title, detail.shareUrl, null)
                        }
                    }
                }
            })
        }
        uiDialog!!.show()
    }

    /**
     * Request code checked in onActivityResult to recognise the tweet composer result.
     */
    var TWEET_COMPOSER_REQUEST_CODE = 1000
    /**
     * Applies the direction stored in isCollect to both the model and the icon.
     */
    fun getUserCollectSuccess() {
        if (isCollect == "CANCEL") {
            wordDetailModels!!.isCollect = false
            findViewById<ImageView>(R.id.iv_word_collect).setImageResource(R.mipmap.ic_word_collect)
        } else {
            wordDetailModels!!.isCollect = true
            findViewById<ImageView>(R.id.iv_word_collect).setImageResource(R.mipmap.ic_word_collect_pre)
        }
    }

    /**
     * 加载图片轮播
     */
    private fun initBanner() {
        // Image banner height follows the screen width: 11:20 on phones and 9:16 on tablets.
        // Dividing first truncates, so 1080 / 20 * 11 = 594, and 1085 also gives 54 * 11 = 594.
        if (!DeviceUtils.isTablet()) {
            val layoutParams = findViewById<View>(R.id.ll_img_banner).layoutParams
            layoutParams.height = screenWidth / 20 * 11
            findViewById<View>(R.id.ll_img_banner).layoutParams = layoutParams
        } else {
            val layoutParams = findViewById<View>(R.id.ll_img_banner).layoutParams
            layoutParams.height = screenWidth / 16 * 9
            findViewById<View>(R.id.ll_img_banner).layoutParams = layoutParams
        }
        val bannerView = findViewById<Banner>(R.id.banner)
        // The adapter is built with bannerList as it is now, before any detail exists.
        // showVideoOrPicturePlayer later supplies the data through setDatas.
        imageAdapter = ImageRoundAdapter(bannerList, context)
        bannerView.addBannerLifecycleObserver(this)
                .setAdapter(imageAdapter)
        bannerView.setIndicator(CircleIndicator(context))
                .setIndicatorSelectedColorRes(R.color.color_theme)
                .setIndicatorNormalColorRes(R.color.white)
                .setIndicatorWidth(BannerUtils.dp2px(6f), BannerUtils.dp2px(6f))
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
        findViewById<Banner>(R.id.banner).setIndicatorSpace(BannerUtils.dp2px(6f))
        findViewById<Banner>(R.id.banner).setIndicatorMargins(IndicatorConfig.Margins(BannerUtils.dp2px(6f)))
        findViewById<Banner>(R.id.banner).addPageTransformer(AlphaPageTransformerNew())
        // Pages advance every 4000 ms.
        findViewById<Banner>(R.id.banner).setLoopTime(4000)
        findViewById<Banner>(R.id.banner).start()
    }

    private fun initBanner2() {
        // Same height rule as the image banner.
        if (!DeviceUtils.isTablet()) {
            val layoutParams = findViewById<View>(R.id.ll_video_banner).layoutParams
            layoutParams.height = screenWidth / 20 * 11
            findViewById<View>(R.id.ll_video_banner).layoutParams = layoutParams
        } else {
            val layoutParams = findViewById<View>(R.id.ll_video_banner).layoutParams
            layoutParams.height = screenWidth / 16 * 9
            findViewById<View>(R.id.ll_video_banner).layoutParams = layoutParams
        }
        val bannerView = findViewById<Banner>(R.id.bannerVideo)
        // Receives videoModelList itself, the same list that showVideoPlayer refills.
        imageVideoAdapter = ImageVideoAdapter(videoModelList, context)
        bannerView.addBannerLifecycleObserver(this)
                .setAdapter(imageVideoAdapter)
        bannerView.addPageTransformer(AlphaPageTransformerNew())
        bannerView.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                if (player == null) {
                    // First selection only picks up the player of the current page
                    val viewHolder = findViewById<Banner>(R.id.bannerVideo).adapter.viewHolder
                    if (viewHolder is ImageHolder) {
                        player = viewHolder.player
                    }
                } else {
                    // Later selections pause the captured player, and also reset it unless the
                    // banner is back on page 0.
                    player!!.onVideoPause()
                    if (position != 0) {
                        player!!.onVideoReset()
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Auto loop is off, so video pages change only when the user swipes.
        bannerView.isAutoLoop(false)
        bannerView.setLoopTime(4000)
        bannerView.start()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is forwarded to FacebookShare. Only the tweet request code produces a
        // toast, and results other than OK or CANCELED are ignored.
        FacebookShare.getInstance().onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TWEET_COMPOSER_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> ToastUtils.showMessage(context, context.getResources().getString(R.string.share_success))
                Activity.RESULT_CANCELED -> ToastUtils.showMessage(context, context.getResources().getString(R.string.share_cancel))
                else -> {}
            }
        }
    }

    override fun onEventMainThread(eventBusModel: EventBusModel) {
        super.onEventMainThread(eventBusModel)
        // SELECT_WORD_EXPLANATION carries the definition group index in msg and the detail index
        // in data, both parsed as Int, and redraws the breakdown row for that pair.
        if (TextUtils.equals("SELECT_WORD_EXPLANATION", eventBusModel.tag)) {
            this@WordActivity.runOnUiThread(Runnable {
                // Reads wordDetailModels with !!, so it expects the detail to have been loaded
                // before the event arrives.
                if (wordDetailModels!!.definitionList == null || wordDetailModels!!.definitionList.size == 0) {
                    return@Runnable
                }
                definitionLists = wordDetailModels!!.definitionList[eventBusModel.msg.toInt()]
                if (definitionLists!!.definitionDetailList == null || definitionLists!!.definitionDetailList.size == 0) {
                    return@Runnable
                }
                definitionDetailLists = definitionLists!!.definitionDetailList[eventBusModel.data.toInt()]
                updateWordStructure(definitionDetailLists!!)
            })
        } else if (TextUtils.equals("Login", eventBusModel.tag)) {
            // Login reloads the whole detail with the same code and category.
            val bean = CharactersReqBean()
            bean.wordCode = wordCode
            bean.wordCategory = wordCategory
            p.getWordDetail(bean)
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the screen leaves the foreground: the captured player is paused
        // and every GSY video is released. onDestroy releases them again.
        if (player != null) {
            player!!.onVideoPause()
        }
        GSYVideoManager.releaseAllVideos()
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }
}
