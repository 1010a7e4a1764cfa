/*
 * Binds directory rows showing name, remark, word count and a round logo. A directory with a
 * catalog gets a nested MenuChildAdapter list under it, and its chevron expands or collapses that
 * list. The open state is stored in item.isExpanded, so a rebind shows the same state. A directory
 * without a catalog responds to row taps, and the child rows open MenuWordActivity themselves.
 */
package com.zalbenex.cidian.ui.home.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.imageloader.ILFactory

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.home.model.DictionaryInfo

class MenuAdapter(data: List<DictionaryInfo>) : BaseQuickAdapter<DictionaryInfo, BaseViewHolder>(R.layout.item_menu_list, data) {

    private var listener: SimpleListener<*>? = null

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    /**
     * Position of the last tapped row among directories without a catalog; it starts at 0.
     */
    private var index = 0
    override fun convert(helper: BaseViewHolder, item: DictionaryInfo) {
        val tv_directory_name = helper.getView<TextView>(R.id.tv_directory_name)
        val mLinear_menu = helper.getView<LinearLayout>(R.id.mLinear_menu)
        val tv_directory_intro = helper.getView<TextView>(R.id.tv_directory_intro)
        val tv_three_name = helper.getView<TextView>(R.id.tv_three_name)
        val iv_directory_state = helper.getView<ImageView>(R.id.iv_directory_state)
        val ic_chevron_select = helper.getView<ImageView>(R.id.ic_chevron_select)
        val mLinearRecycler = helper.getView<LinearLayout>(R.id.mLinearRecycler)
        val menuRecyclerView = helper.getView<RecyclerView>(R.id.menuRecyclerView)
        // 名称
        tv_directory_name.text = item.directoryName
        // 副标题
        if (TextUtils.isEmpty(item.directoryRemark)) {
            // INVISIBLE rather than GONE keeps the remark's space, so rows without a remark keep
            // the same height.
            tv_directory_intro.visibility = View.INVISIBLE
        } else {
            tv_directory_intro.visibility = View.VISIBLE
            tv_directory_intro.text = item.directoryRemark
        }
        // 总数
        tv_three_name.text = "${item.totalWords} " + mContext.getString(R.string.word_article_num)
        if (!TextUtils.isEmpty(item.logoUrl)) {
            // logoUrl may hold several comma-separated URLs, and only the first is loaded;
            // "a.png,b.png" shows a.png.
            val split = item.logoUrl?.split(",")
            ILFactory.getLoader().loadCircle(split!![0], iv_directory_state, null)
        } else {
            // A recycled row must not keep the logo of the directory it showed before.
            Glide.with(iv_directory_state).clear(iv_directory_state)
        }
        // Taken at bind time and used by the tap handler below.
        val adapterPosition = helper.adapterPosition
        // A directory with no catalog hides the chevron. A row tap stores the position, rebinds
        // and reports the position. A row with a catalog takes no row tap, so a recycled row
        // drops the listener of the directory it showed before.
        if (item.catalog == null || item.catalog.size == 0) {
            mLinearRecycler.visibility = View.GONE
            ic_chevron_select.visibility = View.GONE
            mLinear_menu.setOnClickListener {
                index = adapterPosition
                notifyDataSetChanged()
                listener?.onClick(adapterPosition)
            }
        } else {
            mLinearRecycler.visibility = View.VISIBLE
            ic_chevron_select.visibility = View.VISIBLE
            mLinear_menu.setOnClickListener(null)
            // A new layout manager and child adapter are made on every bind, so the nested list
            // always shows this item's current catalog.
            menuRecyclerView.layoutManager = GridLayoutManager(mContext, 1)
            val mAdapter = MenuChildAdapter(item.catalog)
            mAdapter.setNewData(item.catalog)
            menuRecyclerView.adapter = mAdapter

            // Only the value 1 counts as expanded; 0 or any other value binds the nested list
            // hidden with the down chevron.
            if (item.isExpanded == 1) {
                ic_chevron_select.setImageResource(R.mipmap.ic_chevron_up)
            } else {
                mLinearRecycler.visibility = View.GONE
                ic_chevron_select.setImageResource(R.mipmap.ic_chevron_down)
            }
        }

        // Flips item.isExpanded and updates the views in place without a rebind; because the state
        // lives on the item, later binds keep it.
        ic_chevron_select.setOnClickListener {
            if (item.isExpanded==1){
                item.isExpanded = 0
                mLinearRecycler.visibility = View.GONE
                ic_chevron_select.setImageResource(R.mipmap.ic_chevron_down)
            }else{
                item.isExpanded = 1
                mLinearRecycler.visibility = View.VISIBLE
                ic_chevron_select.setImageResource(R.mipmap.ic_chevron_up)
            }
        }
    }
}
