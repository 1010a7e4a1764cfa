/*
 * Reads server parameters for InvideCodeActivity by sending the request bean as a Gson-built JSON
 * body to the shared service's getParam call.
 */
package com.zalbenex.cidian.ui.mine.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.zalbenex.cidian.model.ParamInfoModel
import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.ui.mine.activity.InvideCodeActivity
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class InvideCodeAP : XPresent<InvideCodeActivity>() {

    /**
     * No progress dialog is shown or hidden here, and a network error is dropped silently. The
     * view gets getParamSuccess only when the code is 0 and data is non-null, so callers cannot
     * rely on any failure callback.
     */
    fun getParam(bean: BaseInfoBean) {
        val json = Gson().toJson(bean)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        Api.getDyService().getParam(body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(object : ApiSubscriber<BaseModel<ParamInfoModel>>() {
                    override fun onFail(error: NetError) {
                    }

                    override fun onNext(result: BaseModel<ParamInfoModel>) {
                        if (result.code == 0 && result.data != null)
                            v.getParamSuccess(result.data)
                    }
                })
    }
}
