/*
 * Shows score packages (ScoreInfo) as selectable item_user_scroe rows with a score count and a
 * price, and highlights at most one row. The selected index lives in adapterPosition. A row tap or
 * setAdapterPosition stores the index and redraws the whole list, and convert compares each row's
 * bound position against it.
 */
package com.zalbenex.cidian.ui.mine.adapter

import android.widget.LinearLayout
import android.widget.TextView

import cn.droidlover.xdroidmvp.base.SimpleListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.mine.model.ScoreInfo

class MyScoreAdapter(data: List<ScoreInfo>?) : BaseQuickAdapter<ScoreInfo, BaseViewHolder>(R.layout.item_user_scroe,data) {

    private var listener : SimpleListener<*>? = null

    /**
     * -1 means no row is selected, because no bound position is negative.
     */
    private var adapterPosition: Int? = -1
    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    fun setAdapterPosition(position: Int) {
        adapterPosition = position
        notifyDataSetChanged()
    }
    override fun convert(helper: BaseViewHolder, item: ScoreInfo) {
        val tv_names = helper.getView<TextView>(R.id.tv_names)
        tv_names.text = item.scoreValue.toString() + mContext.getString(R.string.mine_score)

        val tv_prices = helper.getView<TextView>(R.id.tv_prices)
        tv_prices.text = mContext.getString(R.string.learn_price) + String.format("%.2f", item.sellPrice / 100)

        val linearSelect = helper.getView<LinearLayout>(R.id.mLinearSelect)

        val position = helper.adapterPosition
        // The selected row gets white text on the theme background, and every other row gets
        // color_666666 text on white. For example, with row 2 selected, rows 0, 1 and 3 take this
        // first branch.
        if (adapterPosition == null || adapterPosition != position) {
            tv_names.setTextColor(mContext.getColor(R.color.color_666666))
            tv_prices.setTextColor(mContext.getColor(R.color.color_666666))
            linearSelect.background = mContext.getDrawable(R.drawable.bg_shape_white_5)
        } else {
            tv_names.setTextColor(mContext.getColor(R.color.color_white))
            tv_prices.setTextColor(mContext.getColor(R.color.color_white))
            linearSelect.background = mContext.getDrawable(R.drawable.bg_shape_theme_5)
        }

        // The selection is stored and a full redraw is requested before the listener receives the
        // tapped position.
        linearSelect.setOnClickListener {
            adapterPosition = position
            notifyDataSetChanged()
            listener?.onClick(position)
        }
    }

}
