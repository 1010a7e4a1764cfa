/*
 * Sends a password change from the find-password screen. The EditPwdBean is turned into a UTF-8
 * JSON body with Gson and posted through Api.getDyService().editPwd, and the subscription is tied
 * to the activity's lifecycle. Either outcome dismisses the progress dialog, and only a response
 * code of 0 reaches editPwdSuccess.
 */
package com.zalbenex.cidian.ui.user.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi
import com.zalbenex.cidian.model.BaseInfoModel
import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.EditPwdBean
import com.zalbenex.cidian.ui.user.FindPassWordActivity
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

class FindPassWordAP : XPresent<FindPassWordActivity>(){


    fun editPwd(bean: EditPwdBean) {
        val gson = Gson()
        val jsonBody = gson.toJson(bean)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody)
        Api.getDyService().editPwd(requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(v.bindToLifecycle())
                .subscribe(object : ApiSubscriber<BaseModel<BaseInfoModel>>() {
                    override fun onFail(error: NetError) {
                        v.hideProgressDialog()
                    }

                    override fun onNext(result: BaseModel<BaseInfoModel>) {
                        v.hideProgressDialog()
                        // Any nonzero code, such as 1, ends here with only the dialog dismissed,
                        // and the reply's data is never read.
                        if (result.code ==0) {
                           v.editPwdSuccess()
                        }
                    }
                })
    }

}
