/*
 * Requests the user's collect list for MyCollectActivity and reports the outcome back to that
 * view. The request bean is turned into a JSON body with Gson and sent through the shared service,
 * and the reply's code decides which view callback runs.
 */
package com.zalbenex.cidian.ui.mine.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.CharactersReqBean
import com.zalbenex.cidian.ui.mine.activity.MyCollectActivity
import com.zalbenex.cidian.ui.mine.model.BeInvitedUsersInfos
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class CollectAP : XPresent<MyCollectActivity>() {

    /**
     * Every outcome hides the progress dialog first. A network error and a non-zero reply code
     * both end in getUserCollectListFail, so the view gets either a success or a fail callback. On
     * success the data is passed on even if it is null.
     */
    fun getUserCollectList(bean: CharactersReqBean) {
        val json = Gson().toJson(bean)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        Api.getDyService().getUserCollectList(body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler(getV()))
                .subscribe(object : ApiSubscriber<BaseModel<BeInvitedUsersInfos>>() {
                    override fun onFail(error: NetError) {
                        v.hideProgressDialog()
                        v.getUserCollectListFail()
                    }

                    override fun onNext(result: BaseModel<BeInvitedUsersInfos>) {
                        v.hideProgressDialog()
                        if (result.code == 0) {
                            v.getUserCollectListSuccess(result.data)
                        } else {
                            v.getUserCollectListFail()
                        }
                    }
                })

    }
}
