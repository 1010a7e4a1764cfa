/*
 * Shows the user's invitation code and link in a list header, above a paged list of the users they
 * invited. initData builds the header before any request, so the invite reply finds the header
 * views in place. It then asks for the invite data and for page 1 of invited users together. As on
 * the other paged screens, the swipe listeners set mPage before each request, and the result
 * handlers read it to replace or append rows and to turn load-more on or off.
 */
package com.zalbenex.cidian.ui.mine.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.TintBar

import com.zalbenex.cidian.R
import com.zalbenex.cidian.model.BaseInfoModel
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.reqBean.CharactersReqBean
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.mine.adapter.InvideAdapter
import com.zalbenex.cidian.ui.mine.model.BeInvitedUsersInfo
import com.zalbenex.cidian.ui.mine.model.BeInvitedUsersInfos
import com.zalbenex.cidian.ui.mine.present.InvideAP
import kotlinx.android.synthetic.main.activity_invide.*

/**
 * My invitations: my code and link on top (with a way to the QR code), the invited users below.
 */
class InvideActivity : XActivity<InvideAP>(), View.OnClickListener {
    private lateinit var mAdapter: InvideAdapter
    private val modelList: MutableList<BeInvitedUsersInfo> = ArrayList()
    // Inflated with the RecyclerView as parent but not attached, then handed to the adapter as its
    // first header. getMyInviteSuccess looks up its text views again on each reply.
    private lateinit var header: View

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, true, 1)
        uiTitle.setTitleText(R.string.mine_invite)
        uiTitle.setRightContentVisbile(false)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setOnBackImageClickListener { finish() }
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = InvideAdapter(modelList)
        header = LayoutInflater.from(this).inflate(R.layout.layout_invide_header, mRecyclerView, false)
        header.findViewById<View>(R.id.tv_invite_qr).setOnClickListener(this)
        mAdapter.addHeaderView(header, 0)
        mRecyclerView.adapter = mAdapter
        mSwipeRefreshLayout.setOnRefreshListener {
            mPage = 1
            initNetData()
        }
        mSwipeRefreshLayout.setOnLoadMoreListener {
            mPage++
            initNetData()
        }
        showProgressDialog()
        p.getMyInvite(BaseInfoBean())
        mPage = 1
        initNetData()
    }

    override fun newP(): InvideAP {
        return InvideAP()
    }

    private fun initNetData() {
        val req = CharactersReqBean()
        req.pageNum = mPage.toString()
        req.pageSize = "20"
        p.getBeInvitedUsers(req)
    }

    // The user comes from appUserInfo, else from clientUser. The url prefers the reply's own url,
    // then the user's invite url, then empty text.
    fun getMyInviteSuccess(info: BaseInfoModel) {
        val user = info.appUserInfo ?: info.clientUser
        header.findViewById<TextView>(R.id.tv_invite_code).text = getString(R.string.mine_invite_code) + (user?.userInviteCode ?: "")
        header.findViewById<TextView>(R.id.tv_invite_url).text = info.url ?: user?.userInviteUrl ?: ""
    }

    fun getBeInvitedUsersSuccess(infos: BeInvitedUsersInfos) {
        mSwipeRefreshLayout.finishRefresh()
        mSwipeRefreshLayout.finishLoadMore()
        // A missing list counts as an empty page.
        val rows = infos.list ?: ArrayList()
        if (mPage == 1) {
            mAdapter.setNewData(rows)
        } else {
            mAdapter.addData(rows)
        }
        // Example: pages 3 with mPage 3 ends loading, and an empty result with pages 0 also ends
        // it on page 1.
        if (infos.pages <= mPage) {
            mAdapter.loadMoreEnd(true)
            mSwipeRefreshLayout.setEnableLoadMore(false)
        } else {
            mAdapter.loadMoreComplete()
            mSwipeRefreshLayout.setEnableLoadMore(true)
        }
    }

    fun getBeInvitedUsersFail() {
        mSwipeRefreshLayout.finishRefresh()
        mSwipeRefreshLayout.finishLoadMore()
        // The failed page is asked for again on the next load-more.
        if (mPage > 1) mPage--
    }

    override fun widgetClick(v: View?) {
        when (v?.id) {
            // Opens the QR screen, which finds the link by itself rather than receiving it from
            // here.
            R.id.tv_invite_qr -> Router.newIntent(context).to(InvideCodeActivity::class.java).launch()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invide
    }
}
