/*
 * Shows the detail screen for one dictionary character. It reads ID and Data from the launching
 * intent, asks the presenter for a DirectoryDetailInfo, and on getCharacterDetailsSuccess fills
 * the header text and fonts, the two component lists, the interpretation text and the collapsible
 * sections. One media area under the header shows one panel at a time: the image banner, the
 * characterWrite GIF banner, the audio player or the video banner. visibility() switches between
 * them and records the choice in position. Toggling tv_pinyin swaps every paired field for its Two
 * variant and redraws. A MediaPlayer plays the character audio once it is prepared; video players
 * are paused in onPause and released together with the audio player in onDestroy.
 */
package com.zalbenex.cidian.ui.words.activity

import android.annotation.SuppressLint
import android.content.res.AssetManager
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.util.LanguageUtil
import cn.droidlover.xdroidmvp.util.ScreenUtils
import cn.droidlover.xdroidmvp.util.TintBar
import com.blankj.utilcode.util.DeviceUtils
import com.zalbenex.cidian.R
import com.zalbenex.cidian.dialog.CenterComponentPopupView
import com.zalbenex.cidian.dialog.CustomWordImagePopup
import com.zalbenex.cidian.dialog.LearnWordComponentAdapter
import com.zalbenex.cidian.reqBean.CharactersReqBean
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.words.adapter.ImageAdapter
import com.zalbenex.cidian.ui.words.adapter.ImageHolder
import com.zalbenex.cidian.ui.words.adapter.ImageVideoAdapter
import com.zalbenex.cidian.ui.words.bean.BannerVideoModel
import com.zalbenex.cidian.ui.words.bean.CharacterExhibitAudio
import com.zalbenex.cidian.ui.words.bean.DirectoryDetailInfo
import com.zalbenex.cidian.ui.words.present.WordDetailAP
import com.zalbenex.cidian.util.AnimationUtil
import com.zalbenex.cidian.util.GlideUtils
import com.zalbenex.cidian.util.MusicUtil
import com.zalbenex.cidian.util.SharePreferceUtils
import com.zalbenex.cidian.view.AlphaPageTransformerNew
import com.zalbenex.cidian.view.PetGSYVideoPlayer
import com.lxj.xpopup.XPopup
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.util.BannerUtils
import kotlinx.android.synthetic.main.activity_word_detail.*
import java.io.IOException

class WordDetailActivity : XActivity<WordDetailAP>(), View.OnClickListener {

    /**
     * Plays the audio URL chosen by the VOICEPACK preference. initPlayer recreates it each time
     * updateUI finds a URL, and onDestroy releases it.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * True only after the listener set in initPlayer reports the current player ready. It is
     * cleared whenever the player is rebuilt or stopped, and playAudio does nothing while it is
     * false.
     */
    var prepared = false

    /**
     * tf and tfs are the typefaces chosen by characterFontLibrary 1 and 2. They are also handed to
     * both component adapters and to the component popup.
     */
    private var tf: Typeface? = null
    private var tfs: Typeface? = null
    private var pinyintf: Typeface? = null
    private var componentLeftAdapter: LearnWordComponentAdapter? = null
    private var componentRightAdapter: LearnWordComponentAdapter? = null
    /**
     * Null until getCharacterDetailsSuccess runs. Most handlers dereference it with !!, so they
     * must only run after the details have arrived.
     */
    private var directoryInfo: DirectoryDetailInfo? = null
    /**
     * updateUI and updateBanner replace this with a new list and pass it to banner.setDatas. It is
     * still null when initBanner creates imageAdapter.
     */
    private var bannerList: MutableList<String>? = null
    /**
     * Filled by visibility(1) from characterWrite, or from characterWriteTwo when tv_pinyin is
     * selected.
     */
    private var bannerGifList: MutableList<String>? = null
    /**
     * updateContentUI creates it fresh and getCharacterVideoUrls fills it; the latter needs it to
     * be non-null.
     */
    private var videoModelList: MutableList<BannerVideoModel>? = null

    /**
     * Starts empty so the sound icon stays hidden. updateUI overwrites it only when the selected
     * voice pack has a non-empty URL; otherwise the previous value is kept.
     */
    private var audioUrl: String? = ""

    /**
     * Both component lists are the same instances given to their adapters at construction and
     * again through setNewData. updateBottomUI clears and refills them in place.
     */
    private var mComponentLeftList = mutableListOf<CharacterExhibitAudio>()
    private var mComponentRightList = mutableListOf<CharacterExhibitAudio>()
    private var imageAdapter: ImageAdapter? = null
    private var imageGifAdapter: ImageAdapter? = null
    private var imageVideoAdapter: ImageVideoAdapter? = null
    /**
     * Image source picked in the popup: 1 is characterScene, 2 is characterCartoon and 3 is
     * characterReal, as mapped in updateBanner.
     */
    private var imageType: Int = 1


    /**
     * Taken lazily from banner2's current ImageHolder, either in visibility(4) or in the first
     * onPageSelected.
     */
    private var player: PetGSYVideoPlayer? = null

    /**
     * Panel codes used by visibility(): 0 none, 1 GIF banner, 2 audio, 3 image banner, 4 video
     * banner. updateUI reapplies a non-zero value after a redraw.
     */
    private var position = 0 // 标记内容是图片、音频、视频、GIF图片

    override fun newP(): WordDetailAP = WordDetailAP()

    companion object {
        fun newInstance(): WordDetailActivity {
            return WordDetailActivity()
        }
    }

    /**
     * Fonts are loaded before initView because initAdapterLeft and initAdapterRight pass tf and
     * tfs into the adapters when they are built. The detail request goes out last, once every view
     * and adapter the callback touches exists.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, true, 1)
        val assetManager: AssetManager = context.assets
        tf = Typeface.createFromAsset(assetManager, "fonts/KaiXinSong2.1.ttf")
        tfs = Typeface.createFromAsset(assetManager, "fonts/ClavisSinica Regular.ttf")
        pinyintf = Typeface.createFromAsset(assetManager, "fonts/GB Pinyinok-B.ttf")

        uiTitle.setTitleText(R.string.app_name)
        uiTitle.setRightContentVisbile(true)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setOnBackImageClickListener { finish() }

        initView()
        getCharacterDetails()
    }

    /**
     * A missing or empty extra leaves the matching request field at the bean's default. The
     * progress dialog shown here is hidden in getCharacterDetailsSuccess.
     */
    private fun getCharacterDetails() {
        showProgressDialog()
        val req = CharactersReqBean()
        if (!TextUtils.isEmpty(intent.getStringExtra("ID"))) {
            req.characterCode = intent.getStringExtra("ID")!!
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("Data"))) {
            req.characterMark = intent.getStringExtra("Data")!!
        }
        p.getCharacterDetails(req)
    }

    /**
     * The order matters. updateUI needs imageAdapter from initView. updateBottomUI(0) hides the
     * four collapsible sections, and updateShowAnimation then reveals only those whose show flag
     * is set.
     */
    fun getCharacterDetailsSuccess(wordDetail: DirectoryDetailInfo) {
        hideProgressDialog()
        directoryInfo = wordDetail
        updateUI()
        updateBottomUI(0)
        updateContentUI()
        updateShowAnimation()
    }

    private fun initView() {
        iv_sound_filling.setOnClickListener(this)
        iv_image.setOnClickListener(this)
        iv_play.setOnClickListener(this)
        iv_edit.setOnClickListener(this)
        tv_pinyin.setOnClickListener(this)
        iv_audio_play.setOnClickListener(this)
        learn_interpretation_more.setOnClickListener(this)
        releate_top.setOnClickListener(this)
        releate_text_left.setOnClickListener(this)
        releate_text_right.setOnClickListener(this)
        releate_bottom.setOnClickListener(this)

        banner.addBannerLifecycleObserver(this) //添加生命周期观察
        banner2.addBannerLifecycleObserver(this)

        // Makes mFramenLayout square: as tall as the screen is wide.
        val layoutParams = mFramenLayout.layoutParams
        layoutParams.height = screenWidth
        mFramenLayout.layoutParams = layoutParams

        initBanner()
        initAdapterLeft()
        initAdapterRight()
    }

    /**
     * Redraws the header and media icons from directoryInfo. It also runs after a tv_pinyin
     * toggle, which is why it chooses between each field and its Two variant.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateUI() {
        if (directoryInfo != null) {
            // When tv_pinyin is selected it shows characterNameTwo on top and characterName below;
            // when unselected, the reverse.
            if (!tv_pinyin.isSelected) {
                tv_pinyin.text = directoryInfo!!.characterName
                tv_pinyins.text = directoryInfo!!.characterNameTwo
            } else {
                tv_pinyin.text = directoryInfo!!.characterNameTwo
                tv_pinyins.text = directoryInfo!!.characterName
            }
            // Font library 0 is the system default, 1 is tf and 2 is tfs. Any other value keeps
            // the previous typeface.
            if (directoryInfo!!.characterFontLibrary == 0) {
                tv_pinyin.typeface = Typeface.DEFAULT
            } else if (directoryInfo!!.characterFontLibrary == 1) {
                tv_pinyin.typeface = tf
            } else if (directoryInfo!!.characterFontLibrary == 2) {
                tv_pinyin.typeface = tfs
            }
            if (!TextUtils.isEmpty(directoryInfo!!.simplifiedPinyin)) {
                tv_audio_pinyin.visibility = View.VISIBLE
                tv_sound_pinyin.visibility = View.VISIBLE
                tv_audio_pinyin.typeface = pinyintf
                tv_sound_pinyin.typeface = pinyintf
                tv_audio_pinyin.text = directoryInfo!!.simplifiedPinyin
                tv_sound_pinyin.text = directoryInfo!!.simplifiedPinyin
            } else {
                tv_sound_pinyin.visibility = View.GONE
                tv_audio_pinyin.visibility = View.GONE
            }
            iv_edit.visibility =
                if (!TextUtils.isEmpty(directoryInfo!!.characterWrite)) View.VISIBLE else View.GONE

            // The first non-empty of characterScene, characterCartoon and characterReal wins. It
            // is split on commas into banner pages, so "a.png,b.png" gives two pages.
            bannerList = mutableListOf()
            if (!TextUtils.isEmpty(directoryInfo!!.characterScene)) {
                iv_image.visibility = View.VISIBLE
                val list = directoryInfo!!.characterScene.split(",")
                bannerList!!.addAll(list)
                banner.setDatas(bannerList)
            } else if (!TextUtils.isEmpty(directoryInfo!!.characterCartoon)) {
                iv_image.visibility = View.VISIBLE
                val list = directoryInfo!!.characterCartoon.split(",")
                bannerList!!.addAll(list)
                banner.setDatas(bannerList)
            } else if (!TextUtils.isEmpty(directoryInfo!!.characterReal)) {
                iv_image.visibility = View.VISIBLE
                val list = directoryInfo!!.characterReal.split(",")
                bannerList!!.addAll(list)
                banner.setDatas(bannerList)
            } else {
                iv_image.visibility = View.GONE
            }
            imageAdapter!!.notifyDataSetChanged()

            iv_play.visibility =
                if (!TextUtils.isEmpty(directoryInfo!!.characterVideoUrls)) View.VISIBLE else View.GONE

            // VOICEPACK 0 picks characterAudioMan and 1 picks characterAudioWoman. Any other
            // value, or an empty URL, leaves audioUrl as it was.
            if (SharePreferceUtils.getInt("VOICEPACK", 0) == 0) {
                if (!TextUtils.isEmpty(directoryInfo!!.characterAudioMan)) {
                    audioUrl = directoryInfo!!.characterAudioMan
                }
            } else if (SharePreferceUtils.getInt("VOICEPACK", 0) == 1) {
                if (!TextUtils.isEmpty(directoryInfo!!.characterAudioWoman)) {
                    audioUrl = directoryInfo!!.characterAudioWoman
                }
            }
            iv_sound_filling.visibility = if (!TextUtils.isEmpty(audioUrl)) View.VISIBLE else View.GONE
            // The player is rebuilt on every redraw, including a tv_pinyin toggle, so prepared
            // goes false again until the new player reports ready.
            if (!TextUtils.isEmpty(audioUrl)) {
                initPlayer()
            }

            when {
                // With no panel chosen yet, the image panel opens only if some image source
                // exists. Otherwise the current panel is reapplied; for example, the GIF banner
                // reloads from characterWriteTwo after a toggle.
                position == 0 -> {
                    if (!TextUtils.isEmpty(directoryInfo!!.characterScene) || !TextUtils.isEmpty(directoryInfo!!.characterCartoon) || !TextUtils.isEmpty(
                            directoryInfo!!.characterReal
                        )
                    ) {
                        visibility(3)
                    }
                }
                else -> {
                    visibility(position)
                }
            }
        } else {
            // Without details, every media icon is hidden and visibility(0) leaves only the empty
            // frame.
            iv_image.visibility = View.GONE
            iv_play.visibility = View.GONE
            iv_sound_filling.visibility = View.GONE
            iv_edit.visibility = View.GONE
            visibility(0)
        }
    }

    /**
     * Clears both texts first so no previous content survives. The interpretation goes through
     * LanguageUtil.parseContent before being parsed as HTML. Because a new empty videoModelList is
     * created here, videos are only listed again when iv_play is tapped.
     */
    private fun updateContentUI() {
        tv_text_content.text = ""
        tv_learn_translation.text = ""
        if (directoryInfo != null) {
            videoModelList = mutableListOf()
            iv_play.visibility =
                if (!TextUtils.isEmpty(directoryInfo!!.characterVideoUrls)) View.VISIBLE else View.GONE
            if (!TextUtils.isEmpty(directoryInfo!!.characterInterpretation)) {
                tv_text_content.text = Html.fromHtml(LanguageUtil.parseContent(directoryInfo!!.characterInterpretation))
            }
            if (!TextUtils.isEmpty(directoryInfo!!.characterTranslation)) {
                tv_learn_translation.text = directoryInfo!!.characterTranslation
            }
        } else {
            iv_image.visibility = View.GONE
            iv_play.visibility = View.GONE
            iv_sound_filling.visibility = View.GONE
            iv_edit.visibility = View.GONE
            visibility(0)
        }
    }

    /**
     * Type 0, used on first load, hides the four sections so updateShowAnimation can reveal them.
     * Type 1, from a tv_pinyin toggle, keeps their visibility and only swaps the content.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateBottomUI(type: Int) {
        mComponentRightList.clear()
        mComponentLeftList.clear()
        if (type == 0) {
            iv_top.visibility = View.GONE
            releate_word_left.visibility = View.GONE
            releate_word_right.visibility = View.GONE
            tv_bottom_formation.visibility = View.GONE
        }
        if (!tv_pinyin.isSelected) {
            // The right list takes characterExhibitAudio and the left list takes
            // characterExhibitIntend, or their Two variants when tv_pinyin is selected. A null or
            // empty source leaves that side empty.
            GlideUtils.loadViewStringHolder(context, directoryInfo!!.characterStructureDiagram, iv_top)
            tv_bottom_formation.text = directoryInfo!!.characterWordFormation
            if (directoryInfo!!.characterExhibitAudio != null) {
                if (directoryInfo!!.characterExhibitAudio.size != 0) {
                    mComponentRightList.addAll(directoryInfo!!.characterExhibitAudio)
                }
            }
            if (directoryInfo!!.characterExhibitIntend != null) {
                if (directoryInfo!!.characterExhibitIntend.size != 0) {
                    mComponentLeftList.addAll(directoryInfo!!.characterExhibitIntend)
                }
            }
        } else {
            GlideUtils.loadViewStringHolder(context, directoryInfo!!.characterStructureDiagramTwo, iv_top)
            tv_bottom_formation.text = directoryInfo!!.characterWordFormationTwo
            if (directoryInfo!!.characterExhibitAudioTwo != null) {
                if (directoryInfo!!.characterExhibitAudioTwo.size != 0) {
                    mComponentRightList.addAll(directoryInfo!!.characterExhibitAudioTwo)
                }
            }
            if (directoryInfo!!.characterExhibitIntendTwo != null) {
                if (directoryInfo!!.characterExhibitIntendTwo.size != 0) {
                    mComponentLeftList.addAll(directoryInfo!!.characterExhibitIntendTwo)
                }
            }
        }
        componentLeftAdapter!!.setNewData(mComponentLeftList)
        componentRightAdapter!!.setNewData(mComponentRightList)
    }

    /**
     * Resets every panel and icon selection, then shows one panel. A value of 0 or an unknown code
     * leaves only the empty fl_bottom frame.
     */
    private fun visibility(value: Int) {
        position = value
        fl_bottom.visibility = View.VISIBLE
        iv_play.background = null
        ll_img.visibility = View.GONE
        ll_audio.visibility = View.GONE
        ll_gif.visibility = View.GONE
        ll_video.visibility = View.GONE

        iv_sound_filling.isSelected = false
        iv_image.isSelected = false
        iv_play.isSelected = false
        iv_edit.isSelected = false
        when (value) {
            1 -> {
                // Relies on imageGifAdapter from initBannerGif, which the iv_edit click runs first
                // and which stays set for later redraws.
                ll_img.visibility = View.GONE
                ll_gif.visibility = View.VISIBLE
                iv_edit.isSelected = true
                if (directoryInfo != null) {
                    bannerGifList = mutableListOf()
                    if (!tv_pinyin.isSelected) {
                        if (!TextUtils.isEmpty(directoryInfo!!.characterWrite)) {
                            val list = directoryInfo!!.characterWrite.split(",")
                            bannerGifList!!.addAll(list)
                        }
                    } else {
                        if (!TextUtils.isEmpty(directoryInfo!!.characterWriteTwo)) {
                            val list = directoryInfo!!.characterWriteTwo.split(",")
                            bannerGifList!!.addAll(list)
                        }
                    }
                    bannerGif.setDatas(bannerGifList)
                    imageGifAdapter!!.notifyDataSetChanged()
                }
            }
            2 -> {
                ll_audio.visibility = View.VISIBLE
                iv_sound_filling.isSelected = true
                // Entering the audio panel stops any playing audio, re-prepares it and rewinds it
                // to the start. prepared becomes true again only through the listener set in
                // initPlayer.
                try {
                    if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                        mediaPlayer!!.stop()
                        prepared = false
                        mediaPlayer!!.prepare()
                        mediaPlayer!!.seekTo(0)
                        iv_audio_play.setBackgroundResource(R.mipmap.ic_word_sound_filling_pressed)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            3 -> {
                ll_img.visibility = View.VISIBLE
                iv_image.isSelected = true
            }
            4 -> {
                ll_video.visibility = View.VISIBLE
                iv_play.isSelected = true
                try {
                    // Each entry to the video panel pauses the player, first taking it from
                    // banner2's current holder if none is held yet.
                    if (player == null) {
                        val viewHolder = banner2.adapter.viewHolder
                        if (viewHolder is ImageHolder) {
                            player = viewHolder.player
                        }
                    }
                    player?.onVideoPause()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun getCharacterVideoUrls() {
        // Pairs the i-th comma-separated video with the i-th cover picture. A video without a
        // matching picture keeps the model's default logo; for example, three videos and two
        // pictures leave the third without one.
        if (directoryInfo != null) {
            if (!TextUtils.isEmpty(directoryInfo!!.characterVideoUrls)) {
                val listVideos = directoryInfo!!.characterVideoUrls.split(",")
                val listPics = directoryInfo!!.characterVideoPics.split(",")
                videoModelList!!.clear()
                for (i in 0 until listVideos.size) {
                    val model = BannerVideoModel()
                    model.video = listVideos[i]
                    if (listPics.size > i) {
                        model.logo = listPics[i]
                    }
                    // videoModelList is cleared above, so each call lists the videos once.
                    videoModelList!!.add(model)
                }
            }

            banner2.setDatas(videoModelList)
            imageVideoAdapter!!.notifyDataSetChanged()
        }
    }


    /*** 初始化Banner */
    private fun initBanner() {
        // Phones get a height of 11/20 of the screen width, with integer division done first: 1080
        // gives 1080 / 20 * 11 = 594, and 1000 gives 550. Tablets use a fixed 260 dp.
        if (!DeviceUtils.isTablet()) {
            val layoutParams = fl_bottom.layoutParams
            layoutParams.height = screenWidth / 20 * 11
            fl_bottom.layoutParams = layoutParams
        } else {
            val layoutParams = fl_bottom.layoutParams
            layoutParams.height = ScreenUtils.dp2px(context, 260f)
            fl_bottom.layoutParams = layoutParams
        }
        // bannerList is still null here on first load; updateUI supplies the data later through
        // banner.setDatas.
        imageAdapter = ImageAdapter(bannerList, context)
        banner.addBannerLifecycleObserver(this) //添加生命周期观察
            .setAdapter(imageAdapter!!)
            .setIndicator(CircleIndicator(context))
        banner.setIndicatorSelectedColorRes(R.color.black)
        banner.setIndicatorNormalColorRes(R.color.line_bg)
        banner.setIndicatorWidth(BannerUtils.dp2px(6f), BannerUtils.dp2px(6f))
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER)
        banner.setIndicatorSpace(BannerUtils.dp2px(6f))
        banner.setIndicatorMargins(IndicatorConfig.Margins(BannerUtils.dp2px(6f)))
        banner.addPageTransformer(AlphaPageTransformerNew())
        // Once started, pages advance every 4000 ms.
        banner.setLoopTime(4000)
        banner.start()
    }


    /**
     * Uses the same sizing and indicator setup as initBanner, but for bannerGif. It runs on each
     * iv_edit tap, so each tap builds a new imageGifAdapter over the current bannerGifList.
     */
    private fun initBannerGif() {
        if (!DeviceUtils.isTablet()) {
            val layoutParams = fl_bottom.layoutParams
            layoutParams.height = screenWidth / 20 * 11
            fl_bottom.layoutParams = layoutParams
        } else {
            val layoutParams = fl_bottom.layoutParams
            layoutParams.height = ScreenUtils.dp2px(context, 260f)
            fl_bottom.layoutParams = layoutParams
        }
        imageGifAdapter = ImageAdapter(bannerGifList, context)
        bannerGif.addBannerLifecycleObserver(this) //添加生命周期观察
            .setAdapter(imageGifAdapter!!)
            .setIndicator(CircleIndicator(context))
        bannerGif.setIndicatorSelectedColorRes(R.color.black)
        bannerGif.setIndicatorNormalColorRes(R.color.line_bg)
        bannerGif.setIndicatorWidth(BannerUtils.dp2px(6f), BannerUtils.dp2px(6f))
        bannerGif.setIndicatorGravity(IndicatorConfig.Direction.CENTER)
        bannerGif.setIndicatorSpace(BannerUtils.dp2px(6f))
        bannerGif.setIndicatorMargins(IndicatorConfig.Margins(BannerUtils.dp2px(6f)))
        bannerGif.addPageTransformer(AlphaPageTransformerNew())
        bannerGif.setLoopTime(4000)
        bannerGif.start()
    }

    /*** 初始化Banner */
    private fun initBannerVideo() {
        // Runs on every iv_play tap before getCharacterVideoUrls. The new adapter therefore
        // receives the videoModelList object that is cleared and refilled next.
        imageVideoAdapter = ImageVideoAdapter(videoModelList, context)
        banner2.addBannerLifecycleObserver(this) //添加生命周期观察
            .setAdapter(imageVideoAdapter!!)
            .setIndicator(CircleIndicator(context))
        banner2.setIndicatorSelectedColorRes(R.color.black)
        banner2.setIndicatorNormalColorRes(R.color.line_bg)
        banner2.setIndicatorWidth(BannerUtils.dp2px(6f), BannerUtils.dp2px(6f))
        banner2.setIndicatorGravity(IndicatorConfig.Direction.CENTER)
        banner2.setIndicatorSpace(BannerUtils.dp2px(6f))
        banner2.setIndicatorMargins(IndicatorConfig.Margins(BannerUtils.dp2px(6f)))
        banner2.addPageTransformer(AlphaPageTransformerNew())
        banner2.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The first selection only captures the player from banner2's holder. Later selections
            // pause it, and also reset it unless page 0 is selected.
            override fun onPageSelected(position: Int) {
                if (player == null) {
                    val viewHolder = banner2.adapter.viewHolder
                    if (viewHolder is ImageHolder) {
                        player = viewHolder.player
                    }
                } else {
                    player!!.onVideoPause()
                    if (position != 0) {
                        player!!.onVideoReset()
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Auto looping is off, so video pages change only when swiped.
        banner2.isAutoLoop(false)
        banner2.setLoopTime(4000)
        banner2.start()
    }

    /**
     * Any previous player is released before a new one is made, so only one native player is held;
     * the new one is not prepared yet.
     */
    private fun initPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
        }
        prepared = false
        mediaPlayer = MediaPlayer().apply {
            MusicUtil.initPlayer(this, audioUrl, iv_audio_play)
            setOnPreparedListener(MediaPlayer.OnPreparedListener {
                prepared = true
            })
        }
    }

    /**
     * An unprepared player only clears the dialog. A tap while playing stops, re-prepares and
     * rewinds, so it acts as a stop toggle. Otherwise playback starts with the animated icon and
     * the saved speed. Any exception is swallowed, and the dialog is hidden on every path.
     */
    private fun playAudio() {
        if (!prepared) {
            hideProgressDialog()
            return
        }
        try {
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
                prepared = false
                mediaPlayer!!.prepare()
                mediaPlayer!!.seekTo(0)
                iv_audio_play.background = context.getDrawable(R.mipmap.ic_word_sound_filling_pressed)
                hideProgressDialog()
                return
            }
            iv_audio_play.setBackgroundResource(R.drawable.word_animation_audio)
            mediaPlayer!!.start()
            (iv_audio_play.background as AnimationDrawable).start()
            doPlay()
        } catch (e: Exception) {

        }
        hideProgressDialog()
    }

    /**
     * AUDIOSPEED is stored as a percentage: the default 100 gives a rate of 1.0, and 75 gives
     * 0.75.
     */
    private fun doPlay() {
        MusicUtil.setPlaySpeed(
            mediaPlayer,
            SharePreferceUtils.getInt("AUDIOSPEED", 100).toFloat() / 100
        )
    }

    /*** 动画效果 */
    private fun updateShowAnimation() {
        // Each section appears with an up animation only when its flag in the loaded details is
        // set. The header taps flip these flags later.
        if (directoryInfo!!.topShow) {
            iv_top.visibility = View.VISIBLE
            AnimationUtil.onUpTopAnimation(tv_top, screenWidth)
            AnimationUtil.onUpBottomAnimation(iv_top, screenWidth)
        }
        if (directoryInfo!!.bottomShow) {
            tv_bottom_formation.visibility = View.VISIBLE
            AnimationUtil.onUpTopAnimation(tv_bottom, screenWidth)
            AnimationUtil.onUpBottomAnimation(tv_bottom_formation, screenWidth)
        }
        if (directoryInfo!!.leftShow) {
            releate_word_left.visibility = View.VISIBLE
            AnimationUtil.onUpRecyclerTopAnimation(tv_left, screenWidth)
            AnimationUtil.onUpRecyclerBottomAnimation(releate_word_left, screenWidth)
        }
        if (directoryInfo!!.rightShow) {
            releate_word_right.visibility = View.VISIBLE
            AnimationUtil.onUpRecyclerTopAnimation(tv_right, screenWidth)
            AnimationUtil.onUpRecyclerBottomAnimation(releate_word_right, screenWidth)
        }
    }

    /**
     * Dispatches clicks from every view registered in initView.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun widgetClick(v: View?) {
        when (v?.id) {
            R.id.tv_pinyin -> {
                if (directoryInfo != null) {
                    // Toggling the selection makes updateUI and updateBottomUI pick the Two
                    // variant of each paired field.
                    tv_pinyin.isSelected = !tv_pinyin.isSelected
                    updateUI()
                    updateBottomUI(1)
                }
            }
            R.id.iv_edit -> {
                // The GIF banner is set up before visibility(1) fills it, because visibility calls
                // notifyDataSetChanged on imageGifAdapter.
                initBannerGif()
                visibility(1)
            }
            R.id.iv_sound_filling -> {
                // If audio was playing, visibility(2) stops it and clears prepared, so this
                // playAudio call returns without restarting. Otherwise it starts playback.
                visibility(2)
                playAudio()
            }
            R.id.iv_image -> {
                showImagePop()
            }
            R.id.iv_play -> {
                // The order is: create the adapter over videoModelList, refill the list and hand
                // it to banner2, then show the panel and pause any held player.
                initBannerVideo()
                getCharacterVideoUrls()
                visibility(4)
            }
            R.id.iv_audio_play -> {
                // Playback only happens for VIP entries. playAudio() is what hides the dialog
                // shown here.
                if (directoryInfo!!.isVip) {
                    showProgressDialog()
                    playAudio()
                }
            }
            R.id.releate_bottom -> {
                // The section is made visible before animating in either direction. The show flag
                // is flipped afterwards, so it records the state just animated to.
                tv_bottom_formation.visibility = View.VISIBLE
                if (directoryInfo!!.bottomShow) {
                    AnimationUtil.onDownTopAnimation(tv_bottom, screenWidth)
                    AnimationUtil.onDownBottomAnimation(tv_bottom_formation, screenWidth)
                } else {
                    AnimationUtil.onUpTopAnimation(tv_bottom, screenWidth)
                    AnimationUtil.onUpBottomAnimation(tv_bottom_formation, screenWidth)
                }
                directoryInfo!!.bottomShow = !directoryInfo!!.bottomShow
            }
            R.id.releate_top -> {
                // Same toggle as releate_bottom, applied to the structure diagram iv_top.
                iv_top.visibility = View.VISIBLE
                if (directoryInfo!!.topShow) {
                    AnimationUtil.onDownTopAnimation(tv_top, screenWidth)
                    AnimationUtil.onDownBottomAnimation(iv_top, screenWidth)
                } else {
                    AnimationUtil.onUpTopAnimation(tv_top, screenWidth)
                    AnimationUtil.onUpBottomAnimation(iv_top, screenWidth)
                }
                directoryInfo!!.topShow = !directoryInfo!!.topShow
            }
            R.id.releate_text_left -> {
                // Unlike top and bottom, the list is set GONE right after its down animation
                // starts, and made VISIBLE before its up animation.
                if (directoryInfo!!.leftShow) {
                    AnimationUtil.onDownRecyclerTopAnimation(tv_left, screenWidth)
                    AnimationUtil.onDownRecyclerBottomAnimation(
                        releate_word_left,
                        screenWidth
                    )
                    releate_word_left.visibility = View.GONE
                } else {
                    releate_word_left.visibility = View.VISIBLE
                    AnimationUtil.onUpRecyclerTopAnimation(tv_left, screenWidth)
                    AnimationUtil.onUpRecyclerBottomAnimation(
                        releate_word_left,
                        screenWidth
                    )
                }
                directoryInfo!!.leftShow = !directoryInfo!!.leftShow
            }
            R.id.releate_text_right -> {
                // Mirrors the left toggle for the right list and rightShow.
                if (directoryInfo!!.rightShow) {
                    AnimationUtil.onDownRecyclerTopAnimation(tv_right, screenWidth)
                    AnimationUtil.onDownRecyclerBottomAnimation(
                        releate_word_right,
                        screenWidth
                    )
                    releate_word_right.visibility = View.GONE
                } else {
                    releate_word_right.visibility = View.VISIBLE
                    AnimationUtil.onUpRecyclerTopAnimation(tv_right, screenWidth)
                    AnimationUtil.onUpRecyclerBottomAnimation(
                        releate_word_right,
                        screenWidth
                    )
                }
                directoryInfo!!.rightShow = !directoryInfo!!.rightShow
            }
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_word_detail

    private fun showImagePop() {
        // Codes 1, 2 and 3 mark which of characterScene, characterCartoon and characterReal exist.
        // With fewer than two there is nothing to choose, so the image panel simply opens.
        val imageDataComponents = mutableListOf<String>()
        if (!TextUtils.isEmpty(directoryInfo!!.characterScene)) {
            imageDataComponents.add("1")
        }
        if (!TextUtils.isEmpty(directoryInfo!!.characterCartoon)) {
            imageDataComponents.add("2")
        }
        if (!TextUtils.isEmpty(directoryInfo!!.characterReal)) {
            imageDataComponents.add("3")
        }
        if (imageDataComponents.size < 2) {
            visibility(3)
            return
        }

        val popupView = CustomWordImagePopup(context)
        popupView.updateImageType(imageType, imageDataComponents)
        XPopup.Builder(context)
            .atView(iv_image)
            .hasShadowBg(true)
            .offsetY(ScreenUtils.dp2px(context, 20f))
            .asCustom(popupView)
            .show()
        // The bubble gets the theme colour when the current type equals the number of offered
        // sources (for example type 3 with all three present) and white otherwise. The same rule
        // is reapplied on each pick.
        if (imageType == imageDataComponents.size) {
            popupView.setBubbleBgColor(context.getColor(R.color.color_theme))
        } else {
            popupView.setBubbleBgColor(context.getColor(R.color.color_white))
        }
        popupView.setBubbleRadius(30)

        popupView.setOnSimpleListener(object : SimpleListener<Any>() {
            // A choice reported as any Number is narrowed to Int and routed to the Int overload.
            override fun onClick(data: Any) {
                onClick((data as Number).toInt())
            }

            override fun onClick(data: Int) {
                imageType = data
                if (data == imageDataComponents.size) {
                    popupView.setBubbleBgColor(context.getColor(R.color.color_theme))
                } else {
                    popupView.setBubbleBgColor(context.getColor(R.color.color_white))
                }
                updateBanner(imageType)
            }
        })
    }

    /**
     * Opens the image panel first, then rebuilds bannerList from source 1 (scene), 2 (cartoon) or
     * 3 (real). An empty source or any other value gives an empty banner.
     */
    private fun updateBanner(position: Int) {
        visibility(3)
        bannerList = mutableListOf()
        when (position) {
            1 -> {
                if (!TextUtils.isEmpty(directoryInfo!!.characterScene)) {
                    val list = directoryInfo!!.characterScene.split(",")
                    bannerList!!.addAll(list)
                }
            }
            2 -> {
                if (!TextUtils.isEmpty(directoryInfo!!.characterCartoon)) {
                    val list = directoryInfo!!.characterCartoon.split(",")
                    bannerList!!.addAll(list)
                }
            }
            3 -> {
                if (!TextUtils.isEmpty(directoryInfo!!.characterReal)) {
                    val list = directoryInfo!!.characterReal.split(",")
                    bannerList!!.addAll(list)
                }
            }
        }
        banner.setDatas(bannerList)
        imageAdapter!!.notifyDataSetChanged()
    }

    private fun initAdapterLeft() {
        // A one-column grid. Change animations are off, so refreshing an item does not cross-fade
        // it.
        recyclerView_left.layoutManager = GridLayoutManager(context, 1)
        (recyclerView_left.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        componentLeftAdapter =
            LearnWordComponentAdapter(R.layout.item_word_component, context, mComponentLeftList, tf, tfs)
        recyclerView_left.adapter = componentLeftAdapter
        componentLeftAdapter!!.setOnSimpleListener(object : SimpleListener<Any>() {
            override fun onClick(data: Any) {
                onClick((data as Number).toInt())
            }

            // When the left section is expanded, a tap opens the component popup for that item.
            // When it is collapsed, the tap only expands the section and flips leftShow.
            override fun onClick(data: Int) {
                if (directoryInfo!!.leftShow) {
                    if (mComponentLeftList.size != 0 && mComponentLeftList[data] != null) {
                        getComponentDetailsSuccess(mComponentLeftList[data])
                    }
                } else {
                    AnimationUtil.onUpRecyclerTopAnimation(tv_left, screenWidth)
                    AnimationUtil.onUpRecyclerBottomAnimation(
                        releate_word_left,
                        screenWidth
                    )
                    directoryInfo!!.leftShow = !directoryInfo!!.leftShow
                }
            }
        })
    }

    private fun initAdapterRight() {
        recyclerView_right.layoutManager = GridLayoutManager(context, 1)
        (recyclerView_right.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        componentRightAdapter =
            LearnWordComponentAdapter(R.layout.item_word_component, context, mComponentRightList, tf, tfs)
        recyclerView_right.adapter = componentRightAdapter
        componentRightAdapter!!.setOnSimpleListener(object : SimpleListener<Any>() {
            override fun onClick(data: Any) {
                onClick((data as Number).toInt())
            }

            // Same rule as the left list, using rightShow and mComponentRightList.
            override fun onClick(data: Int) {
                if (directoryInfo!!.rightShow) {
                    if (mComponentRightList.size != 0) {
                        if (mComponentRightList[data] != null) {
                            getComponentDetailsSuccess(mComponentRightList[data])
                        }
                    }
                } else {
                    AnimationUtil.onUpRecyclerTopAnimation(tv_right, screenWidth)
                    AnimationUtil.onUpRecyclerBottomAnimation(
                        releate_word_right,
                        screenWidth
                    )
                    directoryInfo!!.rightShow = !directoryInfo!!.rightShow
                }
            }
        })
    }

    /**
     * The popup height is two thirds of the screen height using integer division; for example,
     * 2400 / 3 * 2 = 1600 px.
     */
    fun getComponentDetailsSuccess(result: CharacterExhibitAudio) {
        XPopup.Builder(context)
            .hasShadowBg(true)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .popupHeight(ScreenUtils.getScreenHeight(context) / 3 * 2)
            .asCustom(CenterComponentPopupView(context, result, tf, tfs))
            .show()
    }

    /**
     * Pauses the held video player and releases every GSY video when the screen is left. The audio
     * player is kept until onDestroy.
     */
    override fun onPause() {
        super.onPause()
        player?.onVideoPause()
        GSYVideoManager.releaseAllVideos()
    }

    /**
     * Releases the audio player and nulls the field so no later call reaches a released player.
     * All GSY videos are released as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        GSYVideoManager.releaseAllVideos()
    }
}
