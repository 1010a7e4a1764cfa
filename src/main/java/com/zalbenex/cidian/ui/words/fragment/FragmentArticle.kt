/*
 * Shows a word's articles in a vertical list. loadData reads the "type" and "obj" strings from the
 * fragment arguments and then calls initAdapter. initAdapter parses "obj" as a WordDetailModel and
 * binds its articleList to an ArticleAdapter. The articles are used only when "type" equals the
 * word_Article string; otherwise the adapter gets the empty modelList. initAdapter looks up
 * mRecyclerView through requireView, so the fragment's view must already exist.
 */
package com.zalbenex.cidian.ui.words.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.droidlover.xdroidmvp.mvp.XFragment
import cn.droidlover.xdroidmvp.util.GsonUtils

import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.words.adapter.ArticleAdapter
import com.zalbenex.cidian.ui.words.bean.ArticleInfo
import com.zalbenex.cidian.ui.words.bean.WordDetailModel
import com.zalbenex.cidian.ui.words.present.ArticleFP

class FragmentArticle : XFragment<ArticleFP>() {
    private var type: String? = null
    private var obj: String? = null
    private var mAdapter: ArticleAdapter? = null
    var modelList = mutableListOf<ArticleInfo>()
    override fun newP() = ArticleFP()
    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun loadData() {
        super.loadData()
        // The double-bang throws if the fragment was created without arguments.
        val arguments = arguments!!
        type = arguments.getString("type")
        obj = arguments.getString("obj")
        initAdapter()
    }

    private fun initAdapter() {
        val model = GsonUtils.getSingleBean(obj, WordDetailModel::class.java)
        if (type == getString(R.string.word_Article))
            modelList = model.articleList
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        (requireView().findViewById<RecyclerView>(R.id.mRecyclerView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mAdapter = ArticleAdapter(modelList)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter

    }

    override fun getLayoutId() = R.layout.fragment_explanation

}
