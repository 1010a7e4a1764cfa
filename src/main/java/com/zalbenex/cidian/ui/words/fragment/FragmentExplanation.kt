/*
 * Shows a word's definitions in one column. loadData reads "type" and "obj" from the arguments and
 * then calls initAdapter. initAdapter parses "obj" into a WordDetailModel and passes its
 * definitionList, together with wordName, to an ExplanationAdapter. The definitions replace the
 * empty modelList only when "type" equals word_Explanation. initData separately calls
 * TTSUtils.getInstance with the fragment's context.
 */
package com.zalbenex.cidian.ui.words.fragment

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.droidlover.xdroidmvp.mvp.XFragment
import cn.droidlover.xdroidmvp.util.GsonUtils

import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.words.adapter.ExplanationAdapter
import com.zalbenex.cidian.ui.words.bean.DefinitionList
import com.zalbenex.cidian.ui.words.bean.WordDetailModel
import com.zalbenex.cidian.ui.words.present.ExplanationFP
import com.zalbenex.cidian.util.TTSUtils

class FragmentExplanation : XFragment<ExplanationFP>() {
    private var obj: String? = null
    private var type: String? = null
    private var mAdapter: ExplanationAdapter? = null
    var modelList = mutableListOf<DefinitionList>()
    override fun newP() = ExplanationFP()
    override fun initData(savedInstanceState: Bundle?) {
        TTSUtils.getInstance(context)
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
        if (type == getString(R.string.word_Explanation))
            modelList = model.definitionList
        // A GridLayoutManager with a span count of 1 lays the items out as a single column, the
        // same as a vertical list.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(context,1)
        (requireView().findViewById<RecyclerView>(R.id.mRecyclerView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // wordName is passed even when the type check fails and the list stays empty.
        mAdapter = ExplanationAdapter(modelList,model.wordName)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter

    }

    override fun getLayoutId() = R.layout.fragment_explanation
}
