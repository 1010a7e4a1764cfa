/*
 * Lets the user pick a pinyin syllable on three wheels (initial, vowel, tone) and shows the
 * matching characters in a paged six-column grid. initData fills the tone labels, asks the
 * presenter for the syllable directory, and builds the views while the initial and vowel lists are
 * still empty. getPinYinDirectoryDetailSuccess fills those lists, rebinds the wheels and requests
 * the first page. Each wheel selection stores its index, resets mPage to 1 and calls
 * getPinyinFindCharacter, whose reply lands in getPinyinFindCharacterSuccess or
 * getPinyinFindCharacterFail. The three position fields index both the display-string lists and
 * the parallel info lists, and mPage is shared by refresh, load-more and both reply callbacks.
 */
package com.zalbenex.cidian.ui.characters.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.contrarywind.adapter.ArrayWheelAdapter
import cn.droidlover.xdroidmvp.contrarywind.view.WheelPinyinView
import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.TintBar
import cn.droidlover.xdroidmvp.view.UITitleBackView
import com.zalbenex.cidian.R
import com.zalbenex.cidian.reqBean.CharactersReqBean
import com.zalbenex.cidian.reqBean.PinYinCharacterBean
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.characters.adapter.CharactersTwoAdapter
import com.zalbenex.cidian.ui.characters.bean.CharactersModel
import com.zalbenex.cidian.ui.characters.bean.InitialsVowelsInfo
import com.zalbenex.cidian.ui.characters.bean.PinYinCharactersModel
import com.zalbenex.cidian.ui.characters.bean.PinYinDirectoryInfo
import com.zalbenex.cidian.ui.characters.bean.PinYinDirectoryModel
import com.zalbenex.cidian.ui.characters.present.PinyinCharactersAP
import com.zalbenex.cidian.ui.words.activity.WordDetailActivity
import kotlinx.android.synthetic.main.activity_pinyin_characters.*

@Suppress("NAME_SHADOWING")
class PinyinCharactersActivity : XActivity<PinyinCharactersAP>(), View.OnClickListener {

    private lateinit var layoutManagers: GridLayoutManager
    private lateinit var mAdapter: CharactersTwoAdapter
    private var directoryDetail: PinYinDirectoryInfo? = null

    // Line-spacing multiplier that initWheelShow applies to every wheel; initWheel3 then overrides
    // it for the tone wheel only.
    var lineSpace = 2.5f

    // Number of rows each wheel shows at once.
    private var itemsVisibleCount = 7
    // toneList, initialList and vowelList hold the strings the wheel adapters display.
    // initialLists and vowelLists hold the info objects at the same indices, and requests read
    // names from these.
    private var toneList = mutableListOf<String>()
    private var vowelList = mutableListOf<String>()
    private var initialList = mutableListOf<String>()
    private var initialLists = mutableListOf<InitialsVowelsInfo>()
    private var vowelLists = mutableListOf<InitialsVowelsInfo>()
    private var chineseCharacterModel: PinYinCharactersModel? = null

    // Selected index on each wheel. The initWheel functions reset it to 0, and the selection
    // listeners overwrite it.
    private var initialPosition = 0
    private var vowelPosition = 0
    private var tonePosition = 0
    // Rows received so far. It is cleared when page 1 arrives and appended with every page.
    private var characterList = mutableListOf<CharactersModel>()
    // Pinyin typeface shared by the three labels, the header name and the initial and vowel
    // wheels.
    private lateinit var tf: Typeface

    override fun newP(): PinyinCharactersAP {
        return PinyinCharactersAP()
    }

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, true, 1)
        // Set before initView runs, because getHeaderView and initWheel1 read tf and the lateinit
        // field would throw if it were still unassigned.
        tf = Typeface.createFromAsset(assets, "fonts/GB Pinyinok-B.ttf")
        showProgressDialog()


        // The list object is replaced, not filled, and this happens before initView so that
        // initWheel3 binds the five tone labels. The selected index, 0 to 4, is what gets sent as
        // the tone.
        toneList.clear()
        toneList = mutableListOf(
            getString(R.string.pinyin_zero),
            getString(R.string.pinyin_one),
            getString(R.string.pinyin_two),
            getString(R.string.pinyin_three),
            getString(R.string.pinyin_four)
        )
        // The reply comes back through getPinYinDirectoryDetailSuccess.
        val bean = CharactersReqBean()
        getP().getPinyinFindDetails(bean)
        initView()
    }

    private lateinit var pinYinModelInfo: PinYinDirectoryModel
    // Presenter callback for the directory request. It keeps the model for updateData, which
    // rebuilds the wheels from it.
    fun getPinYinDirectoryDetailSuccess(pinYinModel: PinYinDirectoryModel) {
        pinYinModelInfo = pinYinModel
        directoryDetail = pinYinModel.directoryDetail
        updateData()
    }

    // Builds the parallel name and info lists for initials and vowels, then refreshes the labels,
    // the wheels and the grid.
    private fun updateData() {
        initialList.clear()
        val initialInfos = pinYinModelInfo.initialList
        // When the directory has no initials, a single placeholder entry holding the pinyin_five
        // string is added so that index 0 exists for the wheel and for requests. The vowel branch
        // below does the same.
        if (initialInfos == null || initialInfos.size == 0) {
            val initialsVowelsInfo = InitialsVowelsInfo()
            initialsVowelsInfo.initialId = 29
            initialsVowelsInfo.initialName = getString(R.string.pinyin_five)
            initialList.add(initialsVowelsInfo.initialName)
            initialLists.add(initialsVowelsInfo)
        } else for (initialsVowelsInfo in initialInfos) {
            initialList.add(initialsVowelsInfo.initialName)
            initialLists.add(initialsVowelsInfo)
        }
        vowelList.clear()
        val vowelInfos = pinYinModelInfo.vowelList
        if (vowelInfos == null|| vowelInfos.size == 0) {
            val initialsVowelsInfo = InitialsVowelsInfo()
            initialsVowelsInfo.initialId = 45
            initialsVowelsInfo.vowelName = getString(R.string.pinyin_five)
            vowelList.add(initialsVowelsInfo.vowelName)
            vowelLists.add(initialsVowelsInfo)
        } else for (initialsVowelsInfo in vowelInfos) {
            vowelList.add(initialsVowelsInfo.vowelName)
            vowelLists.add(initialsVowelsInfo)
        }
        // This bean is only read to fill the three labels; getPinyinFindCharacter builds the bean
        // it actually sends.
        val bean = PinYinCharacterBean()
        bean.initialName = initialLists[initialPosition].initialName
        bean.vowelName = vowelLists[vowelPosition].vowelName
        bean.pinyinTone = tonePosition.toString()
        tv_pinyin_left.typeface = tf
        tv_pinyin_left.text = bean.initialName
        tv_pinyin_center.typeface = tf
        tv_pinyin_center.text = bean.vowelName
        tv_pinyin_right.text = toneList[tonePosition]
        // The wheels were first bound in initView while these lists were still empty. Binding
        // again here shows the filled lists at the saved positions, and the grid is asked for the
        // characters they show.
        initWheelData1()
        initWheelData2()
        initWheelData3()
        getPinyinFindCharacter()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {

        // Title bar shows the pinyin heading with a back arrow that closes the activity.
        uiTitle.setTitleText(R.string.home_pinying)
        uiTitle.setRightContentVisbile(false)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setOnBackImageClickListener {
            finish()
        }

        // The activity itself is the click listener for these three views.
        releatePinyin.setOnClickListener(this)
        chevron_down.setOnClickListener(this)
        chevron_up.setOnClickListener(this)

        initWheel1()
        initWheel2()
        initWheel3()
        initAdapter()
        // mPage is the page requested next. Refresh goes back to 1, load-more increments it before
        // asking, and the fail callback steps it back.
        mPage = 1
        mSwipeRefreshLayout.setOnRefreshListener {
            mPage = 1
            getPinyinFindCharacter()
        }
        mSwipeRefreshLayout.setOnLoadMoreListener {
            mPage++
            getPinyinFindCharacter()
        }
    }

    @SuppressLint("NonConstantResourceId") // 重写方法
    override fun widgetClick(view: View?) {

        // releatePinyin and chevron_down hide the wheel panel and show ll_word, and chevron_up
        // does the reverse, so only one of the two is visible after a click.
        when (view?.id) {
            R.id.releatePinyin, R.id.chevron_down -> {
                ll_pinyin_Shadow.visibility = View.GONE
                ll_word.visibility = View.VISIBLE
            }
            R.id.chevron_up -> {
                ll_pinyin_Shadow.visibility = View.VISIBLE
                ll_word.visibility = View.GONE

            }
        }

    }

    // The header is inflated with the RecyclerView's parent only for layout params and is not
    // attached. It caches the pinyin name, its row and the no-result text for
    // getPinyinFindCharacterSuccess to update.
    private fun getHeaderView(): View {
        val view: View = layoutInflater.inflate(
            R.layout.layout_pinyin_characters,
            findViewById<View>(R.id.recyclerView).parent as ViewGroup,
            false
        )
        tv_name = view.findViewById<TextView>(R.id.tv_pinyin)
        releate_pinyin = view.findViewById<RelativeLayout>(R.id.releate_pinyin)
        tv_name_no = view.findViewById<TextView>(R.id.tv_name_no)
        tv_name.typeface = tf
        return view
    }

    // Footer inflated the same way as the header and added after the grid rows.
    private fun getFoorView(): View {
        return layoutInflater.inflate(
            R.layout.layout_pinyin_characters_bottom,
            findViewById<View>(R.id.recyclerView).parent as ViewGroup,
            false
        )
    }

    private lateinit var tv_name: TextView
    private lateinit var releate_pinyin: RelativeLayout
    private lateinit var tv_name_no: TextView
    private fun initAdapter() {


        // Six character cells per row.
        layoutManagers = GridLayoutManager(this, 6)
        recyclerView.layoutManager = layoutManagers
        // 取消改变动画
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val assetManager = this.context.assets
        val fontBar = Typeface.createFromAsset(
            assetManager,
            "fonts/KaiXinSong2.1.ttf"
        )
        val fontFan = Typeface.createFromAsset(
            assetManager,
            "fonts/ClavisSinica Regular.ttf"
        )

        mAdapter = CharactersTwoAdapter(characterList, 3, fontBar, fontFan)
        // The header at adapter position 0 shifts every character by one, which the click handler
        // below undoes.
        mAdapter.addHeaderView(getHeaderView(), 0)
        mAdapter.addFooterView(getFoorView())
        recyclerView.adapter = mAdapter
        mAdapter.setListener(object : SimpleListener<Int>() {

            override fun onClick(position: Int) {
                // the header occupies adapter position 0
                character = mAdapter.getItem(position - 1)!!

                // Opens the detail screen with TYPE "2" and the tapped character's code as ID.
                Router.newIntent(context).to(WordDetailActivity::class.java).putString(
                    "TYPE",
                    "2"
                ).putString("ID", character.characterCode).launch()


            }
        })
    }

    private lateinit var  character:CharactersModel

    private fun getPinyinFindCharacter() {
        // Skips the request when any index falls outside its list. For example, before the
        // directory arrives initialList is empty, so size 0 <= position 0 and the call returns.
        if (initialList.size <= initialPosition) return
        if (vowelList.size <= vowelPosition) return
        if (toneList.size <= tonePosition) return
        val bean = PinYinCharacterBean()
        bean.initialName = initialLists[initialPosition].initialName
        bean.vowelName = vowelLists[vowelPosition].vowelName
        bean.pinyinTone = tonePosition.toString()
        // Page number comes from mPage, and the page size is sent as the string "300".
        bean.pageNum = mPage
        bean.pageSize = "300"
        tv_pinyin_left.typeface = tf
        tv_pinyin_left.text = bean.initialName
        tv_pinyin_center.typeface = tf
        tv_pinyin_center.text = bean.vowelName
        tv_pinyin_right.text = toneList[tonePosition]
        // The reply arrives in getPinyinFindCharacterSuccess or getPinyinFindCharacterFail.
        getP().getPinyinFindCharacter(bean)

    }

    // Stops both swipe indicators, then fills the header and grid from the reply.
    fun getPinyinFindCharacterSuccess(chineseCharacterModels: PinYinCharactersModel) {
        mSwipeRefreshLayout.finishRefresh()
        mSwipeRefreshLayout.finishLoadMore()
        // Hidden first, then shown again only by the page-1 branches for an empty result or a
        // missing pinyin.
        tv_name_no.visibility = View.GONE
        this.chineseCharacterModel = chineseCharacterModels
        // Page 1 rewrites the header and replaces the grid data, while any later page is appended
        // to the grid.
        if (mPage == 1) {
            if (!TextUtils.isEmpty(chineseCharacterModels.pinyin)) {
                tv_name.text = chineseCharacterModels.pinyin
                releate_pinyin.visibility = View.VISIBLE
                tv_name.typeface = tf
                if (chineseCharacterModels.characterList.size == 0) {
                    tv_name_no.visibility = View.VISIBLE
                    tv_name_no.text = resources.getString(R.string.character_pinyin_no)
                }
            } else {
                tv_name_no.visibility = View.VISIBLE
                releate_pinyin.visibility = View.INVISIBLE
                tv_name_no.text = resources.getString(R.string.character_no_pinyin)
            }
            characterList.clear()
            mAdapter.setNewData(chineseCharacterModels.characterList)
        } else {
            mAdapter.addData(chineseCharacterModels.characterList)
        }
        // Runs for both branches, so after page 1 characterList matches that reply, and each later
        // page adds to it.
        characterList.addAll(chineseCharacterModels.characterList)
        runOnUiThread {  // 在总线程下运行
            // Compares the reply's pageNum with mPage. With pageNum 3, mPage 3 ends load-more,
            // while mPage 2 marks the load complete and keeps load-more enabled.
            if (chineseCharacterModels.pageNum <= mPage) {
                mAdapter.loadMoreEnd(true)
            } else {
                mAdapter.loadMoreComplete()
                mAdapter.setEnableLoadMore(true)
            }
            mAdapter.notifyDataSetChanged()
        }

    }

    // On failure the grid is emptied and both indicators are stopped, so neither gesture stays
    // spinning. The page steps back, so the next load-more asks for the failed page again.
    fun getPinyinFindCharacterFail() {
        characterList.clear()
        mAdapter.setNewData(null)
        mSwipeRefreshLayout.finishRefresh()
        mSwipeRefreshLayout.finishLoadMore()
        mPage--
    }

    // Common styling for all three wheels. The touch listener returns false, so touch events are
    // not consumed and the wheel still scrolls.
    private fun initWheelShow(wheelView: WheelPinyinView) {
        wheelView.setItemsVisibleCount(itemsVisibleCount)
        wheelView.setAlphaGradient(true)
        wheelView.setCyclic(false)
        wheelView.setDividerColor(Color.BLACK)
        wheelView.setDividerType(WheelPinyinView.DividerType.Pinyin)
        wheelView.setTextColorOut(Color.parseColor("#000000"))
        wheelView.setTextColorCenter(Color.parseColor("#000000"))
        wheelView.isCenterLabel(false)
        wheelView.setTextOuterSize(25f)
        wheelView.setTextCenterSize(30f)
        wheelView.setLineSpacingMultiplier(lineSpace)
        wheelView.setOnTouchListener { view, motionEvent -> false }
    }

    // Binds the initial wheel to initialList, which updateData later fills and rebinds. Any
    // selection restarts paging at page 1 for the new syllable.
    private fun initWheel1() {
        initWheelShow(wheelView1)
        initialPosition = 0
        wheelView1.setCurrentItem(initialPosition)
        wheelView1.setTypeface(tf)
        wheelView1.setAdapter(ArrayWheelAdapter(initialList)) //设置显示数据
        wheelView1.setOnItemSelectedListener { index: Int ->
            initialPosition = index
            mPage = 1
            getPinyinFindCharacter()
        }
    }

    // Vowel wheel, set up the same way as the initial wheel but bound to vowelList and
    // vowelPosition.
    private fun initWheel2() {
        vowelPosition = 0
        initWheelShow(wheelView2)
        wheelView2.setCurrentItem(vowelPosition)
        wheelView2.setTypeface(tf)
        wheelView2.setAdapter(ArrayWheelAdapter(vowelList)) //设置显示数据
        wheelView2.setOnItemSelectedListener { index: Int ->
            vowelPosition = index
            mPage = 1
            getPinyinFindCharacter()
        }
    }

    // Tone wheel: it uses wider spacing and a smaller centre text than the other two and does not
    // get the pinyin typeface.
    private fun initWheel3() {
        tonePosition = 0
        initWheelShow(wheelView3)
        wheelView3.setCurrentItem(tonePosition)
        wheelView3.setLineSpacingMultiplier(2.6f)
        wheelView3.setTextCenterSize(26f)
        wheelView3.setAdapter(ArrayWheelAdapter(toneList)) //设置显示数据
        wheelView3.setOnItemSelectedListener { index: Int ->
            tonePosition = index
            mPage = 1
            getPinyinFindCharacter()
        }
    }

    // A fresh adapter over the same list shows the filled content, with the saved index set as the
    // current item.
    private fun initWheelData1() {
        wheelView1.setCurrentItem(initialPosition)
        wheelView1.setAdapter(ArrayWheelAdapter(initialList)) //设置显示数据
    }

    private fun initWheelData2() {
        wheelView2.setCurrentItem(vowelPosition)
        wheelView2.setAdapter(ArrayWheelAdapter(vowelList)) //设置显示数据
    }

    private fun initWheelData3() {
        wheelView3.setCurrentItem(tonePosition)
        wheelView3.setAdapter(ArrayWheelAdapter(toneList)) //设置显示数据
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun updateHeight() {
    }

    // Layout that supplies the synthetic views used throughout, such as the wheels, labels,
    // recyclerView and mSwipeRefreshLayout.
    override fun getLayoutId(): Int {
        return R.layout.activity_pinyin_characters
    }

}
