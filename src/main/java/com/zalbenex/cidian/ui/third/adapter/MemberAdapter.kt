/*
 * Binds each membership upgrade option to a card in the item_order_selected layout. Each card
 * shows the net price, the struck-through original price, the tax share, a title and a selected or
 * unselected badge. convert runs for every visible row and rewrites every view it touches, because
 * rows are recycled. The item's isCheck flag picks the card styling and the badge text, and
 * getUpgradeName turns a billing unit into a label.
 */
package com.zalbenex.cidian.ui.third.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.droidlover.xdroidmvp.base.SimpleListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.third.model.MMemberUpgrade
import com.lihang.ShadowLayout

import java.text.NumberFormat

class MemberAdapter(data: List<MMemberUpgrade>) :
    BaseQuickAdapter<MMemberUpgrade, BaseViewHolder>(R.layout.item_order_selected, data){

    private var listener: SimpleListener<*>? = null

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: MMemberUpgrade) {
        val ll = helper.getView<ShadowLayout>(R.id.sl_item)
        val ivDiagram = helper.getView<ImageView>(R.id.iv_selected)
        val tvSelected = helper.getView<TextView>(R.id.tv_selected)
        val tvTitle = helper.getView<TextView>(R.id.tv_num)
        val tvMoney = helper.getView<TextView>(R.id.tv_price)
        val tvPrice = helper.getView<TextView>(R.id.tv_price_one)
        val tvNumbers = helper.getView<TextView>(R.id.tv_price_two)
        // These are reset on every bind because a recycled holder may still carry state from
        // another item.
        tvPrice.visibility = View.VISIBLE
        tvNumbers.visibility = View.VISIBLE
        //3个数字 商品售价，商品售价中的gst，商品原价
        // gst is read back in the locale it was written in (a comma in some), as the rounded amount.
        val gst = String.format("%.2f", item.sellPrice * 0.125 / 100.0)
        // The net price is the sale price divided by 100, minus the rounded tax. For sellPrice
        // 1000 the tax is 1000 × 0.125 / 100 = 1.25, so this shows 10.00 − 1.25 = 8.75 after the
        // learn_price prefix.
        tvMoney.text=mContext.getString(R.string.learn_price)+String.format("%.2f", item.sellPrice / 100.0-NumberFormat.getInstance().parse(gst).toDouble())
        tvPrice.text = mContext.getString(R.string.learn_price) + String.format("%.2f", item.originalPrice / 100.0)
        tvNumbers.text = mContext.getString(R.string.learn_gst) + mContext.getString(R.string.learn_price)+gst
        //标题更换
        if (!TextUtils.isEmpty(item.upgradeName)) {
            tvTitle.text = item.upgradeName
        } else if (!TextUtils.isEmpty(item.directoryName)) {
            tvTitle.text = item.directoryName
        }else{
            tvTitle.text=mContext.resources.getString(R.string.order_access)
        }

        // A non-empty upgradeUnit label replaces the selected or unselected text in both states,
        // so then only the background and badge drawable show the selection.
        if (item.isCheck) {
            ll.setLayoutBackground(mContext.getColor(R.color.color_theme))
            tvSelected.background = mContext.getDrawable(R.drawable.bg_shape_theme_10_half)
            if (!TextUtils.isEmpty(item.upgradeUnit)) {
                tvSelected.text = getUpgradeName(item.upgradeUnit)
            } else {
                tvSelected.text = mContext.resources.getString(R.string.learn_selected)
            }
        } else {
            ll.setLayoutBackground(mContext.getColor(R.color.white))
            tvSelected.background = mContext.getDrawable(R.drawable.bg_shape_909090_10_left_right)
            if (!TextUtils.isEmpty(item.upgradeUnit)) {
                tvSelected.text = getUpgradeName(item.upgradeUnit)
            } else {
                tvSelected.text = mContext.resources.getString(R.string.learn_unselected)
            }
        }
        // The flag is assigned rather than OR-ed in, so strike-through becomes the only paint flag
        // on this view.
        tvPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

    }

    /**
     * Maps "YEAR" and "MONTH" to localized labels, and any other unit is returned unchanged as
     * display text.
     */
    private fun getUpgradeName(upgradeUnit: String): String? {
        var name = upgradeUnit
        if (upgradeUnit == "YEAR") {
            name = mContext.resources.getString(R.string.order_yearly)
        } else if (upgradeUnit == "MONTH") {
            name = mContext.resources.getString(R.string.order_monthly)
        }
        return name
    }
}
