/*
 * Drives the password screen. getMailCode asks the server for a mail code, and submitUserPwd
 * submits the new password; both send Gson-serialized JSON bodies through Api.getDyService(). Each
 * reply dismisses the progress dialog, and the matching success callback on the view fires only
 * when the response code is 0.
 */
package com.zalbenex.cidian.ui.user.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi
import cn.droidlover.xdroidmvp.util.ToastUtils
import com.zalbenex.cidian.model.BaseInfoModel
import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.EditPwdBean
import com.zalbenex.cidian.reqBean.LoginBean
import com.zalbenex.cidian.ui.user.PassWordActivity
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

class PassWordAP : XPresent<PassWordActivity>(){


    fun submitUserPwd(bean: EditPwdBean) {
        val gson = Gson()
        val jsonBody = gson.toJson(bean)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody)
        Api.getDyService().submitUserPwd(requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler(v))
                .subscribe(object : ApiSubscriber<BaseModel<BaseInfoModel>>() {
                    override fun onFail(error: NetError) {
                        v.hideProgressDialog()
                    }

                    override fun onNext(result: BaseModel<BaseInfoModel>) {
                        v.hideProgressDialog()
                        // The toast comes before the code check, so the server's msg is shown for
                        // every reply, accepted or not. submitUserPwdSuccess still runs only for
                        // code 0.
                        ToastUtils.showMessage(v,result.msg)
                        if (result.code ==0) {
                            v.submitUserPwdSuccess()
                        }
                    }
                })
    }
    /**
     * Sends a LoginBean rather than an EditPwdBean. The reply's data is never read, and only the
     * code decides whether getMailCodeSuccess runs.
     */
    fun getMailCode(loginBean: LoginBean) {

        val gson = Gson()
        val jsonBody = gson.toJson(loginBean)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody)

        Api.getDyService().getMailCode(requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(v.bindToLifecycle())
                .subscribe(object : ApiSubscriber<BaseModel<BaseInfoModel>>() {
                    override fun onFail(error: NetError) {
                        v.hideProgressDialog()
                    }

                    override fun onNext(result: BaseModel<BaseInfoModel>) {
                        v.hideProgressDialog()
                        if (result.code == 0) {
                            v.getMailCodeSuccess()
                        }
                    }
                })

    }
}
