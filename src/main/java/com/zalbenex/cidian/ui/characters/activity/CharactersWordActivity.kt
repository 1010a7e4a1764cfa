/*
 * Drives a multi-step character lookup screen: the user taps strokes, narrows a list of candidate
 * components, picks components and the placement of each, then picks a character, which is sent as
 * an event tagged SELECT_CHARACTERS_WORD before the screen closes. Requests go through the
 * CharacterWordAP presenter, and the public methods ending in Success take the results. Stroke
 * taps collect in selectStrokesLists and leave one snapshot each in strokesCharacterModelList.
 * Chosen components collect in modelListAlls, their placements in strCode, with mPosition marking
 * the focused one. Backspace undoes strokes first, then components, and panel heights are
 * recomputed by hand after each change.
 */
package com.zalbenex.cidian.ui.characters.activity

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.bean.EventBusModel
import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.EventBusUtils
import cn.droidlover.xdroidmvp.util.ScreenUtils
import cn.droidlover.xdroidmvp.util.TintBar
import cn.droidlover.xdroidmvp.view.MyScrollView
import cn.droidlover.xdroidmvp.view.UITitleBackView

import com.zalbenex.cidian.R
import com.zalbenex.cidian.reqBean.CharactersReqBean
import com.zalbenex.cidian.reqBean.SearchReqBean
import com.zalbenex.cidian.ui.MainActivity
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.characters.adapter.CharactersBottomWordAdapter
import com.zalbenex.cidian.ui.characters.adapter.CharactersMoreStrokesAdapter
import com.zalbenex.cidian.ui.characters.adapter.CharactersNewImageTopAdapter
import com.zalbenex.cidian.ui.characters.adapter.CharactersSelectStrokesAdapter
import com.zalbenex.cidian.ui.characters.adapter.CharactersSelectWordAdapter
import com.zalbenex.cidian.ui.characters.adapter.CharactersWordAllAdapter
import com.zalbenex.cidian.ui.characters.bean.CharacterStrokesModel
import com.zalbenex.cidian.ui.characters.bean.CharactersDataModel
import com.zalbenex.cidian.ui.characters.bean.CharactersImageModel
import com.zalbenex.cidian.ui.characters.bean.CharactersModel
import com.zalbenex.cidian.ui.characters.bean.CharactersTwoModel
import com.zalbenex.cidian.ui.characters.bean.CharactersWordModel
import com.zalbenex.cidian.ui.characters.present.CharacterWordAP
import com.lihang.ShadowLayout

class CharactersWordActivity : XActivity<CharacterWordAP>(),
    View.OnClickListener {
    /**
     * Pixel width of rb_select1, known only after the first layout pass and 0 until then; the
     * stroke rows are made this tall, the divider heights derive from it and it is passed to
     * moreStrokesAdapter.
     */
    private var width: Int = 0
    /**
     * One eighth of the screen width left after 64dp of margins, set in initData.
     */
    private var wordWidths: Int = 0
    /**
     * Starting list handed to moreStrokesAdapter; its contents are later replaced with
     * strokesDetails1 or strokesDetails2 through setNewData.
     */
    private val modelList: MutableList<CharactersWordModel>  = mutableListOf()
    /**
     * Candidate components for the current stroke sequence, shown by wordAdapter; it is also the
     * input that getComponentCharactersByStrokes filters, so each new stroke narrows the previous
     * result rather than the full set.
     */
    private val strokesWordList: MutableList<CharactersModel>  = mutableListOf()
    /**
     * Component last tapped in wordAdapter; getSingleComponentCharacterSuccess reads it, so it
     * must be set before that reply arrives.
     */
    private lateinit var wordModel: CharactersModel
    /**
     * Stroke most recently appended by getStrokesSearchComponent; the next snapshot stores it.
     */
    private lateinit var strokeModel: CharactersWordModel
    /**
     * Strokes picked so far, in tap order; their codes are joined into the sequence used for
     * matching, and its size minus one becomes each new snapshot's position.
     */
    private val selectStrokesLists: MutableList<CharactersWordModel>  = mutableListOf()
    private lateinit var tf: Typeface
    private lateinit var tfs: Typeface
    private lateinit var moreStrokesAdapter: CharactersMoreStrokesAdapter
    private lateinit var selectStrokesAdapter: CharactersSelectStrokesAdapter
    private lateinit var wordAdapter: CharactersBottomWordAdapter
    /**
     * Sub-strokes of the seventh stroke-list entry, shown when rb_select8 opens the extra panel;
     * strokesDetails2 does the same for the eighth entry and rb_select10. Each keeps its previous
     * value when the server sends an empty detail list.
     */
    var strokesDetails1: List<CharactersWordModel>  = mutableListOf()
    var strokesDetails2: List<CharactersWordModel>  = mutableListOf()

    /**
     * The eight strokes from the server; indices 0 to 6 back rb_select1 to rb_select7 and index 7
     * backs rb_select9.
     */
    private val wordModelList: MutableList<CharactersWordModel>  = mutableListOf()
    /**
     * One snapshot per matched stroke, holding the stroke and the candidates it produced, so
     * backspace can restore the previous step; each snapshot's position is the stroke count minus
     * one at the time it was added.
     */
    private val strokesCharacterModelList: MutableList<CharacterStrokesModel>  = mutableListOf()
    private lateinit var selectWordAdapter: CharactersSelectWordAdapter
    private lateinit var mImageAdapters: CharactersNewImageTopAdapter
    private lateinit var wordAllAdapter: CharactersWordAllAdapter
    private val mHandler = Handler()
    /**
     * Placement codes of the form componentCode_componentPosition, each tagged with the index in
     * modelListAlls of the component that claimed it.
     */
    private val strCode: MutableList<CharactersImageModel> = mutableListOf()
    /**
     * Result characters handed to wordAllAdapter at construction.
     */
    private var modelLists: MutableList<CharactersModel> = mutableListOf()
    /**
     * Placement images currently shown by mImageAdapters for the focused component.
     */
    private val modelListImages: MutableList<CharactersModel>  = mutableListOf()
    /**
     * Components chosen so far, in order; each entry's position equals its index when added, which
     * backspace, focus and the placement codes rely on.
     */
    private val modelListAlls: MutableList<CharactersDataModel>  = mutableListOf()
    /**
     * Index in modelListAlls of the focused component; placement codes with this index belong to
     * it, and placements claimed under other indices are hidden from it.
     */
    private var mPosition: Int? = 0
    /**
     * Sets up the title bar, where the back image goes back and the title text opens MainActivity
     * and closes this screen, then loads two asset fonts and builds the lists. The fonts must be
     * loaded before initDate runs, because initComponentAdapter passes tf and tfs to the text
     * adapters.
     */
    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, true, 1)
        findViewById<UITitleBackView>(R.id.uiTitle).setTitleText(R.string.home_look)
        findViewById<UITitleBackView>(R.id.uiTitle).setRightContentVisbile(false)
        findViewById<UITitleBackView>(R.id.uiTitle).setBackImageVisiale(true)
        findViewById<UITitleBackView>(R.id.uiTitle).setOnBackImageClickListener {
            onBackPressed()
        }
        findViewById<UITitleBackView>(R.id.uiTitle).setOnTextContentClickListener {
            Router.newIntent(context)
                .to(MainActivity::class.java)
                .launch()
            finish()
        }
        val assetManager = context.assets
        tf = Typeface.createFromAsset(assetManager, "fonts/KaiXinSong2.1.ttf")
        tfs = Typeface.createFromAsset(assetManager, "fonts/ClavisSinica Regular.ttf")
        // If 64dp converts to 192px on a 1080px-wide screen, each of the 8 columns is (1080 - 192)
        // / 8 = 111px, the integer division dropping any remainder.
        wordWidths = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(
            context,
            64.0f
        )) / 8
        initDate()
    }
    /**
     * Sizes the stroke rows, builds the adapters, asks the presenter for the stroke list and
     * registers this activity as click listener for the eleven stroke-panel buttons.
     */
    private fun initDate() {
        // post runs after the first layout, when rb_select1 has a real width; read earlier it
        // would be 0. Both button rows become as tall as one button is wide and the divider spans
        // both rows plus 13dp: a 100px-wide button gives 100px rows and a 200px-plus-13dp divider.
        findViewById<TextView>(R.id.rb_select1).post {
            width = findViewById<TextView>(R.id.rb_select1).width
            val layoutParams = findViewById<LinearLayout>(R.id.radioGroup1)
                .getLayoutParams() as LinearLayout.LayoutParams
            layoutParams.height = width
            findViewById<LinearLayout>(R.id.radioGroup1)
                .setLayoutParams(layoutParams)
            val layoutParams1 = findViewById<LinearLayout>(R.id.radioGroup2)
                .getLayoutParams() as LinearLayout.LayoutParams
            layoutParams1.height = width
            findViewById<LinearLayout>(R.id.radioGroup2)
                .setLayoutParams(layoutParams1)
            val layoutParams2 = findViewById<View>(R.id.view_component_line)
                .getLayoutParams() as LinearLayout.LayoutParams
            layoutParams2.height = width * 2 + ScreenUtils.dp2px(context, 13.0f)
            findViewById<View>(R.id.view_component_line).setLayoutParams(layoutParams2)
        }
        initComponentAdapter()
        // The answer lands in getStrokesListSuccess, which labels the buttons; until it arrives,
        // stroke taps find wordModelList empty and do nothing.
        getP().getStrokesList(SearchReqBean())
        findViewById<TextView>(R.id.rb_select1).setOnClickListener(this@CharactersWordActivity)
        findViewById<TextView>(R.id.rb_select2).setOnClickListener(this@CharactersWordActivity)
        findViewById<TextView>(R.id.rb_select3).setOnClickListener(this@CharactersWordActivity)
        findViewById<TextView>(R.id.rb_select4).setOnClickListener(this@CharactersWordActivity)
        findViewById<TextView>(R.id.rb_select5).setOnClickListener(this@CharactersWordActivity)
        findViewById<TextView>(R.id.rb_select6).setOnClickListener(this@CharactersWordActivity)
        findViewById<TextView>(R.id.rb_select7).setOnClickListener(this@CharactersWordActivity)
        findViewById<RelativeLayout>(R.id.rb_select8)
            .setOnClickListener(this@CharactersWordActivity)
        findViewById<TextView>(R.id.rb_select9).setOnClickListener(this@CharactersWordActivity)
        findViewById<RelativeLayout>(R.id.rb_select10)
            .setOnClickListener(this@CharactersWordActivity)
        findViewById<RelativeLayout>(R.id.rb_select11)
            .setOnClickListener(this@CharactersWordActivity)
    }

    /**
     * Buttons 1 to 7 and 9 pick a stroke by its index in wordModelList, rb_select9 mapping to
     * index 7; buttons 8 and 10 toggle the two extra-stroke panels, and 11 is backspace.
     */
    override fun widgetClick(v: View?) {
        when(v?.id){
            R.id.rb_select1 ->{
                showWordByStrokes(0)
            }
            R.id.rb_select2 ->{
                showWordByStrokes(1)
            }
            R.id.rb_select3 ->{
                showWordByStrokes(2)
            }
            R.id.rb_select4 ->{
                showWordByStrokes(3)
            }
            R.id.rb_select5 ->{
                showWordByStrokes(4)
            }
            R.id.rb_select6 ->{
                showWordByStrokes(5)
            }
            R.id.rb_select7 ->{
                showWordByStrokes(6)
            }
            // A second tap on the open panel 8 closes it and shrinks the dividers; if both panel
            // markers happen to be set, the tap keeps panel 8 open instead.
            R.id.rb_select8 ->{
                if (findViewById<ImageView>(R.id.iv_select8).isSelected()) {
                    if (findViewById<ImageView>(R.id.iv_select10).isSelected()) {
                        showMoreStrokes(8)
                    } else {
                        findViewById<LinearLayout>(R.id.mBottomScollView).setVisibility(View.GONE)
                        findViewById<RelativeLayout>(R.id.rb_select8).setSelected(false)
                        findViewById<ImageView>(R.id.iv_select8).setSelected(false)
                        showViewComponentLine()
                    }
                } else {
                    showMoreStrokes(8)
                }
            }
            R.id.rb_select9 ->{
                showWordByStrokes(7)
            }
            // Mirror of rb_select8 for the panel filled from strokesDetails2.
            R.id.rb_select10 ->{
                if (findViewById<ImageView>(R.id.iv_select10).isSelected()) {
                    if (findViewById<ImageView>(R.id.iv_select8).isSelected()) {
                        showMoreStrokes(10)
                    } else {
                        findViewById<ImageView>(R.id.iv_select10).setSelected(false)
                        findViewById<RelativeLayout>(R.id.rb_select10).setSelected(false)
                        findViewById<LinearLayout>(R.id.mBottomScollView).setVisibility(View.GONE)
                        showViewComponentLine()
                    }
                } else {
                    showMoreStrokes(10)
                }
            }
            R.id.rb_select11 ->{
                deleteStrokesOrWords()
            }
        }
    }
    /**
     * Backspace. While stroke snapshots exist it undoes the last stroke; otherwise, with at most
     * one chosen component, it clears the whole component stage; with more, it drops the last
     * component together with its placement codes and focuses the one before it.
     */
    private fun deleteStrokesOrWords() {
        if (strokesCharacterModelList.size != 0) {
            // Snapshots are numbered from 0 in tap order, so the last one has position size - 1;
            // three strokes give positions 0, 1 and 2, and the snapshot with 2 is removed.
            val currentPosition = strokesCharacterModelList.size - 1
            val iterator = strokesCharacterModelList.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().position == currentPosition) {
                    iterator.remove()
                }
            }
            selectStrokesLists.clear()
            // Removing the first stroke leaves no step behind, so the component panel and both
            // lists are emptied, the candidates are dropped (the next stroke asks the server
            // again) and the first-step hint comes back.
            if (currentPosition == 0) {
                findViewById<LinearLayout>(R.id.charactersComponent).setVisibility(View.GONE)
                findViewById<View>(R.id.view_component_line2).setVisibility(View.GONE)
                selectStrokesAdapter.setNewData(null)
                wordAdapter.setNewData(null)
                strokesWordList.clear()
                updateTVCharacterStep()
                updateImageHeight()
                return
            }
            // The remaining snapshots rebuild the stroke row, and the candidates of the new last
            // snapshot, at index currentPosition - 1, become the current list, so the next stroke
            // filters from that state.
            for (strokesCharacterModel: CharacterStrokesModel in strokesCharacterModelList)
            selectStrokesLists.add(strokesCharacterModel.strokeModel)
            selectStrokesAdapter.setNewData(selectStrokesLists)
            selectStrokesAdapter.notifyDataSetChanged()
            // The candidate grid is made visible when the restored step had candidates.
            if (strokesCharacterModelList.get(currentPosition - 1).dataList.size != 0) {
                findViewById<RecyclerView>(R.id.mWordRecyclerView)
                    .setVisibility(View.VISIBLE)
            }
            strokesWordList.clear()
            strokesWordList.addAll(strokesCharacterModelList.get(currentPosition - 1).dataList)
            wordAdapter.setNewData(strokesWordList)
        } else if (modelListAlls == null || modelListAlls.size == 1) {
            findViewById<ShadowLayout>(R.id.mLinearSelectWord).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.mShadowLayoutImage).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.mShadowLayoutWord).setVisibility(View.GONE)
            selectWordAdapter.setNewData(null)
            mImageAdapters.setNewData(null)
            modelListImages.clear()
            modelListAlls.clear()
            updateTVCharacterStep()
        } else {
            // With chosen components at positions 0, 1 and 2, the one at 2 is removed along with
            // its codes in strCode, and focus moves to index 1.
            var currentPosition = modelListAlls.size - 1
            val iterator = modelListAlls.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().position == currentPosition) {
                    iterator.remove()
                }
            }
            // The placement codes of the removed component go with it, whichever component is
            // currently shown.
            if (strCode != null && strCode.size != 0) {
                val iterator2 = strCode.iterator()
                while (iterator2.hasNext()) {
                    val position = iterator2.next().position
                    if (position == currentPosition) {
                        iterator2.remove()
                    }
                }
            }
            // The previous component becomes focused and its placement images are recomputed with
            // its own code highlighted.
            currentPosition--
            mPosition = currentPosition
            selectWordAdapter.setAdapterPosition(currentPosition)
            selectWordAdapter.setNewData(modelListAlls)
            updateCharacterShow(currentPosition)
        }
    }
    /**
     * Shows the step-one hint only when neither strokes nor chosen components remain, so undoing
     * inside a later step keeps that step's hint.
     */
    private fun updateTVCharacterStep() {
        if (selectStrokesLists.size == 0 && modelListAlls!!.size == 0) {
            findViewById<TextView>(R.id.tv_characters_step).setText(context.getString(R.string.step_one))
            findViewById<TextView>(R.id.tv_characters_step_bihua).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_characters_step_bihua)
                .setText(context.getString(R.string.step_one_bihua))
            strokesWordList.clear()
        }
    }
    /**
     * Recomputes the two divider heights from the visible panels, then the scroll heights. With
     * the component panel and the extra-stroke panel both open, the second divider is 147dp and
     * the first grows by 140dp; with only the component panel, 287dp and the base height;
     * otherwise 0 and the base height, the base being two rows plus 13dp.
     */
    private fun showViewComponentLine() {
        findViewById<View>(R.id.view_component_line2).setVisibility(View.VISIBLE)
        val layoutParams = findViewById<View>(R.id.view_component_line2)
            .getLayoutParams() as LinearLayout.LayoutParams
        val layoutParams1 = findViewById<View>(R.id.view_component_line)
            .getLayoutParams() as LinearLayout.LayoutParams
        if (findViewById<LinearLayout>(R.id.charactersComponent).getVisibility() == View.VISIBLE) {
            if (findViewById<LinearLayout>(R.id.mBottomScollView).getVisibility() == View.VISIBLE) {
                layoutParams.height = ScreenUtils.dp2px(context, 147.0f)
                layoutParams1.height =
                    (width * 2 + ScreenUtils.dp2px(context, 13.0f)) + ScreenUtils.dp2px(
                        context,
                        140.0f
                    )
                findViewById<View>(R.id.view_component_line)
                    .setLayoutParams(layoutParams1)
            } else {
                layoutParams.height = ScreenUtils.dp2px(context, 287.0f)
                layoutParams1.height = width * 2 + ScreenUtils.dp2px(context, 13.0f)
                findViewById<View>(R.id.view_component_line)
                    .setLayoutParams(layoutParams1)
            }
        } else {
            layoutParams.height = ScreenUtils.dp2px(context, 0.0f)
            layoutParams1.height = width * 2 + ScreenUtils.dp2px(context, 13.0f)
            findViewById<View>(R.id.view_component_line)
                .setLayoutParams(layoutParams1)
        }
        findViewById<View>(R.id.view_component_line2)
            .setLayoutParams(layoutParams)
        updateImageHeight()
    }

    /**
     * While the component panel is visible both scroll areas get the screen height minus 580dp;
     * otherwise the image area leaves 100dp and the result area 300dp. On a 2400px screen where
     * 580dp converts to 1740px, both areas become 660px tall.
     */
    private fun updateImageHeight(){
        val layoutParams = findViewById<MyScrollView>(R.id.mImageScrollView)
            .getLayoutParams() as FrameLayout.LayoutParams
        val layoutParams4 = findViewById<MyScrollView>(R.id.mWordScrollView)
            .getLayoutParams() as FrameLayout.LayoutParams
        if (findViewById<LinearLayout>(R.id.charactersComponent).getVisibility() == View.VISIBLE) {
            layoutParams.height =
                ScreenUtils.getScreenHeight(context) - ScreenUtils.dp2px(context, 580.0f)
            layoutParams4.height =
                ScreenUtils.getScreenHeight(context) - ScreenUtils.dp2px(context, 580.0f)
        } else {
            layoutParams.height =
                ScreenUtils.getScreenHeight(context) - ScreenUtils.dp2px(context, 100.0f)
            layoutParams4.height =
                ScreenUtils.getScreenHeight(context) - ScreenUtils.dp2px(context, 300.0f)
        }
        findViewById<MyScrollView>(R.id.mImageScrollView)
            .setLayoutParams(layoutParams)
        findViewById<MyScrollView>(R.id.mWordScrollView).setLayoutParams(
            layoutParams4
        )
    }
    /**
     * Opens the extra-stroke panel for button 8 or, for any other value, button 10, marking that
     * button and unmarking the other, and fills the panel with the matching detail list.
     */
    private fun showMoreStrokes(strokes: Int) {
        findViewById<LinearLayout>(R.id.mBottomScollView).setVisibility(View.VISIBLE)
        showViewComponentLine()
        if (strokes == 8) {
            findViewById<RelativeLayout>(R.id.rb_select8).setSelected(true)
            findViewById<ImageView>(R.id.iv_select8).setSelected(true)
            findViewById<ImageView>(R.id.iv_select10).setSelected(false)
            findViewById<RelativeLayout>(R.id.rb_select10).setSelected(false)
            if (strokesDetails1 != null) {
                moreStrokesAdapter.setWidth(width)
            }
            moreStrokesAdapter.setNewData(strokesDetails1)
        } else {
            findViewById<ImageView>(R.id.iv_select8).setSelected(false)
            findViewById<RelativeLayout>(R.id.rb_select8).setSelected(false)
            findViewById<ImageView>(R.id.iv_select10).setSelected(true)
            findViewById<RelativeLayout>(R.id.rb_select10).setSelected(true)
            if (strokesDetails2 != null) {
                moreStrokesAdapter.setWidth(width)
            }
            moreStrokesAdapter.setNewData(strokesDetails2)
        }
    }

    /**
     * Closes any extra-stroke panel, then adds the stroke at pos; before the stroke list has
     * arrived nothing is added.
     */
    private fun showWordByStrokes(pos: Int) {
        findViewById<ImageView>(R.id.iv_select8).setSelected(false)
        findViewById<RelativeLayout>(R.id.rb_select8).setSelected(false)
        findViewById<ImageView>(R.id.iv_select10).setSelected(false)
        findViewById<RelativeLayout>(R.id.rb_select10).setSelected(false)
        findViewById<LinearLayout>(R.id.mBottomScollView).setVisibility(View.GONE)
        if (wordModelList != null && wordModelList.size != 0) {
            getStrokesSearchComponent(wordModelList.get(pos), 1)
        }
    }

    /**
     * Appends a stroke and builds the comma-joined sequence of all strokes picked so far. Each
     * stroke contributes strokesDetailsCode when its strokesPinyin is empty, otherwise
     * strokesCode; strokes with codes p, q and r give "p,q,r".
     */
    private fun getStrokesSearchComponent(info: CharactersWordModel, type: Int) {
        strokeModel = info
        selectStrokesLists.add(info)
        selectStrokesAdapter.setNewData(selectStrokesLists)
        selectStrokesAdapter.notifyDataSetChanged()
        findViewById<TextView>(R.id.tv_characters_step)
            .setText(context.getString(R.string.step_two))
        findViewById<TextView>(R.id.tv_characters_step_bihua).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.tv_characters_step_bihua)
            .setText(context.getString(R.string.step_two_goujian))
        var strokes = ""
        for (i in 0 until selectStrokesLists.size) {
            val strokeInfo = selectStrokesLists[i]
            if (i == 0) {
                if (TextUtils.isEmpty(strokeInfo.strokesPinyin)) {
                    strokes = strokeInfo.strokesDetailsCode
                } else {
                    strokes = strokeInfo.strokesCode
                }
            } else if (TextUtils.isEmpty(strokeInfo.strokesPinyin)) {
                strokes = "$strokes,${strokeInfo.strokesDetailsCode}"
            } else {
                strokes = "$strokes,${strokeInfo.strokesCode}"
            }
        }
        // Only a first stroke with no candidates yet goes to the server, whose answer reaches
        // getStrokesMatchComponentSuccess; any later stroke is filtered locally, even when the
        // current candidate list is empty.
        if (selectStrokesLists.size == 1 && strokesWordList.size == 0) {
            showProgressDialog()
            var charactersReqBean = CharactersReqBean()
            charactersReqBean.strokesCode = strokes
            getP().getStrokesMatchComponent(charactersReqBean)
        } else {
            getComponentCharactersByStrokes(strokes)
        }
    }

    /**
     * Filters the current candidates against the stroke sequence one code at a time, deleting each
     * matched code and one adjacent comma from a working copy of the candidate's code string; a
     * string equal to the code is marked "all". From "1,2,3", removing "1" leaves "2,3", removing
     * "3" leaves "1,2", removing "2" leaves "1,3"; "2" minus "2" becomes "all".
     */
    private fun getComponentCharactersByStrokes(characterCode : String) {
        // Keyed by componentKey, so candidates sharing a key collapse into the last of them;
        // LinkedHashMap keeps the list order through to the result.
        val strokesCodeMap = LinkedHashMap<String, String?>()
        val componentMap = LinkedHashMap<String, CharactersModel>()
        strokesWordList?.forEach {
            strokesCodeMap[it.componentKey] = it.numberStrokes
            componentMap[it.componentKey] = it
        }
        val strokes = characterCode.split(",")
        val lastStrokesCodeMap = LinkedHashMap<String, String>()
        for (strokeCode in strokes) {
            // The survivors of the previous code become the working set; when a code matched
            // nothing, the set is not replaced and the next code is checked against the older set.
            if (lastStrokesCodeMap.size != 0) {
                strokesCodeMap.clear()
                strokesCodeMap.putAll(lastStrokesCodeMap)
                lastStrokesCodeMap.clear()
            }
            val size1 = strokeCode.length
            for (key in strokesCodeMap.keys) {
                var remainingCodes = strokesCodeMap[key]
                val size2 = remainingCodes!!.length
                // indexOf finds the first occurrence as a plain substring.
                val index = remainingCodes.indexOf(strokeCode)
                if (index != -1) {
                    if (size1 != size2) {
                        // At index 0 the code and the comma after it go; at the end the comma
                        // before it goes; in the middle the comma before it and the code go,
                        // keeping the comma after.
                        if (index == 0) {
                            remainingCodes = remainingCodes.substring(size1 + 1, size2)
                        }
                        if (index > 0) {
                            if (index + size1 == size2) {
                                remainingCodes =  remainingCodes.substring(0, index - 1)
                            } else {
                                remainingCodes = remainingCodes.substring(0,index - 1) + remainingCodes.substring(index + size1, size2)
                            }
                        }
                        lastStrokesCodeMap[key] = remainingCodes
                    } else {
                        lastStrokesCodeMap[key] = "all"
                    }
                }
            }
        }
        // The !! holds because every key of lastStrokesCodeMap was taken from componentMap.
        val characters: MutableList<CharactersModel>  = mutableListOf()
        for (str in lastStrokesCodeMap.keys) {
            characters.add(componentMap[str]!!)
        }
        getStrokesMatchComponent(characters)
    }

    /**
     * Both the server answer and local filtering end here: a snapshot of the latest stroke with
     * its candidates is recorded, those candidates become the current list, the component panel
     * appears, and the candidate grid is hidden when nothing matched.
     */
    private fun getStrokesMatchComponent(strokesCharactersList: List<CharactersModel>) {
        val strokesCharacterModel = CharacterStrokesModel()
        strokesCharacterModel.position = selectStrokesLists.size - 1
        strokesCharacterModel.strokeModel = strokeModel
        strokesCharacterModel.dataList = strokesCharactersList
        strokesCharacterModelList.add(strokesCharacterModel)
        strokesWordList.clear()
        strokesWordList.addAll(strokesCharactersList)
        findViewById<LinearLayout>(R.id.charactersComponent).setVisibility(View.VISIBLE)
        if (strokesCharactersList.size == 0) {
            findViewById<RecyclerView>(R.id.mWordRecyclerView).setVisibility(View.GONE)
        } else {
            findViewById<RecyclerView>(R.id.mWordRecyclerView).setVisibility(
                View.VISIBLE
            )
        }
        showViewComponentLine()
        wordAdapter.setNewData(strokesWordList)
    }

    /**
     * Presenter result for the first-stroke match request.
     */
    fun getStrokesMatchComponentSuccess(charactersList: List<CharactersModel>){
        getStrokesMatchComponent(charactersList)
    }

    /**
     * Builds six lists: extra strokes in 6 columns, picked strokes in a horizontal row, candidate
     * components in 8 columns, chosen components in a horizontal row, placement images in 6
     * columns and results in 6 columns.
     */
    private fun initComponentAdapter() {
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            GridLayoutManager(context, 6)
        (findViewById<RecyclerView>(R.id.mRecyclerView).itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(
            false
        )
        moreStrokesAdapter = CharactersMoreStrokesAdapter(modelList, tf, tfs)
        moreStrokesAdapter.addFooterView(getFoorView(20.0f, findViewById<RecyclerView>(R.id.mRecyclerView)))
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = moreStrokesAdapter
        // The tag is cast to Number and taken as the tapped position, so a non-numeric tag throws
        // ClassCastException; the other listeners below follow the same pattern.
        moreStrokesAdapter.setListener(object :SimpleListener<Any>(){
            override fun onClick(tag: Any) {
                onClick((tag as Number).toInt())
            }
            override fun onClick(position: Int) {
                val needInfo = moreStrokesAdapter.getItem(position)
                getStrokesSearchComponent(needInfo,2)
            }
        })
        val strokesManager = LinearLayoutManager(context)
        strokesManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        findViewById<RecyclerView>(R.id.mStrokesRecyclerView).setLayoutManager(strokesManager)
        selectStrokesAdapter = CharactersSelectStrokesAdapter(selectStrokesLists,1, tf, tfs)
        findViewById<RecyclerView>(R.id.mStrokesRecyclerView).adapter = selectStrokesAdapter
        findViewById<RecyclerView>(R.id.mWordRecyclerView).layoutManager =
            GridLayoutManager(context, 8)
        wordAdapter = CharactersBottomWordAdapter(strokesWordList, tf, tfs)
        wordAdapter.addFooterView(getFoorView(10.0f, findViewById<RecyclerView>(R.id.mWordRecyclerView)))
        findViewById<RecyclerView>(R.id.mWordRecyclerView).adapter = wordAdapter
        wordAdapter.setListener(object :SimpleListener<Any>(){
            override fun onClick(tag: Any) {
                onClick((tag as Number).toInt())
            }
            // Tapping a candidate component stores it in wordModel and asks for its placements and
            // characters, up to 200 on one page; the answer reaches
            // getSingleComponentCharacterSuccess.
            override fun onClick(position: Int) {
                showProgressDialog()
                wordModel = wordAdapter.getItem(position)
                val charactersReqBean = CharactersReqBean()
                charactersReqBean.pageNum = "1"
                charactersReqBean.pageSize = "200"
                charactersReqBean.componentCode = wordModel.componentCode
                getP().getSingleComponentCharacter(charactersReqBean)
            }

        })

        val selectWordManager = LinearLayoutManager(context)
        selectWordManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        findViewById<RecyclerView>(R.id.mSelectWordRecyclerView).setLayoutManager(selectWordManager)
        selectWordAdapter = CharactersSelectWordAdapter(
            modelListAlls, tf, tfs
        )
        findViewById<RecyclerView>(R.id.mSelectWordRecyclerView).adapter = selectWordAdapter
        selectWordAdapter.setListener(object :SimpleListener<Any>(){
            override fun onClick(tag: Any) {
                onClick((tag as Number).toInt())
            }
            // Tapping a chosen component focuses it, which changes which placement codes
            // updateAdapterShow treats as its own.
            override fun onClick(position: Int) {
                mPosition = position
                findViewById<LinearLayout>(R.id.mShadowLayoutImage).setVisibility(View.VISIBLE)
                updateCharacterShow(position)
            }
        })
        findViewById<RecyclerView>(R.id.mImageRecyclerView).layoutManager =
            GridLayoutManager(context, 6)
        (findViewById<RecyclerView>(R.id.mImageRecyclerView).itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(
            false
        )
        mImageAdapters = CharactersNewImageTopAdapter(modelListImages, 1)
        findViewById<RecyclerView>(R.id.mImageRecyclerView).adapter = mImageAdapters
        mImageAdapters.setListener(object :SimpleListener<Any>(){
            override fun onClick(tag: Any) {
                onClick((tag as Number).toInt())
            }
            // Tapping a placement image records it for the focused component and searches for
            // matching characters.
            override fun onClick(position: Int) {
                updateBottomCharacterShow(position)
            }
        })

        findViewById<RecyclerView>(R.id.wordAllRecyclerView).layoutManager =
            GridLayoutManager(context, 6)
        wordAllAdapter = CharactersWordAllAdapter(modelLists, tf, tfs)
        wordAllAdapter.addFooterView(getFoorView(20.0f, findViewById<RecyclerView>(R.id.wordAllRecyclerView)))
        findViewById<RecyclerView>(R.id.wordAllRecyclerView).adapter = wordAllAdapter
        wordAllAdapter.setListener(object :SimpleListener<Any>(){
            override fun onClick(tag: Any) {
                onClick((tag as Number).toInt())
            }
            // Picking a result sends its characterName in an event tagged SELECT_CHARACTERS_WORD
            // and closes this screen.
            override fun onClick(position: Int) {
                val character: CharactersModel = wordAllAdapter.getItem(position)
                val eventBusModel = EventBusModel()
                eventBusModel.setTag("SELECT_CHARACTERS_WORD")
                eventBusModel.setData(character.characterName)
                EventBusUtils.sendEvent(eventBusModel)
                finish()
            }
        })
    }

    /**
     * Inflates the footer layout with its spacer line set to dp tall, leaving empty space after a
     * list's last row; the parent supplies layout params only, since attachToRoot is false.
     */
    private fun getFoorView(dp: Float, recyclerView: RecyclerView): View {
        val inflate = getLayoutInflater().inflate(
            R.layout.layout_pinyin_characters_bottom,
            recyclerView.parent as ViewGroup,
            false
        )
        val view_line = inflate.findViewById<View>(R.id.view_line)
        val params = view_line.getLayoutParams()
        params.height = ScreenUtils.dp2px(context, dp)
        view_line.setLayoutParams(params)
        return inflate
    }

    /**
     * Presenter result for the combined placement search: switches to the results step, hides the
     * placement images and shows the returned characters.
     */
    fun getManyComponentCharacterSuccess(charactersInfos: CharactersTwoModel){
        findViewById<TextView>(R.id.tv_characters_step).setText(context.getString(R.string.step_Results))
        findViewById<TextView>(R.id.tv_characters_step_bihua).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.mShadowLayoutImage).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.mShadowLayoutWord).setVisibility(View.VISIBLE)
        wordAllAdapter.setNewData(charactersInfos.dataList)
    }

    /**
     * Presenter result with the stroke list. It reads indices 0 to 7, so a list with fewer than
     * eight entries throws IndexOutOfBoundsException; entries 6 and 7 also carry the sub-strokes
     * for the two extra panels.
     */
    fun getStrokesListSuccess(list: List<CharactersWordModel>){
        wordModelList.clear()
        wordModelList.addAll(list)
        findViewById<TextView>(R.id.rb_select1).setText(
            list[0].strokesName
        )
        findViewById<TextView>(R.id.rb_select2).setText(
            list[1].strokesName
        )
        findViewById<TextView>(R.id.rb_select3).setText(
            list[2].strokesName
        )
        findViewById<TextView>(R.id.rb_select4).setText(
            list[3].strokesName
        )
        findViewById<TextView>(R.id.rb_select5).setText(
            list[4].strokesName
        )
        findViewById<TextView>(R.id.rb_select6).setText(
            list[5].strokesName
        )
        findViewById<TextView>(R.id.rb_select7).setText(
            list[6].strokesName
        )
        if (list[6].strokesDetails.size != 0) {
            strokesDetails1 = list[6].strokesDetails
        }
        findViewById<TextView>(R.id.rb_select9).setText(
            list[7].strokesName
        )
        if (list[7].strokesDetails.size != 0) {
            strokesDetails2 = list[7].strokesDetails
        }
    }

    /**
     * Presenter result for one chosen component: leaves the stroke stage, clearing its strokes,
     * candidates and snapshots, and appends a component built from wordModel with the returned
     * placements and characters. Its position is the list size before the add, so positions match
     * indices, and focus moves to it: a third component gets position 2 and mPosition 2.
     */
    fun getSingleComponentCharacterSuccess(charactersInfos: CharactersTwoModel){
        findViewById<LinearLayout>(R.id.mLinear_grid_Image).setVisibility(View.VISIBLE)
        findViewById<LinearLayout>(R.id.mShadowLayoutImage).setVisibility(View.VISIBLE)
        findViewById<ShadowLayout>(R.id.mLinearSelectWord).setVisibility(View.VISIBLE)
        findViewById<LinearLayout>(R.id.mShadowLayoutWord).setVisibility(View.GONE)

        findViewById<LinearLayout>(R.id.charactersComponent).setVisibility(View.GONE)
        // Called after the component panel is hidden, so the dividers shrink to the base height.
        showViewComponentLine()
        selectStrokesLists.clear()
        strokesWordList.clear()
        strokesCharacterModelList.clear()
        findViewById<TextView>(R.id.tv_characters_step)
            .setText(context.getString(R.string.step_three))
        findViewById<TextView>(R.id.tv_characters_step_bihua).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.tv_characters_step_bihua)
            .setText(context.getString(R.string.step_three_goujian_location))
        val charactersInfoTwo: CharactersDataModel = CharactersDataModel()
        charactersInfoTwo.componentId = wordModel.componentId.toString()
        charactersInfoTwo.componentCode = wordModel.componentCode
        charactersInfoTwo.componentName = wordModel.componentName
        charactersInfoTwo.componentFontLibrary = wordModel.componentFontLibrary
        charactersInfoTwo.position = modelListAlls!!.size
        val charactersInfo = CharactersTwoModel()
        charactersInfo.positionList = charactersInfos.positionList
        charactersInfo.position = modelListAlls!!.size
        charactersInfo.dataList = charactersInfos.dataList
        charactersInfoTwo.charactersInfo = charactersInfo
        modelListAlls.add(charactersInfoTwo)
        if (modelListAlls != null && modelListAlls.size != 0) {
            mPosition = modelListAlls!!.size - 1
            selectWordAdapter.setAdapterPosition(mPosition!!)
            selectWordAdapter.setNewData(modelListAlls)
        }
        updateCharacterShow(mPosition!!)
    }

    /**
     * Shows the placements of the component at position; an empty chain does nothing and an
     * out-of-range position throws.
     */
    private fun updateCharacterShow(position : Int) {
        if (modelListAlls == null || modelListAlls.size == 0) {
            return
        }
        val charactersInfoTwo = modelListAlls[position]
        if (charactersInfoTwo.charactersInfo != null) {
            updateAdapterShow(charactersInfoTwo)
        }
    }

    /**
     * Lists a component's placements, hiding those claimed in other components' codes and
     * highlighting the one this component claimed. The images are the same objects as in
     * positionList, so isNoShow and flag stay set on the stored model. With codes A_1 for index 0
     * and B_2 for index 1 and B focused, placement 1 is hidden and placement 2 is flagged.
     */
    private fun updateAdapterShow(charactersInfoTwo: CharactersDataModel) {
        var charactersImages: MutableList<CharactersModel> = mutableListOf()
        if (charactersInfoTwo.charactersInfo.positionList != null) {
           val positionList = charactersInfoTwo.charactersInfo.positionList
            charactersImages.addAll(positionList)
        }
        for (i in charactersImages.indices) {
            charactersImages[i].isNoShow = false
        }
        if (strCode == null || strCode.size == 0) {
            modelListImages.clear()
            modelListImages.addAll(charactersImages)
            mImageAdapters.setNewData(modelListImages)
            return
        }
        var componentPosition = ""
        for (imageModel in strCode) {
            val placementCode = imageModel.characterCode
            // Each strCode entry is "componentCode_componentPosition", so index 1 is the position.
            // An entry without "_" makes codeParts[1] throw.
            val codeParts = placementCode.split("_")
            for (j in charactersImages.indices) {
                if (imageModel.position != mPosition && charactersImages[j].componentPosition == codeParts[1]) {
                    charactersImages[j].isNoShow = true
                }
            }
            // contains matches componentCode anywhere in the stored code string.
            if (imageModel.position == mPosition && placementCode.contains(charactersInfoTwo.componentCode)) {
                componentPosition = codeParts[1]
            }
        }
        val newImageList: MutableList<CharactersModel> = mutableListOf()
        // With a highlighted placement, flag is set on that one and cleared on the rest; without
        // one, flags are left as they were.
        if (!TextUtils.isEmpty(componentPosition)) {
            for (j in charactersImages.indices) {
                charactersImages[j].flag =  charactersImages[j].componentPosition == componentPosition
                if (!charactersImages[j].isNoShow) {
                    newImageList.add(charactersImages[j])
                }
            }
            // Falling back to every image when all are hidden keeps the grid from going empty.
            if (newImageList.size != 0) {
                modelListImages.clear()
                modelListImages.addAll(newImageList)
            } else {
                modelListImages.clear()
                modelListImages.addAll(charactersImages)
            }
            mImageAdapters.setNewData(modelListImages)
        } else {
            for (j in charactersImages.indices) {
                if (!charactersImages[j].isNoShow) {
                    newImageList.add(charactersImages[j])
                }
            }
            if (newImageList.size != 0) {
                modelListImages.clear()
                modelListImages.addAll(newImageList)
            } else {
                modelListImages.clear()
                modelListImages.addAll(charactersImages)
            }
            mImageAdapters.setNewData(modelListImages)
        }
    }

    /**
     * Tapping placement pos of the focused component flags only that image, stores
     * componentCode_componentPosition for mPosition and then searches with all codes; component X
     * tapped at placement 3 stores X_3.
     */
    private fun updateBottomCharacterShow(pos: Int) {
        if (modelListAlls == null) {
            return
        }
        val charactersInfoTwo = modelListAlls.get(mPosition!!)
        if (charactersInfoTwo.charactersInfo == null) {
            return
        }
        for (j in modelListImages.indices) {
            modelListImages[j].flag = j == pos
        }
        modelLists = charactersInfoTwo.charactersInfo.dataList
        mImageAdapters.setNewData(modelListImages)
        val componentPosition = modelListImages.get(pos).componentPosition
        if (strCode == null || strCode.size == 0) {
            val charactersImage = CharactersImageModel()
            charactersImage.characterCode = charactersInfoTwo.componentCode + "_" + componentPosition
            charactersImage.position = mPosition!!
            strCode.add(charactersImage)
        } else {
            var flag = false
            for (i in strCode.indices) {
                val placementCode = strCode.get(i).characterCode
                // An entry is overwritten only when it contains this componentCode and belongs to
                // mPosition, so each index keeps one code, and a component chosen twice keeps
                // separate codes per index.
                if (placementCode.contains(charactersInfoTwo.componentCode)) {
                    if (strCode.get(i).position == mPosition) {
                        flag = true
                        strCode.get(i).characterCode = charactersInfoTwo.componentCode + "_" + componentPosition
                    }
                }
            }
            if (!flag) {
                val charactersImage2 = CharactersImageModel()
                charactersImage2.characterCode = charactersInfoTwo.componentCode + "_" + componentPosition
                charactersImage2.position = mPosition!!
               strCode.add(charactersImage2)
            }
        }
        getManyComponentCharacter()
    }

    /**
     * Clears the results and sends one search with every placement code, the focused component's
     * first: codes A_1 at 0 and B_2 at 1 with mPosition 1 give "B_2,A_1". Up to 2000 results are
     * requested; the answer reaches getManyComponentCharacterSuccess.
     */
    private fun getManyComponentCharacter() {
        wordAllAdapter.setNewData(null)
        wordAllAdapter.notifyDataSetChanged()
        var code = ""
        for (image in strCode) {
            // If several entries share mPosition, the last one wins.
            if (image.position == mPosition) {
                code  = image.characterCode
            }
        }
        for (i in strCode.indices) {
            // When the focused component has no code yet, all codes are joined in list order
            // instead.
            if (TextUtils.isEmpty(code)) {
                if (i == 0) {
                    code  = strCode[0].characterCode
                } else {
                    code += ("," + strCode[i].characterCode)
                }
            } else {
               val imageModel = strCode[i]
                if (imageModel.position != mPosition) {
                    code += ("," + strCode[i].characterCode)
                }
            }
        }
        val charactersReqBean = CharactersReqBean()
        charactersReqBean.pageNum = "1"
        charactersReqBean.pageSize = "2000"
        charactersReqBean.dataCode = code
        getP().getManyComponentCharacter(charactersReqBean)
    }

    override fun newP(): CharacterWordAP {
        return CharacterWordAP()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_characters_word
    }
}
