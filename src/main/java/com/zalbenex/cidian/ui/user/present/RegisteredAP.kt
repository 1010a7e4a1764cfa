/*
 * Backs the registration screen with three requests: registration itself, a captcha image and a
 * parameter lookup. Each turns its bean into a UTF-8 JSON body with Gson and sends it through
 * Api.getDyService(). Registration and captcha are tied to the activity lifecycle and dismiss the
 * progress dialog on either outcome. getParam does neither and drops failures. Only a response
 * code of 0 reaches the view's success callbacks.
 */
package com.zalbenex.cidian.ui.user.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi
import com.zalbenex.cidian.model.ParamInfoModel
import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.reqBean.RegisteredBean
import com.zalbenex.cidian.ui.user.RegisteredActivity
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

class RegisteredAP : XPresent<RegisteredActivity>(){

    fun Registered(registeredBean: RegisteredBean) {

        val gson = Gson()
        val jsonBody = gson.toJson(registeredBean)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody)

        Api.getDyService().registered(requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(v.bindToLifecycle())
                .subscribe(object : ApiSubscriber<BaseModel<*>>() {
                    override fun onFail(error: NetError) {
                        v.hideProgressDialog()
                    }

                    override fun onNext(result: BaseModel<*>) {
                        v.hideProgressDialog()
                        if (result.code == 0) {
                           v.registeredSuccess()
                        }
                    }
                })
    }

    fun captchaImage(registeredBean: BaseInfoBean) {

        val gson = Gson()
        val jsonBody = gson.toJson(registeredBean)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody)

        Api.getDyService().captchaImage(requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(v.bindToLifecycle())
                .subscribe(object : ApiSubscriber<BaseModel<*>>() {
                    override fun onFail(error: NetError) {
                        v.hideProgressDialog()
                    }

                    override fun onNext(result: BaseModel<*>) {
                        v.hideProgressDialog()
                        if (result.code == 0) {
                            v.captchaImageSuccess(result)
                        }
                    }
                })
    }

    /**
     * Posts a BaseInfoBean and, for code 0 with non-null data, gives the ParamInfoModel to
     * getParamSuccess. A null payload or any failure leaves the view untouched, and no progress
     * dialog is dismissed.
     */
    fun getParam(bean: BaseInfoBean) {
        val gson = Gson()
        val jsonBody = gson.toJson(bean)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody)
        Api.getDyService().getParam(requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(object : ApiSubscriber<BaseModel<ParamInfoModel>>() {
                    override fun onFail(error: NetError) {

                    }

                    override fun onNext(result: BaseModel<ParamInfoModel>) {

                        if (result.code == 0 && result.data!=null) {
                            v.getParamSuccess(result.data)
                        }
                    }
                })
    }

}
