/*
 * Shows the class home screen: a vertical list of tutors and a two-column grid of exercise levels,
 * both filled from one home request, plus entry points to the tutor list, tutor exercises and
 * search screens. loadData builds both adapters over empty lists, then asks the presenter for the
 * home data, and getClassHomeSuccess later swaps in the returned levels and tutors. Tapping a
 * tutor opens its detail screen with the tutor id under "ID", and an editor action in the search
 * box opens the tutor list with the trimmed keyword under "Data".
 */
package com.zalbenex.cidian.ui.classf

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.mvp.XFragment
import cn.droidlover.xdroidmvp.router.Router

import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.classf.activity.TutorsDetailActivity
import com.zalbenex.cidian.ui.classf.activity.TutorsExercisesActivity
import com.zalbenex.cidian.ui.classf.activity.TutorsListActivity
import com.zalbenex.cidian.ui.classf.adapter.ClassExercisesAdapter
import com.zalbenex.cidian.ui.classf.adapter.ClassTutorsAdapter
import com.zalbenex.cidian.ui.classf.adapter.ClassVideoAdapter
import com.zalbenex.cidian.ui.classf.model.ClassHomeModel
import com.zalbenex.cidian.ui.classf.model.LevelsInfo
import com.zalbenex.cidian.ui.classf.model.TutorsInfo
import com.zalbenex.cidian.ui.classf.present.ClassFP
import com.zalbenex.cidian.ui.home.activity.SearchActivity
import kotlinx.android.synthetic.main.fragment_class.*

class ClassFragment : XFragment<ClassFP>(), View.OnClickListener {

    // These stay null until showTopData runs; getClassHomeSuccess reaches them through ?. so a
    // result that arrives before that is dropped without error.
    private  var mVideoAdapter: ClassVideoAdapter? = null
    private  var mTuorsAdapter: ClassTutorsAdapter? = null
    private  var mExercisesAdapter: ClassExercisesAdapter? = null

    // Both start empty and are handed to the adapters as their first data set, before any server
    // data exists.
    var tutorsInfos: MutableList<TutorsInfo> = ArrayList()
    var levelsInfos: MutableList<LevelsInfo> = ArrayList()

    companion object {
        fun newInstance() = ClassFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_class
    }

    override fun initData(savedInstanceState: Bundle?) {
        setShouldPaddingTop(true)
    }

    override fun loadData() {
        super.loadData()
        showTopData()
    }

    // The adapters are created before p.getClassHome() so that the home result has adapters to
    // fill when it comes back.
    private fun showTopData() {
        initTutorsAdapter()
        initVideoAdapter()
        initExercisesAdapter()

        p.getClassHome()

        mRelativeClassVideo.setOnClickListener(this)
        mLinearClasstTutors.setOnClickListener(this)
        mLinearClasstTutorsExercises.setOnClickListener(this)
        iv_search.setOnClickListener(this)

        // Search tutors with the typed keyword on any editor action
        ed_search.setOnEditorActionListener { _, _, _ ->
            searchMoreTutors(ed_search.text.toString().trim())
            // Returning true consumes the action, so the editor does not also run its default
            // handling.
            true
        }
    }

    // The keyword goes under the "Data" extra; if nothing was typed, an empty string is sent as
    // is.
    private fun searchMoreTutors(keyWord: String) {
        Router.newIntent(context)
            .to(TutorsListActivity::class.java)
            .putString("Data",keyWord)
            .launch()
    }

    override fun newP(): ClassFP {
        return ClassFP()
    }

    private fun initVideoAdapter() {
    }

    private fun initTutorsAdapter() {
        recyclerViewTutors.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The cast assumes the default animator, a SimpleItemAnimator; turning off change
        // animations keeps updated rows from cross-fading when the data is replaced.
        val animator = recyclerViewTutors.itemAnimator
        (animator as SimpleItemAnimator).supportsChangeAnimations = false
        mTuorsAdapter = ClassTutorsAdapter(this.tutorsInfos, 0)
        recyclerViewTutors.adapter = mTuorsAdapter
        // Each tutor click opens TutorsDetailActivity and passes the clicked tutor's id as the
        // "ID" extra.
        mTuorsAdapter!!.setListener(object : SimpleListener<String>() {
            override fun onClick(tutorId: String) {
                Router.newIntent(context)
                    .to(TutorsDetailActivity::class.java)
                    .putString("ID", tutorId)
                    .launch()
            }
        })
    }

    private fun initExercisesAdapter() {
        val simpleItemAnimator = recyclerViewExercises.itemAnimator as SimpleItemAnimator
        simpleItemAnimator.supportsChangeAnimations = false
        // Two columns per row.
        recyclerViewExercises.layoutManager = GridLayoutManager(context, 2)
        mExercisesAdapter = ClassExercisesAdapter(levelsInfos)
        recyclerViewExercises.adapter = mExercisesAdapter
    }

    fun getClassHomeSuccess(infoModel: ClassHomeModel) {
        // A null or empty list leaves whatever the adapter already shows; for example, a reply
        // with three levels and no tutors updates only the exercises grid.
        if (infoModel.levels != null && infoModel.levels.size != 0){
            mExercisesAdapter?.setNewData(infoModel.levels)
        }
        if (infoModel.tutors != null && infoModel.tutors.size != 0){
            mTuorsAdapter?.setNewData(infoModel.tutors)
        }
    }

    override fun widgetClick(v: View?) {
        // Dispatches on the clicked view's id; a null view or an id not listed here does nothing.
        when (v?.id) {
            R.id.mRelativeClassVideo -> {
            }
            R.id.mLinearClasstTutors -> {
                Router.newIntent(context)
                    .to(TutorsListActivity::class.java)
                    .launch()
            }
            R.id.mLinearClasstTutorsExercises -> {
                Router.newIntent(context)
                    .to(TutorsExercisesActivity::class.java)
                    .launch()
            }
            R.id.iv_search ->{
                Router.newIntent(context)
                    .to(SearchActivity::class.java)
                    .launch()
            }
        }
    }

}
