/*
 * Binds TutorsInfo rows: the tutor's nick, an optional school and country, and a circular avatar.
 * Every row hides the row's delete icon. A tap hands the row's tutorId to the listener set through
 * setListener, so the host screen decides what happens next. The types value from the constructor
 * is stored in type.
 */
package com.zalbenex.cidian.ui.classf.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.imageloader.ILFactory

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.classf.model.TutorsInfo

class ClassTutorsAdapter(data: List<TutorsInfo>,types:Int) : BaseQuickAdapter<TutorsInfo, BaseViewHolder> (R.layout.item_class_tutors, data){
    /**
     * Holds the constructor's types value. The field starts at 0, and the init block overwrites
     * it.
     */
    private var type : Int ? = 0
    init {
        type=types
    }
    private var listener: SimpleListener<*>? = null

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: TutorsInfo) {
        val tvTutorsTitle = helper.getView<TextView>(R.id.tv_tutors_title)
        val mLinearClass = helper.getView<LinearLayout>(R.id.mLinear_class_tutors)
        val tvSchool= helper.getView<TextView>(R.id.tv_tutors_School)
        val ivChevron= helper.getView<ImageView>(R.id.ic_chevron_Image)
        val ivDel= helper.getView<ImageView>(R.id.iv_tutors_class)
        val tvCountry= helper.getView<TextView>(R.id.tv_tutors_Country)

        tvTutorsTitle.text=item.tutorNick
        // TextUtils.isEmpty is true for null or "", so a missing school removes the line entirely.
        // The same rule applies to country below. Visibility is reset on each bind because rows
        // are recycled.
        if (TextUtils.isEmpty(item.tutorGraduatedSchool)){
            tvSchool.visibility=View.GONE
        }else{
            tvSchool.visibility=View.VISIBLE
            tvSchool.text=item.tutorGraduatedSchool
        }

        if (TextUtils.isEmpty(item.tutorCountry)){
            tvCountry.visibility=View.GONE
        }else{
            tvCountry.visibility=View.VISIBLE
            tvCountry.text=item.tutorCountry
        }
        // The avatar is loaded as a circle into the view whose id is ic_chevron_Image.
        ILFactory.getLoader().loadCircle(item.tutorAvatar,ivChevron,null)
        // The delete icon is hidden on every row this adapter binds.
        ivDel.visibility=View.GONE
        mLinearClass.setOnClickListener {
            // If setListener was never called, listener is null and the tap does nothing.
            listener?.onClick(item.tutorId)
        }
    }
}
