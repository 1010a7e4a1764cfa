/*
 * Binds invited users (BeInvitedUsersInfo) into item_invide rows and shows only two fields of each
 * item.
 */
package com.zalbenex.cidian.ui.mine.adapter

import cn.droidlover.xdroidmvp.base.SimpleListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.mine.model.BeInvitedUsersInfo

class InvideAdapter(data: List<BeInvitedUsersInfo>?) : BaseQuickAdapter<BeInvitedUsersInfo, BaseViewHolder>(R.layout.item_invide,data) {

    private var listener : SimpleListener<*>? = null

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: BeInvitedUsersInfo) {
        // The email goes into the view with id tv_user_time, and the nickname fills tv_user_name.
        helper.setText(R.id.tv_user_time, item.userEmail)
        helper.setText(R.id.tv_user_name, item.userNick)
    }
}
