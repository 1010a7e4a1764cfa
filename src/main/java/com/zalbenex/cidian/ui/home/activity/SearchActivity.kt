/*
 * Runs the search screen, which shows a history panel (ll_search) until a search is made and then
 * a results panel (mRelativeResult) that pages by load-more. The typed keyword, the optional
 * word-count and position filters and the page number (mPage) live in fields, and userSearch packs
 * them into one request for the SearchAP presenter. The presenter answers through
 * searchListSuccess, searchSuccess and delSearchSuccess; every search result and every deletion
 * asks for the history list again. modelList mirrors the results adapter so that later pages are
 * appended, and its size is compared with the server total to end paging.
 */
package com.zalbenex.cidian.ui.home.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.TintBar
import com.zalbenex.cidian.R
import com.zalbenex.cidian.dialog.UIButtonPopDialog
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.home.adapter.SearchAdapter
import com.zalbenex.cidian.ui.home.adapter.SearchHistoryAdapter
import com.zalbenex.cidian.ui.home.adapter.SearchWordNumAdapter
import com.zalbenex.cidian.ui.home.model.DailyWordInfo
import com.zalbenex.cidian.ui.home.model.SearchData
import com.zalbenex.cidian.ui.home.model.SearchList
import com.zalbenex.cidian.ui.home.model.SearchReqBean
import com.zalbenex.cidian.ui.home.present.SearchAP
import com.zalbenex.cidian.ui.words.activity.WordActivity
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : XActivity<SearchAP>(), View.OnClickListener {
    private var mAdapter: SearchAdapter? = null
    private var searchAdapter: SearchHistoryAdapter? = null
    private var searchWordNumAdapter: SearchWordNumAdapter? = null
    private var searchWordPositionAdapter: SearchWordNumAdapter? = null
    // Latest totalNum from the server. It is compared with modelList.size to decide whether more
    // pages remain.
    private var total = 0
    // Position filter sent as a 1-based string. Empty means no position filter; it is cleared by a
    // new typed search, a word-count change and leaving the results panel.
    private var positions = ""
    // Trimmed search text. Empty makes userSearch send nothing and makes load-more stop at once.
    private var keywords = ""
    // Word-count filter as a 1-based string, cleared together with positions except when leaving
    // the results panel.
    private var wordNum = ""

    // Backing list for the history adapter, read by index when a history row is tapped.
    private val mUserSearchList = ArrayList<SearchList>()
    // Results loaded so far across pages: replaced on page 1, appended on later pages.
    private val modelList = ArrayList<DailyWordInfo>()
    // Id of the history entry waiting for delete confirmation. The reused dialog reads it only
    // when confirmed.
    private var searchId = ""
    // Set false when a response brings no words. The load-more listener then closes the footer and
    // turns load-more off.
    private var canLoadMore = true
    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, false, 1)
        uiTitle.setTitleText(R.string.title_search)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setRightContentVisbile(false)

        uiTitle.setTitleTextColor(Color.parseColor("#ffffff"))
        uiTitle.setBackGroundColor(Color.parseColor("#FF5C58"))
        uiTitle.setBackImageView(R.mipmap.ic_back_write)
        uiTitle.setOnBackImageClickListener { this.onBackPressed() }
        initSelectWordNumAdapter()
        initHisAdapter()
        initAdapter()
        getP()!!.searchList()
        // The keyboard action starts a fresh search: page 1 and both filters cleared. Returning
        // false lets the editor's default action handling go on.
        ed_search!!.setOnEditorActionListener { view, i, event ->
            mPage = 1
            positions = ""
            wordNum = ""
            searchWordNumAdapter!!.setIndexChange()
            searchWordPositionAdapter!!.setIndexChange()
            keywords = ed_search.text.toString().trim()
            if (!TextUtils.isEmpty(keywords)) {
                showProgressDialog()
                userSearch()
            }
            false
        }
        ed_search!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The check runs 20 ms later and reads the field again, so it sees the text after
                // the change rather than the callback's s.
                ed_search.postDelayed(Runnable {
                    val text = ed_search!!.text.toString()
                    // 去掉首尾空白字符后的长度
                    var startIndex = 0
                    var endIndex = text.length - 1
                    var startFound = false
                    // Trims from both ends by hand. Any character at or below U+0020 counts as
                    // blank. Example: "  ab " stops with startIndex 2 and endIndex 3.
                    loop@ while (startIndex <= endIndex) {
                        val c: Char =
                            if (startFound) text[endIndex] else text[startIndex]
                        val isBlank: Boolean = c.compareTo('\u0020') <= 0
                        if (startFound) {
                            if (!isBlank) break@loop
                            endIndex--
                        } else {
                            if (!isBlank) {
                                startFound = true
                            } else {
                                startIndex++
                            }
                        }
                    }
                    // For "  ab " this gives the length of "ab", i.e. 2. All-blank text ends with
                    // endIndex below startIndex and gives 0.
                    val length: Int = text.subSequence(startIndex, endIndex + 1).toString().length
                    if (length > 0) {
                        keywords = ed_search.text.toString().trim()
                        // A single character keeps the chosen filters. Two or more reset both
                        // filters and their chip highlights, but no search is sent here.
                        if (length > 1) {
                            positions = ""
                            wordNum = ""
                            searchWordNumAdapter!!.setIndexChange()
                            searchWordPositionAdapter!!.setIndexChange()
                        }
                    } else {
                        // All-blank text empties keywords, which turns off searching, load-more
                        // and the add-content keyword.
                        keywords = ""
                    }
                }, 20)
            }
        })

        ic_word_add.setOnClickListener(this)
        ic_wordTopadd.setOnClickListener(this)
        mSwipeRefreshLayout!!.setEnableRefresh(false)
        mSwipeRefreshLayout!!.setOnLoadMoreListener { refreshlayout ->
            // With the field emptied there is nothing to ask for: the footer closes, the page stays
            // and load-more stays on for the next keyword.
            if (!canLoadMore || TextUtils.isEmpty(keywords)) {
                mSwipeRefreshLayout.finishLoadMore()
                // When canLoadMore is false this call turns load-more off. With only an empty
                // keyword it stays on.
                mSwipeRefreshLayout.setEnableLoadMore(canLoadMore)
                return@setOnLoadMoreListener
            }
            // The page is increased before the request.
            mPage++
            userSearch()
        }
    }

    // Builds the request from the current fields, 20 rows per page. With an empty keyword nothing
    // is sent, even if mPage was already raised.
    private fun userSearch() {
        if (!TextUtils.isEmpty(keywords)) {
            val searchReqBean = SearchReqBean()
            searchReqBean.keywords = keywords
            searchReqBean.pageNum = mPage
            searchReqBean.pageSize = 20
            searchReqBean.position = positions
            searchReqBean.wordNum = wordNum
            getP().userSearch(searchReqBean)
        }
    }

    override fun newP(): SearchAP {
        return SearchAP()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    // Both add buttons open AddContentActivity and pass the current keyword as "Data"; it may be
    // empty.
    override fun widgetClick(v: View?) {
        when (v?.id) {
            R.id.ic_wordTopadd -> {
                Router.newIntent(context).to(AddContentActivity::class.java)
                    .putString("Data", keywords)
                    .launch()
            }
            R.id.ic_word_add -> {
                Router.newIntent(context).to(AddContentActivity::class.java).putString("Data", keywords).launch()
            }
        }
    }

    /**
     * 字数及位置筛选
     */
    private fun initSelectWordNumAdapter() {
        // The same five labels back both filter rows. The position row starts with all five and is
        // later cut to match the chosen count.
        val sentencesLoactionList = ArrayList<String>()
        sentencesLoactionList.add("1")
        sentencesLoactionList.add("2")
        sentencesLoactionList.add("3")
        sentencesLoactionList.add("4")
        sentencesLoactionList.add("5+")

        //设置列表样式
        mWordRecyclerView.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        (mWordRecyclerView.itemAnimator as SimpleItemAnimator?)!!.supportsChangeAnimations = false
        searchWordNumAdapter = SearchWordNumAdapter(sentencesLoactionList)
        mWordRecyclerView!!.adapter = searchWordNumAdapter
        searchWordNumAdapter!!.setListener(object : SimpleListener<Int>() {
            override fun onClick(position: Int) {
                // Stored 1-based, so the "5+" item at index 4 sends "5". The position chosen
                // for the old count is dropped, as its chip is.
                wordNum = (position + 1).toString()
                positions = ""
                mPage = 1
                userSearch()
                // Picking count 3 (index 2) leaves the labels "1", "2", "3" as the possible
                // positions, and their highlight is cleared. subList is a view of the shared list,
                // not a copy.
                val positionList = sentencesLoactionList!!.subList(0, position + 1)
                searchWordPositionAdapter!!.setNewData(positionList)
                searchWordPositionAdapter!!.setIndexChange()
            }
        })

        mLocationsRecyclerView.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        (mLocationsRecyclerView.itemAnimator as SimpleItemAnimator?)!!.supportsChangeAnimations = false
        searchWordPositionAdapter = SearchWordNumAdapter(sentencesLoactionList)
        mLocationsRecyclerView!!.adapter = searchWordPositionAdapter
        searchWordPositionAdapter!!.setListener(object : SimpleListener<String?>() {
            override fun onClick(position: Int) {
                // Also 1-based. It is sent together with the wordNum currently chosen.
                positions = (position + 1).toString()
                mPage = 1
                userSearch()
            }
        })
    }

    private fun initHisAdapter() {
        // History rows are laid out at full height with vertical scrolling turned off.
        val layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerViewHis.layoutManager = layoutManager
        (recyclerViewHis.itemAnimator as SimpleItemAnimator?)!!.supportsChangeAnimations = false
        searchAdapter = SearchHistoryAdapter(mUserSearchList)
        recyclerViewHis!!.adapter = searchAdapter
        searchAdapter!!.setListener(object : SimpleListener<String?>() {
            // "detail" reruns a stored keyword from page 1 with the filters still set. Any other
            // type opens the delete confirmation for that row.
            override fun onClick(position: Int, data: String) {
                if (data == "detail") {
                    ed_search!!.setText(mUserSearchList[position].searchKeywords)
                    keywords = mUserSearchList[position].searchKeywords
                    mPage = 1
                    userSearch()
                } else {
                    searchId = mUserSearchList[position].searchId
                    deleteXPopup()
                }
            }
        })
    }

    /*** 弹窗选择  */
    private var confirmDialog: UIButtonPopDialog? = null
    // The dialog and its listener are built on the first call only and reused. The listener reads
    // searchId when clicked, so it always deletes the most recently chosen row.
    private fun deleteXPopup() {
        if (confirmDialog == null) {
            confirmDialog = UIButtonPopDialog(context)
            confirmDialog!!.setMessage(getString(R.string.search_delete_confirm))
            confirmDialog!!.setConfirm(getString(R.string.search_delete))
            confirmDialog!!.setSimpleListener(object : SimpleListener<Int?>() {
                // Only type "2" deletes; the progress dialog is shown and delSearchSuccess later
                // reloads the history.
                override fun onClick(type: String) {
                    when (type) {
                        "2" -> {
                            showProgressDialog()
                            val delSearchBean = SearchReqBean()
                            delSearchBean.searchId = searchId
                            getP()!!.delSearch(delSearchBean)
                        }
                    }
                }
            })
        }
        confirmDialog!!.setCanceledOnTouchOutside(false)
        confirmDialog!!.show()
    }


    private fun initAdapter() {
        mRecyclerView.layoutManager = GridLayoutManager(this, 1)
        (mRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mAdapter = SearchAdapter(modelList, 1)
        mRecyclerView.adapter = mAdapter
        mAdapter!!.setListener(object : SimpleListener<String?>() {
            override fun onClick(position: Int, type: String) {
                if (type == "detail") {
                    val model = mAdapter!!.getItem(position)
                    // Rows without a model or a word name open nothing. Otherwise WordActivity
                    // gets the category, code, name and the keyword that found it.
                    if (null != model && !TextUtils.isEmpty(model.wordName)) {
                        Router.newIntents(context).to(WordActivity::class.java)
                            .putInt("TYPE", model.wordCategory)
                            .putString("ID", model.wordCode)
                            .putString("Data", model.wordName)
                            .putString("DataS", keywords)
                            .launch()
                    }
                }
            }
        })
    }


    /***返回搜索记录  */
    fun searchListSuccess(data: List<SearchList>) {
        // Copies the server list into the backing list, so clicks by index match the rows shown.
        mUserSearchList!!.clear()
        mUserSearchList!!.addAll(data!!)
        searchAdapter!!.setNewData(data)
    }

    /***返回搜索结果  */
    fun searchSuccess(data: SearchData) {
        // Both indicators are closed first, whichever of them started this request.
        mSwipeRefreshLayout.finishRefresh()
        mSwipeRefreshLayout.finishLoadMore()
        ll_search!!.visibility = View.GONE
        mRelativeResult!!.visibility = View.VISIBLE
        // totalNum counts every result of the search. Page 1 also decides whether the add-word
        // prompt shows.
        if (mPage == 1) {
            // A total of 0 on page 1 shows the add-word prompt and hides both the exact-match and
            // no-match headers.
            total = data.totalNum
            if (data.totalNum == 0) {
                mReleateAddWord.visibility = View.VISIBLE
                mLinearWordImage!!.visibility = View.GONE
                mLinearNoWord!!.visibility = View.GONE
            } else {
                mReleateAddWord.visibility = View.GONE
            }
        } else {
            total = data.totalNum
        }
        // A non-empty page turns load-more back on and hands the keyword to the adapter before any
        // rows are set.
        if (null != data.wordList && data.wordList.size != 0) {
            canLoadMore = true
            mSwipeRefreshLayout.setEnableLoadMore(true)
            mAdapter!!.updateShowWord(keywords!!)
            if (mPage == 1) {
                modelList!!.clear()
                mAdapter!!.setNewData(data.wordList)
                modelList!!.addAll(data.wordList)
                // Looks for an exact match between any result's wordName and the keyword. A match
                // shows the word header, otherwise the no-match message.
                var isSame = false
                for (wordInfo in modelList) {
                    if (wordInfo.wordName == keywords) {
                        isSame = true
                    }
                }
                if (isSame) {
                    mLinearWordImage!!.visibility = View.VISIBLE
                    mLinearNoWord!!.visibility = View.GONE
                } else {
                    mLinearWordImage!!.visibility = View.GONE
                    mLinearNoWord!!.visibility = View.VISIBLE
                    val title01 = context.getString(R.string.search_result1)
                    val title03 = context.getString(R.string.search_result2)
                    // The span runs from the end of title01 to the end of the keyword. With a
                    // title01 of 4 characters and keyword "ab" it covers indexes 4 to 6.
                    val title02 = title01 + keywords
                    val content = title01 + keywords + title03
                    val style = SpannableStringBuilder(content)
                    // 设置关键词文字颜色
                    style.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.color_theme, null)),
                        title01.length,
                        title02.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    style.setSpan(null, title01.length, title02.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tv_search_noWord!!.setText(style, TextView.BufferType.SPANNABLE)
                }
            } else {
                // Later pages append to both the adapter and modelList, keeping their sizes
                // aligned for the total check.
                mAdapter!!.addData(data.wordList)
                modelList!!.addAll(data.wordList)
            }
            runOnUiThread(Runnable {
                // With total 45 and pages of 20, 20 and 5 rows, modelList reaches 45 and the
                // adapter shows its end; before that it can load more.
                if (total <= modelList.size) {
                    mAdapter!!.loadMoreEnd(true)
                } else {
                    mAdapter!!.loadMoreComplete()
                    mAdapter!!.setEnableLoadMore(true)
                }
                mAdapter!!.notifyDataSetChanged()
            })

        } else {
            // An empty page stops further load-more. Only on page 1 are the shown results cleared;
            // on later pages the earlier rows stay.
            canLoadMore = false
            if (mPage == 1) {
                mAdapter!!.setNewData(null)
            }
        }
        // History is requested after every search response, whether or not it found words.
        getP()!!.searchList()
    }

    fun delSearchSuccess() {
        getP()!!.searchList()
    }


    // Back first closes the results panel and shows history again. Only when history is already
    // showing does it leave the screen.
    override fun onBackPressed() {
        if (ll_search!!.visibility == View.GONE) {
            ll_search!!.visibility = View.VISIBLE
            mRelativeResult!!.visibility = View.GONE
            // Keyword, position and results are cleared, but wordNum and the chip highlights stay
            // as chosen.
            positions = ""
            keywords = ""
            modelList!!.clear()
            mAdapter!!.setNewData(modelList)
        } else {
            super.onBackPressed()
        }
    }
}
