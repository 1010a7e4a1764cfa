/*
 * Sends a new-word entry to the server for the add-content screen. The bean is turned into JSON,
 * posted through the shared service, and the reply goes back to the activity. The activity closes
 * its progress dialog on any reply or failure, and is told of success only when the server returns
 * code 0.
 */
package com.zalbenex.cidian.ui.home.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.ui.home.activity.AddContentActivity
import com.zalbenex.cidian.ui.home.model.AddNewWordBean
import com.zalbenex.cidian.ui.mine.model.PayResultModel
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class AddContentAP : XPresent<AddContentActivity>() {
    fun   addNewWord(bean:AddNewWordBean){
        val json= Gson().toJson(bean)
        // The JSON string is wrapped as a UTF-8 JSON request body, which is the form the service
        // call takes.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        Api.getDyService().addNewWord(body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(v.bindToLifecycle<BaseModel<PayResultModel>>())
                .subscribe(object : ApiSubscriber<BaseModel<PayResultModel>>() {
                    override fun onNext(result: BaseModel<PayResultModel>) {
                        v.hideProgressDialog()
                        // A reply with a nonzero code only closes the dialog. The activity gets no
                        // failure callback for it.
                        if (result.code==0){
                            v.addNewWordSuccess()
                        }
                    }
                    override fun onFail(error: NetError) {
                        v.hideProgressDialog()
                    }
                })
    }
}
