/*
 * Lists MThirdParty items in item_tutors_execises_teacher rows.
 */
package com.zalbenex.cidian.ui.mine.adapter

import android.widget.TextView

import cn.droidlover.xdroidmvp.base.SimpleListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.model.MThirdParty

class MyHomeWorkAdapter(data: List<MThirdParty>) : BaseQuickAdapter<MThirdParty, BaseViewHolder>(R.layout.item_tutors_execises_teacher,data) {

    private var listener : SimpleListener<*>? = null

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: MThirdParty) {
        // Binding reads no field of the item. It only gives the class_tutors view a click listener
        // with an empty body, which makes that view clickable.
        helper.getView<TextView>(R.id.class_tutors).setOnClickListener{
        }
    }
}
