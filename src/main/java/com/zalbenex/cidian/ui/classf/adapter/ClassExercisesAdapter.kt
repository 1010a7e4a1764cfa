/*
 * Binds each LevelsInfo as a row showing its levelName under a fixed level label, with a divider
 * that alternates by position. Tapping a row opens ExercisesListActivity for that level. The
 * adapter keeps no state between rows except the stored listener.
 */
package com.zalbenex.cidian.ui.classf.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.router.Router

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.classf.activity.ExercisesListActivity
import com.zalbenex.cidian.ui.classf.model.LevelsInfo

class ClassExercisesAdapter(data: List<LevelsInfo>) : BaseQuickAdapter<LevelsInfo, BaseViewHolder>(R.layout.item_class_exercises, data) {

    private var listener: SimpleListener<*>? = null


    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: LevelsInfo) {
        val title = helper.getView<TextView>(R.id.tv_exercise_title)
        val mLinearClass = helper.getView<LinearLayout>(R.id.mLinear_class)
        val tvExerciseType = helper.getView<TextView>(R.id.tv_exercise_type)
        val viewLine = helper.getView<View>(R.id.view_line)

        title.text = item.levelName
        tvExerciseType.text = mContext.getString(R.string.class_tutors_level)
        // Parity of the adapter position picks the divider: positions 0, 2, 4 hide it and 1, 3
        // show it. Both branches set visibility because recycled views keep their last state.
        if (helper.adapterPosition%2==0){
            viewLine.visibility=View.GONE
        }else{
            viewLine.visibility=View.VISIBLE
        }

        // Passes levelCode as "ID" and levelName as "Data". Both are read from the item captured
        // when this row was bound.
        mLinearClass.setOnClickListener {
            Router.newIntents(mContext)
                    .to(ExercisesListActivity::class.java)
                    .putString("ID",item.levelCode)
                    .putString("Data",item.levelName)
                    .launch()
        }
    }
}
