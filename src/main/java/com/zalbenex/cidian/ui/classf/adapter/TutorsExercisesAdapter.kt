package com.zalbenex.cidian.ui.classf.adapter

import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.router.Router

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.classf.activity.ExercisesListActivity
import com.zalbenex.cidian.ui.classf.model.ExercisesInfoModel

/**
 * Each row is a level holding a two-column grid of its exercises. hideTeacher is handed to every child
 * grid, and tutorId is sent when the row header is tapped.
 */
class TutorsExercisesAdapter(data: List<ExercisesInfoModel>,hideTeacher:Int,tutorId:String) : BaseQuickAdapter<ExercisesInfoModel, BaseViewHolder>(R.layout.item_tutors_exercises_list, data) {
    private var hideTeacher = 0
    private var listener: SimpleListener<*>? = null
    private var tutorId:String=""

    init {
        this.hideTeacher=hideTeacher
        this.tutorId=tutorId
    }
    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: ExercisesInfoModel) {
        val mLinearClass = helper.getView<RelativeLayout>(R.id.mRelativeTutors)
        val className = helper.getView<TextView>(R.id.class_tutors)
        val exercisesChildList = helper.getView<RecyclerView>(R.id.exercisesChildList)

        className.text = item.levelName
        // A new layout manager and child adapter are built on every bind, so a recycled row never
        // shows the previous level's exercises.
        exercisesChildList.layoutManager = GridLayoutManager(mContext,2)
        val tutorsAdapter=TutorsExercisesChildAdapter(item.exercises,hideTeacher)
        tutorsAdapter.setNewData(item.exercises)
        exercisesChildList.adapter=tutorsAdapter
        // Opens ExercisesListActivity with levelCode as "ID", levelName as "Data" and tutorId as the string "IDS".
        mLinearClass.setOnClickListener {
            Router.newIntents(mContext)
                    .to(ExercisesListActivity::class.java)
                    .putString("ID",item.levelCode)
                    .putString("IDS",tutorId)
                    .putString("Data",item.levelName)
                    .launch()
        }
    }
}
