/*
 * Lists score history (ScoreInfo) in item_user_scroe_detail rows with a reformatted date, a name
 * and the score change. Only the text colour depends on the kind of entry.
 */
package com.zalbenex.cidian.ui.mine.adapter

import android.widget.TextView

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.util.DateUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.mine.model.ScoreInfo

class ScoreDetailAdapter(data: List<ScoreInfo>?) : BaseQuickAdapter<ScoreInfo, BaseViewHolder>(R.layout.item_user_scroe_detail,data) {

    private var listener : SimpleListener<*>? = null

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: ScoreInfo) {

        helper.setText(R.id.tv_date,DateUtils.strToDateStr3(item.dateTime))
        helper.setText(R.id.tv_names,item.scoreName)
        val tv_scroe = helper.getView<TextView>(R.id.tv_scroe)
        // A scoreConsumption of 2 turns the number theme-coloured, and every other value uses
        // color_333333. The text is the raw scoreChange either way, with no sign added.
        if (item.scoreConsumption != 2) {
            tv_scroe.setTextColor(mContext.getColor(R.color.color_333333))
            tv_scroe.text = item.scoreChange.toString()
        } else {
            tv_scroe.text = item.scoreChange.toString()
            tv_scroe.setTextColor(mContext.getColor(R.color.color_theme))
        }
    }
}
