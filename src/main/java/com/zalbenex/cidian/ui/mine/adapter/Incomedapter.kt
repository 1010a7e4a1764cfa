/*
 * Binds income records (BeInvitedUsersInfo) into item_income rows with a name, content text, a
 * reformatted creation time and a signed amount. The base adapter calls convert for each shown
 * item, and convert sets all four views every time, so a recycled row keeps none of its previous
 * text.
 */
package com.zalbenex.cidian.ui.mine.adapter

import android.widget.TextView

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.util.DateUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.mine.model.BeInvitedUsersInfo

class Incomedapter(data: List<BeInvitedUsersInfo>?) : BaseQuickAdapter<BeInvitedUsersInfo, BaseViewHolder>(R.layout.item_income,data) {

    private var listener : SimpleListener<*>? = null

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: BeInvitedUsersInfo) {
        helper.setText(R.id.tv_user_name, item.incomeName)
        helper.setText(R.id.tv_user_desc, item.incomeContent)
        helper.setText(R.id.tv_time, DateUtils.strToDateStr3(item.createTime))

        val tvIncomePrice = helper.getView<TextView>(R.id.mTextIncomePrice)
        // Only the classify code picks the sign and colour: 1 and 3 show a plus in the theme
        // colour, while 2 and any other value show a minus in black. The amount itself is never
        // negated.
        when (item.incomeClassify) {
            3 -> {
                tvIncomePrice.setTextColor(mContext.getColor(R.color.color_theme))
                // incomeChange is read as hundredths, so 1234 shows as 12.34 and 5 as 0.05, after
                // the learn_price prefix.
                tvIncomePrice.text = "+" + mContext.getString(R.string.learn_price) + String.format("%.2f", item.incomeChange.toDouble() / 100)

            }
            2 -> {
                tvIncomePrice.setTextColor(mContext.getColor(R.color.black))
                tvIncomePrice.text = "-" + mContext.getString(R.string.learn_price) + String.format("%.2f", item.incomeChange.toDouble() / 100)
            }
            1 -> {
                tvIncomePrice.setTextColor(mContext.getColor(R.color.color_theme))
                tvIncomePrice.text = "+" + mContext.getString(R.string.learn_price) + String.format("%.2f", item.incomeChange.toDouble() / 100)
            }
            else -> {
                tvIncomePrice.setTextColor(mContext.getColor(R.color.black))
                tvIncomePrice.text = "-" + mContext.getString(R.string.learn_price) + String.format("%.2f", item.incomeChange.toDouble() / 100)
            }
        }
    }
}
