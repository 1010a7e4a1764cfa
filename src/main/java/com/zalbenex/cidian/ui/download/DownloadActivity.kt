/*
 * Lets the user pick which parts of one word entry (definitions, writing frame, scene picture,
 * synonyms, antonyms) go into a download, then opens a preview screen with that choice. initData
 * reads the entry and its category from the intent, styles the title bar, loads two asset fonts,
 * asks the presenter for the language list and builds the screen. The presenter answers through
 * getLanguageSuccess, which stores the list and sets the default language code. Each choice lives
 * only in a view's selected state until the preview click copies all of them into downLoadInfo.
 * downLoadInfo also holds the language code, set by the default or by the language dialog.
 */
package com.zalbenex.cidian.ui.download

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.log.XLog
import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.TintBar
import cn.droidlover.xdroidmvp.view.CustomTypefaceSpan

import com.zalbenex.cidian.R
import com.zalbenex.cidian.dialog.UILanguageDialog
import com.zalbenex.cidian.model.MLanguage
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.download.model.DownLoadSelectInfo
import com.zalbenex.cidian.ui.download.present.DownloadAP
import com.zalbenex.cidian.ui.words.bean.WordDetailModel

import kotlinx.android.synthetic.main.activity_download.*

class DownloadActivity : XActivity<DownloadAP>(), View.OnClickListener {

    private lateinit var tf: Typeface
    private lateinit var tfs: Typeface
    private var dialog: UILanguageDialog? = null
    // One instance serves every preview launch and every dialog pick, so earlier values stay until
    // they are overwritten.
    private var downLoadInfo = DownLoadSelectInfo()
    // Empty until getLanguageSuccess runs, so opening the dialog before then shows no entries.
    private var languageList: List<MLanguage> = ArrayList()

    var characterSceneList: List<String> = ArrayList()
    var characterCartoonlist: List<String> = ArrayList()
    var characterReallist: List<String> = ArrayList()
    var characterStructureDiagramlist: List<String> = ArrayList()
    // Falls back to 0 when the intent has no "ID" extra, and is passed on unchanged to the
    // preview.
    private var wordCategory: Int = 0

    // initDataShow and updateDownpreview dereference this with !!, so the launching intent must
    // carry a WordDetailModel under "Data".
    private var directoryInfo: WordDetailModel? = null
    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, false, 1)
        // The nullable cast lets a missing extra become null here rather than throwing at this
        // point.
        directoryInfo = intent.getSerializableExtra("Data") as WordDetailModel?
        wordCategory = intent.getIntExtra("ID", 0)
        uiTitle!!.setTitleText(R.string.download_select)
        uiTitle!!.setRightContentVisbile(false)
        uiTitle!!.setBackImageVisiale(true)
        uiTitle!!.setBackImageView(R.mipmap.ic_back_write)
        uiTitle!!.setBackGroundColor(Color.parseColor("#FF5C58"))
        uiTitle!!.setTitleTextColor(Color.parseColor("#ffffff"))
        uiTitle!!.setOnBackImageClickListener { finish() }
        val assetManager = context!!.assets
        // createFromAsset throws if the named file is not in the app's assets.
        tf = Typeface.createFromAsset(assetManager, "fonts/KaiXinSong2.1.ttf")
        tfs = Typeface.createFromAsset(assetManager, "fonts/ClavisSinica Regular.ttf")

        // The language list arrives later through getLanguageSuccess, so initDataShow does not
        // wait for it.
        getP().getLanguage()
        initDataShow()
    }

    override fun newP(): DownloadAP {
        return DownloadAP()
    }

    private fun initDataShow() {
        releate_interpretation.setOnClickListener(this)
        releate_write.setOnClickListener(this)
        releate_down_picture.setOnClickListener(this)
        releate_down_antonym.setOnClickListener(this)
        releate_down_synonym.setOnClickListener(this)
        down_preview!!.setOnClickListener(this)
        selectLanguage!!.setOnClickListener(this)

        val mSentenceSelect = context!!.getString(R.string.down_pleate_select)
        val mSentenceMessage = context!!.getString(R.string.down_pleate_word_message)
        // prefixAndName is the prefix plus the word name, and its length is where the highlight ends. For
        // example, a 5-char prefix and a 2-char word give the span 5..7.
        val prefixAndName = mSentenceSelect + directoryInfo!!.wordName

        // The sentence is the prefix, the word name and the message joined, so the word name
        // starts exactly at mSentenceSelect.length.
        val mSentence = mSentenceSelect + directoryInfo!!.wordName + mSentenceMessage
        val result = SpannableStringBuilder(mSentence)
        // Highlight the word name inside the sentence
        val typefaceSpan = CustomTypefaceSpan(mSentence, Typeface.DEFAULT)
        // Both spans use the same start and end, so the colour and the typeface apply to the word
        // name only.
        result.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF5C58")),
            mSentenceSelect.length,
            prefixAndName.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        result.setSpan(typefaceSpan, mSentenceSelect.length, prefixAndName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvDownName.setText(result, TextView.BufferType.SPANNABLE)

        // Each optional part follows one rule: a null or empty list hides its row and starts
        // unselected, and a non-empty list shows it preselected.
        if (directoryInfo!!.definitionList != null) {
            if (directoryInfo!!.definitionList.size != 0) {
                linear_down_interpretation.setVisibility(View.VISIBLE)
                down_interpretation.isSelected = true
            } else {
                linear_down_interpretation.setVisibility(View.GONE)
                down_interpretation.isSelected = false
            }
        } else {
            linear_down_interpretation.setVisibility(View.GONE)
            down_interpretation.isSelected = false
        }
        // TextUtils.isEmpty treats both null and "" as no scene, so either one hides the picture
        // row.
        if (!TextUtils.isEmpty(directoryInfo!!.wordScene)) {
            linear_down_picture.setVisibility(View.VISIBLE)
            down_picture.isSelected = true
        } else {
            linear_down_picture.setVisibility(View.GONE)
            down_picture.isSelected = false
        }
        if (directoryInfo!!.synonymList != null) {
            if (directoryInfo!!.synonymList!!.size != 0) {
                linear_down_synonym.setVisibility(View.VISIBLE)
                down_synonym.isSelected = true
            } else {
                linear_down_synonym.setVisibility(View.GONE)
                down_synonym.isSelected = false
            }
        } else {
            linear_down_synonym.setVisibility(View.GONE)
            down_synonym.isSelected = false
        }
        if (directoryInfo!!.antonymList != null) {
            if (directoryInfo!!.antonymList!!.size != 0) {
                linear_down_antonym.setVisibility(View.VISIBLE)
                down_down_antonym.isSelected = true
            } else {
                linear_down_antonym.setVisibility(View.GONE)
                down_down_antonym.isSelected = false
            }
        } else {
            linear_down_antonym.setVisibility(View.GONE)
            down_down_antonym.isSelected = false
        }
        // The writing frame has no data check here, so it starts selected whatever the entry
        // holds.
        down_write.isSelected = true
    }

    // The current selection states are copied into the shared downLoadInfo. Word name and pinyin
    // are always true. languageCode is not set here, so it keeps the value from resetLanguageCode or
    // the language dialog.
    private fun updateDownpreview() {
        downLoadInfo.isAntonym = down_down_antonym!!.isSelected
        downLoadInfo.isDefinition = down_interpretation.isSelected
        downLoadInfo.isSynonym = down_synonym.isSelected
        downLoadInfo.isWordName = true
        downLoadInfo.isWordPinyin = true
        downLoadInfo.isWordSence = down_picture.isSelected
        downLoadInfo.isWriteFrame = down_write.isSelected
        downLoadInfo.wordCategory = wordCategory
        downLoadInfo.wordCode = directoryInfo!!.wordCode
        // The extras hold the same object that the dialog and resetLanguageCode write to, so the
        // preview sees the latest language code.
        Router.newIntent(context)
            .to(DownloadPreviewActivity::class.java)
            .putInt("ID", wordCategory)
            .putSerializable("Data", downLoadInfo)
            .launch()
    }

    override fun widgetClick(v: View?) {
        // A null view matches no branch and is ignored; each row branch only flips its view's
        // selected state, which updateDownpreview reads later.
        when (v?.id) {
            R.id.down_preview -> updateDownpreview()

            R.id.selectLanguage -> {
                initUILanguageDialog()
            }

            R.id.releate_interpretation -> {
                down_interpretation.isSelected = !down_interpretation.isSelected
            }
            R.id.releate_write -> {
                down_write.isSelected = !down_write.isSelected
            }
            R.id.releate_down_picture -> {
                down_picture.isSelected = !down_picture.isSelected
            }
            R.id.releate_down_synonym -> {
                down_synonym.isSelected = !down_synonym.isSelected
            }
            R.id.releate_down_antonym -> {
                down_down_antonym.isSelected = !down_down_antonym.isSelected
            }
        }
    }



    // The dialog is created once and reused; every open refreshes its list and sets a new
    // listener.
    private fun initUILanguageDialog() {
        // 展示弹窗
        if (dialog == null) {
            dialog = UILanguageDialog(context)
        }
        dialog!!.updateData(languageList)
        dialog!!.show()
        dialog!!.setOnSimpleListener(object : SimpleListener<Int>() {
            override fun onClick(position: Int) {
                super.onClick()
                // The name comes from the matching list entry, but the code always comes from
                // languageList[position]; if two entries share that code, the last one's name is
                // shown.
                for (bean in languageList) {
                    if (bean.languageCode == languageList[position].languageCode) {
                        tv_language.setText(bean.languageName)
                        downLoadInfo.languageCode = languageList[position].languageCode
                    }
                }

            }
        })
    }

    // Called by DownloadAP when the language request succeeds.
    fun getLanguageSuccess(list: List<MLanguage>) {
        languageList = list
        // Each successful load sets the code back to "zh-CN", replacing any earlier pick from the
        // dialog.
        resetLanguageCode()
        XLog.e("--list-->>>" + list.size)


    }

    private fun resetLanguageCode() {
        downLoadInfo.languageCode = "zh-CN"
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_download
    }
}
