/*
 * Runs a lookup screen with five input modes: pinyin wheels, a word picker screen, photo text
 * detection, speech, and handwritten strokes. Each mode shows its own panel under the search
 * field, and type records which one is active. Candidate characters come back from presenter
 * callbacks into mWordAdapter, and tapping one appends it to keywords and starts a search.
 * userSearch sends keywords, mPage and the position and word-count filters to the presenter, and
 * searchSuccess pages the rows into mAdapter. initData must load the fonts and the speech helper
 * before initView, because the candidate adapter and the long-press handler read them.
 */
package com.zalbenex.cidian.ui.characters.activity

import android.Manifest
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.bean.EventBusModel
import cn.droidlover.xdroidmvp.contrarywind.adapter.ArrayWheelAdapter
import cn.droidlover.xdroidmvp.contrarywind.view.WheelPinyinView
import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.ScreenUtils
import cn.droidlover.xdroidmvp.util.TintBar
import cn.droidlover.xdroidmvp.util.ToastUtils

import com.zalbenex.cidian.App
import com.zalbenex.cidian.R
import com.zalbenex.cidian.reqBean.PinYinCharacterBean
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.characters.adapter.RetrievalWordAdapter
import com.zalbenex.cidian.ui.characters.bean.CharactersModel
import com.zalbenex.cidian.ui.characters.bean.InitialsVowelsInfo
import com.zalbenex.cidian.ui.characters.bean.PinYinDirectoryInfo
import com.zalbenex.cidian.ui.characters.bean.PinYinDirectoryModel
import com.zalbenex.cidian.ui.characters.present.AllRetrievalAP
import com.zalbenex.cidian.ui.home.activity.AddContentActivity
import com.zalbenex.cidian.ui.home.adapter.SearchAdapter
import com.zalbenex.cidian.ui.home.adapter.SearchWordNumAdapter
import com.zalbenex.cidian.ui.home.model.DailyWordInfo
import com.zalbenex.cidian.ui.home.model.SearchData
import com.zalbenex.cidian.ui.home.model.SearchReqBean
import com.zalbenex.cidian.ui.words.activity.WordActivity
import com.zalbenex.cidian.util.GlideUtils
import com.zalbenex.cidian.util.MicrosoftUtils
import com.zalbenex.cidian.view.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

import kotlinx.android.synthetic.main.activity_all_retrieval.*

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Views come from synthetic properties of activity_all_retrieval. Requests go to the presenter p,
 * and its replies come back through the public success and fail methods below.
 */
class AllRetrievalActivity : XActivity<AllRetrievalAP>(), View.OnClickListener {
    private lateinit var mAdapter: SearchAdapter
    private lateinit var mWordAdapter: RetrievalWordAdapter
    /**
     * Set from the TYPE extra or by a mode button. It holds one of "pinyin", "word", "photo",
     * "audio" or "stroke", and any other value leaves every mode panel hidden.
     */
    private var type: String? = null
    /**
     * Indexes both the display list and the matching info list for the same wheel, so those two
     * lists must stay in step.
     */
    private var initialPosition = 0
    private var vowelPosition = 0
    private var tonePosition = 0
    private val itemsVisibleCount: Int = 5
    /**
     * The three name lists feed the wheel adapters. The three info lists at the same index supply
     * the codes sent in PinYinCharacterBean.
     */
    private var toneList: MutableList<String> = ArrayList()
    private var vowelList: MutableList<String> = ArrayList()
    private var initialList: MutableList<String?> = ArrayList()
    private var initialLists: MutableList<InitialsVowelsInfo?> = ArrayList()
    private var vowelLists: MutableList<InitialsVowelsInfo?> = ArrayList()
    private var toneLists: MutableList<InitialsVowelsInfo?> = ArrayList()
    private var pinYinModelInfo: PinYinDirectoryModel? = null
    private var directoryDetail: PinYinDirectoryInfo? = null
    /**
     * Each filter is an empty string until a picker sets it to the text of a 1-based index, for
     * example "3". keywords is the trimmed search text, and an empty value blocks every search.
     */
    private var positions: String = ""
    private var keywords: String = ""
    private var wordNum: String = ""
    /**
     * Set to false by a response with no rows and back to true by one with rows. The load-more
     * listener reads it.
     */
    private var canLoadMore = true
    /**
     * Holds every row loaded so far across pages. searchSuccess compares its size with total to
     * decide whether another page exists.
     */
    private var modelList: MutableList<DailyWordInfo> = ArrayList()
    /**
     * The same list instance is handed to RetrievalWordAdapter, so it is cleared and refilled in
     * place for photo results and for clearing.
     */
    private var characterList: MutableList<CharactersModel> = ArrayList()
    private lateinit var searchWordPositionAdapter: SearchWordNumAdapter
    private lateinit var searchWordNumAdapter: SearchWordNumAdapter
    private var total = 0
    /**
     * compressPath of the last picked image. The clear button resets the photo panel only while
     * this is non-empty.
     */
    private var imageUrl: String? = null
    /**
     * Becomes true once a stroke is drawn and false when the strokes are cleared. It decides
     * whether the clear button shows again on a return to stroke mode.
     */
    private var flagGraffitiView = false
    /**
     * Both typefaces must be loaded in initData before initView, because initWordAdapter passes
     * them to RetrievalWordAdapter and an unset lateinit would throw.
     */
    private lateinit var tf: Typeface
    private lateinit var tfs: Typeface
    lateinit var microsoftUtils: MicrosoftUtils
    override fun newP(): AllRetrievalAP {
        return AllRetrievalAP()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_all_retrieval
    }

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, false, 1)
        // Assets are loaded by file name, so renaming a font file breaks this line at startup.
        tf = Typeface.createFromAsset(assets, "fonts/KaiXinSong2.1.ttf")
        tfs = Typeface.createFromAsset(assets, "fonts/ClavisSinica Regular.ttf")
        type = intent.getStringExtra("TYPE")
        // Asks for the pinyin directory. The reply arrives in getPinYinDirectoryDetailSuccess,
        // which refills the wheels.
        p.getPinyinFindDetails()

        // Asks for microphone and storage up front. Any exception from the request is swallowed so
        // the screen still opens.
        try {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 5
            )
        } catch (e: Exception) {
        }
        // Has to be set before the long press on the talk button can reach playIflytek.
        microsoftUtils = MicrosoftUtils.getInstance(context)
        initView()
    }

    fun getPinYinDirectoryDetailSuccess(pinYinModel: PinYinDirectoryModel) {
        pinYinModelInfo = pinYinModel
        directoryDetail = pinYinModel.directoryDetail
        updatePinYinData()
    }

    /**
     * For each wheel, a null or empty server list is replaced by one placeholder entry: initial
     * code "29", vowel code "45" or tone code "0", each with a name from string resources. The
     * wheels still show one row and a lookup can still be sent. With three initials from the
     * server, initialList gets three names in server order.
     */
    private fun updatePinYinData() {
        initialList.clear()
        // The null test comes first, and || short-circuits, so size is never read on a null list.
        if (pinYinModelInfo!!.initialList == null || pinYinModelInfo!!.initialList.size == 0) {
            val initialsVowelsInfo = InitialsVowelsInfo()
            initialsVowelsInfo.initialCode = "29"
            initialsVowelsInfo.initialName = getString(R.string.pinyin_five)
            initialList.add(initialsVowelsInfo.initialName)
            initialLists.add(initialsVowelsInfo)
        } else {
            for (info in pinYinModelInfo!!.initialList) {
                initialList.add(info.initialName)
                initialLists.add(info)
            }
        }

        vowelList.clear()
        if (pinYinModelInfo!!.vowelList == null || pinYinModelInfo!!.vowelList.size == 0) {
            val initialsVowelsInfo = InitialsVowelsInfo()
            initialsVowelsInfo.vowelCode = "45"
            initialsVowelsInfo.vowelName = getString(R.string.pinyin_five)
            vowelList.add(initialsVowelsInfo.vowelName)
            vowelLists.add(initialsVowelsInfo)
        } else {
            for (info in pinYinModelInfo!!.vowelList) {
                vowelList.add(info.vowelName)
                vowelLists.add(info)
            }
        }
        toneList.clear()
        if (pinYinModelInfo!!.toneList == null || pinYinModelInfo!!.toneList.size == 0) {
            val initialsVowelsInfo = InitialsVowelsInfo()
            initialsVowelsInfo.toneCode = "0"
            initialsVowelsInfo.toneName = getString(R.string.pinyin_zero)
            toneList.add(initialsVowelsInfo.toneName)
            toneLists.add(initialsVowelsInfo)
        } else {
            for (info in pinYinModelInfo!!.toneList) {
                toneList.add(info.toneName)
                toneLists.add(info)
            }
        }
        // The adapters are rebuilt without resetting the positions. An index left past the end of
        // a shorter list is caught by the size guard in getPinyinFindCharacter.
        initWheelData1()
        initWheelData2()
        initWheelData3()
    }

    private fun initView() {
        uiTitle.setBackImageVisiale(true)
        uiTitle.setRightContentVisbile(false)
        uiTitle.setBackImageView(R.mipmap.ic_back_write)
        uiTitle.setOnBackImageClickListener { finish() }
        uiTitle.setBackGroundColor(Color.parseColor("#FF5C58"))
        // Hides every mode panel and resets every icon before the panel for the incoming type is
        // turned on.
        updateBottomShow()
        if (type == "pinyin") {
            ll_pinyin_Shadow.visibility = View.VISIBLE
            ic_search_pinyin.setImageResource(R.mipmap.ic_search_pinyin_pre)
        } else if (type == "word") {
            ic_search_character.setImageResource(R.mipmap.ic_search_character_pre)
        } else if (type == "photo") {
            character_word_photo.visibility = View.VISIBLE
            ic_search_photo.setImageResource(R.mipmap.ic_search_photo_pre)
        } else if (type == "audio") {
            character_long_talk.visibility = View.VISIBLE
            ic_search_audio.setImageResource(R.mipmap.ic_search_audio_pre)
        } else if (type == "stroke") {
            mReleateWrite.visibility = View.VISIBLE
            ic_search_strokes.setImageResource(R.mipmap.ic_search_strokes_pre)
        }
        initWheel1()
        initWheel2()
        initWheel3()
        initWordAdapter()
        initAdapter()
        initSelectWordNumAdapter()
        initClickListener()
        // Each new query, filter change or candidate tap sets the page back to 1, and the
        // load-more listener steps it up by one.
        mPage = 1
        // The next page is requested only while the last response had rows and the field holds a
        // keyword. Otherwise the footer is closed, and load-more is turned off when the last
        // response had no rows.
        mSwipeRefreshLayout.setOnLoadMoreListener {
            if (canLoadMore && !TextUtils.isEmpty(keywords)) {
                mPage++
                userSearch()
            } else {
                mSwipeRefreshLayout.finishLoadMore()
                mSwipeRefreshLayout.setEnableLoadMore(canLoadMore)
            }
        }
        // A new query resets the page and both filters and clears both picker selections before
        // searching with the trimmed text. Returning false leaves the event unconsumed, so the
        // default editor action still runs. If the text is empty, userSearch only hides the dialog
        // shown here.
        ed_search.setOnEditorActionListener { _, _, _ ->
            showProgressDialog()
            mPage = 1
            positions = ""
            wordNum = ""
            keywords = ed_search.text.toString().trim()
            searchWordNumAdapter.setIndexChange()
            searchWordPositionAdapter.setIndexChange()
            userSearch()
            false
        }
        ed_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
                // Runs 20 ms later and rereads the field instead of the passed sequence. The loop
                // finds the first and last characters above ' ', as String.trim does. For "  ab "
                // st moves to 2, end falls from 4 to 3, and the trimmed length is 2. For "" the
                // loop never runs and the length is 0.
                ed_search.postDelayed({
                    val sequence: CharSequence = ed_search.text.toString()
                    var st = 0
                    var end: Int = sequence.length - 1
                    var flag = false
                    while (st <= end) {
                        val value = if (flag) {
                            sequence[end] <= ' '
                        } else {
                            sequence[st] <= ' '
                        }
                        if (!flag) {
                            if (!value) {
                                flag = true
                            } else {
                                st++
                            }
                        } else {
                            if (!value) {
                                break
                            }
                            end--
                        }
                    }
                    val length: Int = sequence.subSequence(st, end + 1).toString().length
                    // A non-blank text updates keywords and moves the cursor, but no search starts
                    // here. The filters and picker selections are cleared only when the trimmed
                    // text is longer than one character, so a single character keeps its chosen
                    // position and count.
                    if (length > 0) {
                        keywords = ed_search.text.toString().trim()
                        ed_search.setSelection(keywords.length)
                        if (length > 1) {
                            positions = ""
                            wordNum = ""
                            searchWordNumAdapter.setIndexChange()
                            searchWordPositionAdapter.setIndexChange()
                        }
                    } else keywords = ""
                }, 20)
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        //手写识别结果的回调
        graffitiView.setOnFingerUpInterface { xaxis, yaxis ->
            relative_search_del.visibility = View.VISIBLE
            flagGraffitiView = true
            val beanBody = SearchReqBean()
            beanBody.xaxis = xaxis
            beanBody.yaxis = yaxis
            p.handwritingTextDetect(beanBody)
        }
    }

    /**
     * Both pickers share numList. Choosing a word count n sends wordNum n and limits the position
     * picker to the first n entries through a subList view. Tapping index 2 sends wordNum "3" and
     * leaves positions 1 to 3, and "5+" at index 4 sends "5".
     */
    private fun initSelectWordNumAdapter() {
        val numList: MutableList<String> = ArrayList()
        numList.add("1")
        numList.add("2")
        numList.add("3")
        numList.add("4")
        numList.add("5+")
        mWordRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (mWordRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        searchWordNumAdapter = SearchWordNumAdapter(numList)
        mWordRecyclerView.adapter = searchWordNumAdapter
        searchWordNumAdapter.setListener(object : SimpleListener<Any>() {
            override fun onClick(position: Any?) {
                // Forwards to the Int overload through Number, so a non-numeric argument would
                // throw ClassCastException.
                onClick((position as Number).toInt())
            }

            override fun onClick(position: Int) {
                wordNum = (position + 1).toString()
                mPage = 1
                userSearch()
                val list = numList.subList(0, position + 1)
                searchWordPositionAdapter.setNewData(list)
                searchWordPositionAdapter.setIndexChange()
            }

        })
        mLocationsRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (mLocationsRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        searchWordPositionAdapter = SearchWordNumAdapter(numList)
        mLocationsRecyclerView.adapter = searchWordPositionAdapter
        // Choosing a position sends its 1-based index, keeps the current wordNum, and restarts
        // from page 1.
        searchWordPositionAdapter.setListener(object : SimpleListener<String>() {
            override fun onClick(position: Int) {
                positions = (position + 1).toString()
                mPage = 1
                userSearch()
            }

        })
    }

    /**
     * The activity itself listens to these views. The talk button reacts only to a long press, and
     * returning true consumes it so no click follows.
     */
    private fun initClickListener() {
        ic_word_add.setOnClickListener(this)
        ic_wordTopadd.setOnClickListener(this)
        relative_search_audio.setOnClickListener(this)
        relative_search_pinyin.setOnClickListener(this)
        relative_search_character.setOnClickListener(this)
        relative_search_strokes.setOnClickListener(this)
        relative_search_photo.setOnClickListener(this)
        relative_search_del.setOnClickListener(this)
        ic_search_big_photo.setOnClickListener(this)
        releate_bottom.setOnClickListener(this)
        chevron_down.setOnClickListener(this)
        iv_character_long_talk.setOnLongClickListener {
            checkAUDIOPermission(iv_character_long_talk)
            true
        }
    }

    /**
     * Each mode branch first calls updateBottomShow, then shows its own panel, marks its icon and
     * records type. Word mode also opens CharactersWordActivity.
     */
    override fun widgetClick(v: View?) {
        when (v?.id) {
            //语音搜索
            R.id.relative_search_audio -> {
                updateBottomShow()
                character_long_talk.visibility = View.VISIBLE
                ic_search_audio.setImageResource(R.mipmap.ic_search_audio_pre)
                type = "audio"
            }
             //拼音搜索
            R.id.relative_search_pinyin -> {
                updateBottomShow()
                ll_pinyin_Shadow.visibility = View.VISIBLE
                ic_search_pinyin.setImageResource(R.mipmap.ic_search_pinyin_pre)
                type = "pinyin"
            }
             //字词搜索
            R.id.relative_search_character -> {
                updateBottomShow()
                ic_search_character.setImageResource(R.mipmap.ic_search_character_pre)
                Router.newIntent(context).to(CharactersWordActivity::class.java).launch()
                type = "word"
            }
             //笔画搜索
            R.id.relative_search_strokes -> {
                updateBottomShow()
                mReleateWrite.visibility = View.VISIBLE
                ic_search_strokes.setImageResource(R.mipmap.ic_search_strokes_pre)
                type = "stroke"
                // Both arms just copy the flag back. The clear button shows only when strokes were
                // drawn before the switch.
                flagGraffitiView = if (flagGraffitiView) {
                    relative_search_del.visibility = View.VISIBLE
                    true
                } else {
                    relative_search_del.visibility = View.GONE
                    false
                }
            }
              //拍照搜索
            R.id.relative_search_photo -> {
                updateBottomShow()
                character_word_photo.visibility = View.VISIBLE
                ic_search_photo.setImageResource(R.mipmap.ic_search_photo_pre)
                type = "photo"
            }
            // Both add buttons open AddContentActivity with the current keywords under "Data".
            R.id.ic_wordTopadd -> Router.newIntent(context).to(AddContentActivity::class.java).putString("Data", keywords)
                .launch()
            R.id.ic_word_add -> Router.newIntent(context).to(AddContentActivity::class.java).putString("Data", keywords)
                .launch()
            //清空
            R.id.relative_search_del -> {
                if (graffitiView != null) {
                    graffitiView.clearAllPath()
                }
                characterList.clear()
                mWordAdapter.setAdapterPosition(mPosition)
                mWordAdapter.setNewData(characterList)
                if (type == "pinyin" || type == "word") {

                } else if (type == "photo") {
                    if (!TextUtils.isEmpty(imageUrl)) {
                        imageUrl = ""
                        character_word_photo.visibility = View.VISIBLE
                        character_word_photo_show.visibility = View.GONE
                        relative_search_del.visibility = View.GONE
                    }
                } else if (type == "audio") {

                } else if (type == "stroke") {
                    flagGraffitiView = false
                    relative_search_del.visibility = View.GONE
                }
            }

            //拍照搜索
            R.id.ic_search_big_photo -> checkCAMERAPermission()

            // The chevron and a tap on releate_bottom both hide the mode panel container and the
            // bottom layer.
            R.id.chevron_down -> {
                mRleeateRetrievalShow.visibility = View.GONE
                releate_bottom.visibility = View.GONE
            }

            //点击整个 view
            R.id.releate_bottom -> {
                mRleeateRetrievalShow.visibility = View.GONE
                releate_bottom.visibility = View.GONE
            }
        }
    }

    //相册和摄像头权限
    private fun checkCAMERAPermission() {
        // With all three permissions held, the picker opens at once. Otherwise they are requested,
        // and the picker opens only if the combined result emits true.
        if (rxPermissions.isGranted(Manifest.permission.CAMERA) &&
            rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
            rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            searchPhoto()
        } else {
            rxPermissions
                .request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe { granted -> if (granted) searchPhoto() }
        }
    }

    /**
     * Opens the gallery with a camera button, a 16:9 crop and compression. The compressed path of
     * the first picked item is shown, stored in imageUrl and sent to the presenter. Text found in
     * it comes back through cameraTextDetect, and an empty path or a cancel changes nothing.
     */
    private fun searchPhoto() {
        //进入相册
        PictureSelector.create(context)
            .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .imageEngine(GlideEngine.createGlideEngine())
            .isEnableCrop(true) // 是否裁剪
            .withAspectRatio(16, 9) // 裁剪比例，如16:9 3:2 3:4 1:1 可自定义
            .isCompress(true)
            .isCamera(true) // 是否显示拍照按钮
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // 结果回调
                override fun onResult(result: MutableList<LocalMedia>) {
                    if (!TextUtils.isEmpty(result[0].compressPath)) {
                        showProgressDialog()
                        character_word_photo.visibility = View.GONE
                        character_word_photo_show.visibility = View.VISIBLE
                        relative_search_del.visibility = View.VISIBLE
                        GlideUtils.loadViewStringHolder(
                            context,
                            result[0].compressPath,
                            ic_search_show_photo
                        )
                        imageUrl = result[0].compressPath
                        p.cameraTextDetect(result[0].compressPath)
                    }
                }

                override fun onCancel() {
                    // 取消
                }
            })
    }

    /**
     * Each detected string becomes one candidate with characterFontLibrary 0, replacing the old
     * candidates in the shared list.
     */
    fun cameraTextDetect(data: List<String>) {
        characterList.clear();
        for (s in data) {
            val charactersModel = CharactersModel()
            charactersModel.characterName = s
            charactersModel.characterFontLibrary = 0
            characterList.add(charactersModel);
        }
        mWordAdapter.setAdapterPosition(mPosition)
        mWordAdapter.setNewData(characterList)
    }

    /**
     * Shows the panel container, hides every mode panel and resets all five icons to their plain
     * form. Each caller then enables one mode.
     */
    private fun updateBottomShow() {
        mRleeateRetrievalShow.visibility = View.VISIBLE
        releate_bottom.visibility = View.VISIBLE
        character_long_talk.visibility = View.GONE
        ll_pinyin_Shadow.visibility = View.GONE
        mReleateWrite.visibility = View.GONE
        character_word_photo.visibility = View.GONE
        character_word_photo_show.visibility = View.GONE
        ic_search_audio.setImageResource(R.mipmap.ic_search_audio)
        ic_search_pinyin.setImageResource(R.mipmap.ic_search_pinyin)
        ic_search_character.setImageResource(R.mipmap.ic_search_character)
        ic_search_strokes.setImageResource(R.mipmap.ic_search_strokes)
        ic_search_photo.setImageResource(R.mipmap.ic_search_photo)
    }

    /**
     * Sends page mPage of size 20 with the current filters, for example pageNum 3 and pageSize 20.
     * With empty keywords nothing is sent and only the progress dialog is hidden.
     */
    private fun userSearch() {
        if (!TextUtils.isEmpty(keywords)) {
            val searchReqBean = SearchReqBean()
            searchReqBean.keywords = keywords
            searchReqBean.pageNum = mPage
            searchReqBean.pageSize = 20
            searchReqBean.position = positions
            searchReqBean.wordNum = wordNum
            p.userSearch(searchReqBean)
        } else hideProgressDialog()
    }

    fun searchSuccess(searchData: SearchData) {
        mSwipeRefreshLayout.finishRefresh()
        mSwipeRefreshLayout.finishLoadMore()
        mRelativeResult.visibility = View.VISIBLE
        // totalNum counts every result of the search. The first page also chooses between the
        // result list and the add-word prompt.
        if (mPage == 1) {
            total = searchData.totalNum
            if (searchData.totalNum != 0) {
                mReleateAddWord.visibility = View.GONE
            } else {
                mReleateAddWord.visibility = View.VISIBLE
                mLinearWordImage.visibility = View.GONE
                mLinearNoWord.visibility = View.GONE
                modelList.clear()
                mAdapter.setNewData(modelList)
            }
        } else {
            total = searchData.totalNum
        }
        // Any rows turn load-more back on and set the keyword in the adapter. Page 1 replaces the
        // list, and later pages append to both the adapter and modelList.
        if (searchData.wordList != null && searchData.wordList.size != 0) {
            canLoadMore = true
            mSwipeRefreshLayout.setEnableLoadMore(true)
            mAdapter.updateShowWord(keywords)
            if (mPage == 1) {
                modelList.clear()
                mAdapter.setNewData(searchData.wordList)
                modelList.addAll(searchData.wordList)
                //相似词中找
                val isFlagType =
                    modelList.stream().filter { it.wordName == keywords }.findFirst().isPresent
                if (isFlagType) {
                    mLinearWordImage.visibility = View.VISIBLE
                    mLinearNoWord.visibility = View.GONE
                } else {
                    mLinearWordImage.visibility = View.GONE
                    mLinearNoWord.visibility = View.VISIBLE
                    // The span covers just the keyword. If search_result1 has 5 characters and the
                    // keyword is "ab", the color spans indices 5 to 7.
                    val htmlText: String =
                        context.getString(R.string.search_result1) + keywords + context.getString(R.string.search_result2)
                    val searchResult: Spannable = SpannableStringBuilder(htmlText)
                    searchResult.setSpan(
                        ForegroundColorSpan(
                            resources.getColor(
                                R.color.color_theme,
                                null
                            )
                        ),
                        context.getString(R.string.search_result1).length,
                        (context.getString(R.string.search_result1) + keywords).length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    searchResult.setSpan(
                        null,
                        context.getString(R.string.search_result1).length,
                        (context.getString(R.string.search_result1) + keywords).length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tv_search_noWord.setText(searchResult, TextView.BufferType.SPANNABLE)
                }
            } else {
                mAdapter.addData(searchData.wordList)
                modelList.addAll(searchData.wordList)
            }
            // With total 45 and 20 rows per page, modelList holds 40 after page 2, so load-more
            // stays on. After page 3 it holds 45, which meets total and ends loading.
            runOnUiThread {
                if (total <= modelList.size) {
                    mAdapter.loadMoreEnd(true)
                } else {
                    mAdapter.loadMoreComplete()
                    mAdapter.setEnableLoadMore(true)
                }
                mAdapter.notifyDataSetChanged()
            }
        } else {
            // No rows switches canLoadMore off, so the next load-more gesture just closes the
            // footer and disables loading. Page 1 also empties the list.
            canLoadMore = false
            if (mPage == 1) {
                mAdapter.setNewData(null)
            }
        }
    }

    //适配器 搜索出来的内容
    private fun initAdapter() {
        // A grid with span count 1 lays the rows out as a single column.
        mRecyclerView.layoutManager = GridLayoutManager(this, 1)
        (mRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mAdapter = SearchAdapter(modelList, 1)
        mAdapter.addFooterView(getFoorView())
        mRecyclerView.adapter = mAdapter
        mAdapter.setListener(object : SimpleListener<String>() {
            // Only the "detail" action is handled. A row with a name opens WordActivity with its
            // category, code and name plus the current keywords.
            override fun onClick(position: Int, type: String) {
                if (type == "detail") {
                    val item = mAdapter.getItem(position)
                    if (item != null) {
                        if (!TextUtils.isEmpty(item.wordName)) {
                            Router.newIntents(context)
                                .to(WordActivity::class.java)
                                .putInt("TYPE", item.wordCategory)
                                .putString("ID", item.wordCode)
                                .putString("Data", item.wordName)
                                .putString("DataS", keywords)
                                .launch()
                        }
                    }
                }
            }

        })
    }

    /**
     * Inflated against the list's parent for layout params but not attached. Its view_line is set
     * to 100 dp tall.
     */
    private fun getFoorView(): View {
        val view =
            layoutInflater.inflate(R.layout.layout_pinyin_characters_bottom, mRecyclerView.parent as ViewGroup, false)
        val view_line = view.findViewById<View>(R.id.view_line)
        val params = view_line.layoutParams
        params.height = ScreenUtils.dp2px(context, 100f)
        view_line.layoutParams = params
        return view
    }

    //适配器 相关联的字
    private fun initWordAdapter() {
        wordRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (wordRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mWordAdapter = RetrievalWordAdapter(characterList, tf, tfs)
        wordRecyclerView.adapter = mWordAdapter
        mWordAdapter.setListener(object : SimpleListener<String>() {
            // The tapped character is appended and the search runs at once with positions "1".
            // setText also schedules the 20 ms watcher. If the new text is longer than one
            // character, for example "x" plus "y", the watcher clears positions and wordNum after
            // that request has already gone out.
            override fun onClick(characterName: String) {
                keywords += characterName
                ed_search.setText(keywords)
                ed_search.setSelection(keywords.length)
                mPage = 1
                positions = "1"
                userSearch()
            }
        })
    }

    /**
     * A lookup is sent only when all three indices are inside their display lists. The codes are
     * read from the info lists at the same indices.
     */
    private fun getPinyinFindCharacter() {
        if (initialList.size > initialPosition && vowelList.size > vowelPosition && toneList.size > tonePosition) {
            val bean = PinYinCharacterBean()
            bean.initialCode = initialLists[initialPosition]!!.initialCode
            bean.vowelCode = vowelLists[vowelPosition]!!.vowelCode
            bean.toneCode = toneLists[tonePosition]!!.toneCode
            p.getPinyinFindCharacter(bean)
        }
    }

    /**
     * The presenter's list is shown directly, so characterList is not refilled here.
     */
    fun getPinyinFindCharacterSuccess(characterList: List<CharactersModel>) {
        mWordAdapter.setAdapterPosition(mPosition)
        mWordAdapter.setNewData(characterList)
    }

    /**
     * A failed lookup leaves the candidate row empty.
     */
    fun getPinyinFindCharacterFail() {
        characterList.clear()
        mWordAdapter.setNewData(null)
    }

    /**
     * Each wheel shows five rows, does not wrap around, and fades rows away from the center. The
     * touch listener returns false, so the wheel's own touch handling still runs.
     */
    private fun initWheelShow(wheelView: WheelPinyinView) {
        wheelView.setItemsVisibleCount(itemsVisibleCount)
        wheelView.setAlphaGradient(true)
        wheelView.setCyclic(false) //禁止循环滚动
        wheelView.setDividerColor(Color.BLACK) //分割线的颜色
        wheelView.setDividerType(WheelPinyinView.DividerType.Pinyin)
        wheelView.setTextColorOut(Color.parseColor("#000000"))
        wheelView.setTextColorCenter(Color.parseColor("#000000"))
        wheelView.isCenterLabel(false)
        wheelView.setTextOuterSize(22f)
        wheelView.setTextCenterSize(26f)
        wheelView.setLineSpacingMultiplier(2.1f)
        wheelView.setOnTouchListener { v, event -> false };
    }

    /**
     * Starts at row 0 over initialList, the same instance updatePinYinData later refills. Each
     * selection sends a lookup with the other two wheels' current rows.
     */
    private fun initWheel1() {
        initWheelShow(wheelView1)
        initialPosition = 0
        wheelView1.setCurrentItem(initialPosition)
        wheelView1.setTypeface(App.getInstance().typeface)
        wheelView1.adapter = ArrayWheelAdapter(initialList)
        wheelView1.setOnItemSelectedListener { index ->
            initialPosition = index
            getPinyinFindCharacter()
        }
    }

    private fun initWheel2() {
        vowelPosition = 0
        initWheelShow(wheelView2)
        wheelView2.setCurrentItem(vowelPosition)
        wheelView2.setTypeface(App.getInstance().typeface)
        wheelView2.adapter = ArrayWheelAdapter(vowelList)
        wheelView2.setOnItemSelectedListener { index ->
            vowelPosition = index
            getPinyinFindCharacter()
        }
    }

    /**
     * Unlike the first two wheels, this one keeps its default typeface.
     */
    private fun initWheel3() {
        tonePosition = 0
        initWheelShow(wheelView3)
        wheelView3.setCurrentItem(tonePosition)
        wheelView3.adapter = ArrayWheelAdapter(toneList)
        wheelView3.setOnItemSelectedListener { index ->
            tonePosition = index
            getPinyinFindCharacter()
        }
    }

    /**
     * Rebuilds the adapter over the refilled list but keeps the current row index.
     */
    private fun initWheelData1() {
        wheelView1.setCurrentItem(initialPosition)
        wheelView1.adapter = ArrayWheelAdapter(initialList)
    }

    private fun initWheelData2() {
        wheelView2.setCurrentItem(vowelPosition)
        wheelView2.adapter = ArrayWheelAdapter(vowelList)
    }

    private fun initWheelData3() {
        wheelView3.setCurrentItem(tonePosition)
        wheelView3.adapter = ArrayWheelAdapter(toneList)
    }

    /**
     * A pool thread blocks on task.get() and hands the result to the listener on that same thread,
     * so the listener must switch to the UI thread before touching views. An exception from get
     * ends up in the discarded Future from submit.
     */
    private fun <T> setOnTaskCompletedListener(task: Future<T>, listener: OnTaskCompletedListener<T>) {
        s_executorService.submit(Callable {
            listener.onCompleted(task.get())
            null
        })
    }

    private interface OnTaskCompletedListener<T> {
        fun onCompleted(taskResult: T)
    }

    /**
     * A cached pool creates threads on demand and reuses idle ones.
     */
    private var s_executorService: ExecutorService = Executors.newCachedThreadPool()

    private fun playIflytek(ic_search_audio_big: View) {
        // The background is an animation resource, so the cast holds. Another resource here would
        // make it throw ClassCastException.
        ic_search_audio_big.setBackgroundResource(R.drawable.animation_audio_big_read)
        val animationDrawable: AnimationDrawable =
            ic_search_audio_big.background as AnimationDrawable
        animationDrawable.start()
        // Emptying the field makes the watcher clear keywords about 20 ms later. The page and both
        // filters are reset before a new spoken query.
        ed_search.setText("")
        mPage = 1
        positions = ""
        wordNum = ""
        searchWordNumAdapter.setIndexChange()
        searchWordPositionAdapter.setIndexChange()
        // The result listener is set before recognition starts, so a quick result is not lost. The
        // listener switches to the UI thread before touching views.
        microsoftUtils.setOnTaskCompletedSuccessListener { result ->
            runOnUiThread {
                ic_search_audio_big.setBackgroundResource(R.mipmap.ic_word_read_audio)
                ed_search.setText(result)
                //主动调用搜索操作
                showProgressDialog()
                keywords = result
                userSearch()
            }
        }
        // A failure restores the static icon and shows the reason as a toast, and no search is
        // sent.
        microsoftUtils.onTaskFailedListener = MicrosoftUtils.OnTaskFailedListener { failReason ->
            runOnUiThread {
                ic_search_audio_big.setBackgroundResource(R.mipmap.ic_word_read_audio)
                ToastUtils.showMessage(this, failReason)
            }
        }
        microsoftUtils.SpeechResult()
    }

    /**
     * Recording starts at once when the microphone permission is held. Otherwise it starts only
     * after the user grants the request.
     */
    private fun checkAUDIOPermission(ic_search_audio_big: View) {
        if (rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
            playIflytek(ic_search_audio_big)
        } else {
            rxPermissions
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe { granted -> if (granted) playIflytek(ic_search_audio_big) }
        }
    }

    /**
     * Starts at -1 and is passed to mWordAdapter.setAdapterPosition whenever the candidate list is
     * replaced.
     */
    var mPosition = -1
    override fun onEventMainThread(eventBusModel: EventBusModel) {
        super.onEventMainThread(eventBusModel)
        // Text from events tagged SELECT_CHARACTERS_WORD is appended to keywords and the field,
        // but no search starts. The watcher then runs, and it may clear the filters if the result
        // is longer than one character.
        if (TextUtils.equals("SELECT_CHARACTERS_WORD", eventBusModel.tag)) {
            runOnUiThread {
                keywords += eventBusModel.data
                ed_search.setText(keywords)
                ed_search.setSelection(keywords.length)
            }
        }
    }
}
