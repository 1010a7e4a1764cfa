/*
 * Lists sub-directories by name. Tapping a name opens MenuWordActivity with the directory id under
 * "ID" and the name under "Data", the two extras that activity reads to pick its title and word
 * list.
 */
package com.zalbenex.cidian.ui.home.adapter

import android.widget.TextView

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.router.Router

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.home.activity.MenuWordActivity
import com.zalbenex.cidian.ui.home.model.DictionaryInfo

class MenuChildAdapter(data: List<DictionaryInfo>) : BaseQuickAdapter<DictionaryInfo, BaseViewHolder>(R.layout.item_menu_child, data) {

    private var listener: SimpleListener<*>? = null

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: DictionaryInfo) {
        val tv_directory_name = helper.getView<TextView>(R.id.tv_directory_name)
        // 名称

        tv_directory_name.text = item.directoryName
        // Each tap starts a new MenuWordActivity; a null or empty name leaves that screen with its
        // default title.
        tv_directory_name.setOnClickListener {
            Router.newIntents(mContext).to(MenuWordActivity::class.java)
                .putInt("ID", item.directoryId)
                .putString("Data", item.directoryName)
                .launch()
        }
    }
}
