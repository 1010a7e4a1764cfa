/*
 * Fetches invitation data for InvideActivity: the user's own invite info and the be-invited users
 * list. Both methods send their bean as a Gson-built JSON body through the shared service. The
 * reply's data is passed to the view when the code is 0.
 */
package com.zalbenex.cidian.ui.mine.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.log.XLog
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.zalbenex.cidian.model.BaseInfoModel
import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.reqBean.CharactersReqBean
import com.zalbenex.cidian.ui.mine.activity.InvideActivity
import com.zalbenex.cidian.ui.mine.model.BeInvitedUsersInfos
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class InvideAP : XPresent<InvideActivity>() {

    /**
     * Only a code of 0 reaches the view, and the data is passed even if null. A non-zero code or a
     * network error just hides the progress dialog, so the view gets no callback at all.
     */
    fun getMyInvite(bean: BaseInfoBean) {
        val json = Gson().toJson(bean)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        Api.getDyService().getMyInvite(body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler(getV()))
                .subscribe(object : ApiSubscriber<BaseModel<BaseInfoModel>>() {
                    override fun onFail(error: NetError) {
                        v.hideProgressDialog()
                    }

                    override fun onNext(result: BaseModel<BaseInfoModel>) {
                        v.hideProgressDialog()
                        if (result.code == 0) {
                            v.getMyInviteSuccess(result.data)
                        }
                    }
                })
    }

    /**
     * Unlike getMyInvite, this method reports failures: a network error or a non-zero code calls
     * getBeInvitedUsersFail after the dialog is hidden. On code 0 the data goes to the view even
     * if null.
     */
    fun getBeInvitedUsers(bean: CharactersReqBean) {
        val json = Gson().toJson(bean)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        Api.getDyService().getBeInvitedUsers(body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler(getV()))
                .subscribe(object : ApiSubscriber<BaseModel<BeInvitedUsersInfos>>() {
                    override fun onFail(error: NetError) {
                        v.hideProgressDialog()
                        v.getBeInvitedUsersFail()
                    }

                    override fun onNext(result: BaseModel<BeInvitedUsersInfos>) {
                        // Logs at error level on every reply, before the code is checked.
                        XLog.e("-------beanInfo---111----")
                        v.hideProgressDialog()
                        if (result.code == 0) {
                            v.getBeInvitedUsersSuccess(result.data)
                        } else {
                            v.getBeInvitedUsersFail()
                        }
                    }
                })

    }
}
