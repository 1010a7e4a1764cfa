package com.zalbenex.cidian.ui.classf.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.imageloader.ILFactory
import cn.droidlover.xdroidmvp.router.Router

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.classf.activity.ExercisesWordListActivity
import com.zalbenex.cidian.ui.classf.model.ExercisesInfo
import com.zalbenex.cidian.util.GlideUtils

/**
 * Each cell is one exercise. index decides whether the teacher strip is shown and is forwarded to
 * the word list screen.
 */
class TutorsExercisesChildAdapter(data: List<ExercisesInfo>,hideTeacher:Int) : BaseQuickAdapter<ExercisesInfo, BaseViewHolder>(R.layout.item_tutors_exercises_child, data) {
    private var hideTeacher = hideTeacher

    private var listener: SimpleListener<*>? = null

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: ExercisesInfo) {
        val mLinearClass = helper.getView<LinearLayout>(R.id.mLinear_class_tutors)
        val className = helper.getView<TextView>(R.id.class_tutors)
        val image = helper.getView<ImageView>(R.id.iv_tutors_image)
        val title = helper.getView<TextView>(R.id.tv_tutors_title)
        val linearTeacherImage=helper.getView<LinearLayout>(R.id.mlinearTeacherImage)
        val teacherImage=helper.getView<ImageView>(R.id.teacherImage)
        val tutorName=helper.getView<TextView>(R.id.tvTeacherName)

        // The teacher strip appears only when hideTeacher is 0. It is set both ways because cells are
        // recycled. The name and avatar below are bound even while the strip is hidden.
        if (hideTeacher ==0){
            linearTeacherImage.visibility=View.VISIBLE
        }else{
            linearTeacherImage.visibility=View.GONE
        }


        title.text=item.exercisesName
        tutorName.text=item.tutorNick
        ILFactory.getLoader().loadCircle(item.tutorAvatar,teacherImage,null)
        GlideUtils.loadViewStringHolder(mContext,item.exercisesFace,image)
        // Sends exercisesId as "ID", exercisesName as "Data" and hideTeacher as the int "IDS". Here
        // "IDS" is an int, whereas TutorsExercisesAdapter sends "IDS" as a string.
        mLinearClass.setOnClickListener {
            Router.newIntents(mContext)
                    .to(ExercisesWordListActivity::class.java)
                    .putString("ID",item.exercisesId)
                    .putString("Data",item.exercisesName)
                    .putInt("IDS",hideTeacher)
                    .launch()
        }
    }
}
