/*
 * Shows one of a word's related-word lists and opens a WordActivity when an entry is tapped.
 * loadData reads "type" and "obj" from the arguments. initAdapter parses "obj" into a
 * WordDetailModel and picks wordList, synonymList or antonymList by comparing "type" with the
 * word_Words, word_Synonym and word_Antonym strings. It also sets a flag that both the
 * WordsAdapter and the click listener read. A footer with a 100 dp line is appended after the
 * items. The click handler indexes modelList, so modelList must remain the list the adapter was
 * built with.
 */
package com.zalbenex.cidian.ui.words.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.mvp.XFragment
import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.GsonUtils
import cn.droidlover.xdroidmvp.util.ScreenUtils

import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.home.model.DailyWordInfo
import com.zalbenex.cidian.ui.words.activity.WordActivity
import com.zalbenex.cidian.ui.words.adapter.WordsAdapter
import com.zalbenex.cidian.ui.words.bean.WordDetailModel
import com.zalbenex.cidian.ui.words.present.WordsFP

class FragmentWords : XFragment<WordsFP>() {
    private var type: String? = null
    private var obj: String? = null
    private lateinit var mAdapter: WordsAdapter
    var modelList = mutableListOf<DailyWordInfo>()
    override fun newP() = WordsFP()
    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun loadData() {
        super.loadData()
        val arguments = arguments!!
        type = arguments.getString("type")
        obj = arguments.getString("obj")
        initAdapter()
    }

    private fun initAdapter() {
        val model = GsonUtils.getSingleBean(obj, WordDetailModel::class.java)
        // 1: synonyms/antonyms, opened by categoryWordCode; otherwise opened by wordCode
        var flag = 0
        if (type == getString(R.string.word_Words)) {
            // Word lists use flag 2. A type that matches none of the three strings leaves flag at
            // 0 and modelList empty, and no layout manager is set in that case.
            flag = 2
            modelList = model.wordList
            requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(context, 1)
        } else if (type == getString(R.string.word_Synonym)) {
            flag = 1
            modelList = model.synonymList
            requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(context, 1)
        } else if (type == getString(R.string.word_Antonym)) {
            flag = 1
            modelList = model.antonymList
            requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(context, 1)
        }
        (requireView().findViewById<RecyclerView>(R.id.mRecyclerView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mAdapter = WordsAdapter(modelList, flag)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        mAdapter.addFooterView(getFooterView())
        // The listener receives an adapter position and uses it directly as an index into
        // modelList.
        mAdapter.listener = object : SimpleListener<Int>() {
            override fun onClick(position: Int) {
                //词条ID
                val bean = modelList[position]

                // Entries whose wordName is null or empty do nothing when tapped.
                if (!TextUtils.isEmpty(bean.wordName)){

                    // Both branches launch WordActivity with TYPE, ID and Data; they differ only
                    // in whether ID is categoryWordCode or wordCode. The double-bang on
                    // wordCategory throws if it is null.
                    if (flag==1){
                        Router.newIntents(context)
                            .to(WordActivity::class.java)
                            .putInt("TYPE", bean.wordCategory!!)
                            .putString("ID", bean.categoryWordCode)
                            .putString("Data", bean.wordName)
                            .launch()
                    }else{
                        Router.newIntents(context)
                            .to(WordActivity::class.java)
                            .putInt("TYPE", bean.wordCategory!!)
                            .putString("ID", bean.wordCode)
                            .putString("Data", bean.wordName)
                            .launch()
                    }
                    
                }
            }
        }
    }

    private fun getFooterView(): View {
        // Inflating against the RecyclerView's parent with attachToRoot set to false gives the
        // footer that parent's layout params without adding it to the parent.
        val view: View = layoutInflater.inflate(R.layout.layout_pinyin_characters_bottom, requireView().findViewById<RecyclerView>(R.id.mRecyclerView).parent as ViewGroup, false)
        val v = view.findViewById<View>(R.id.view_line)
        val layoutParams = v.layoutParams
        // Sets the footer line's height to 100 dp, converted to pixels for the current screen.
        layoutParams.height = ScreenUtils.dp2px(context, 100f)
        v.layoutParams = layoutParams
        return view
    }

    override fun getLayoutId() = R.layout.fragment_word

}
