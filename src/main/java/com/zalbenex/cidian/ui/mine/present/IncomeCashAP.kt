/*
 * Backs IncomeCashActivity's cash-out screen by fetching the user's profile, reading server
 * parameters and submitting a signed withdrawal. Each method turns its bean into a JSON body with
 * Gson and calls the shared service, then notifies the view only on success. getUserInfo also
 * stores the user in the User singleton. doUserCashOut shows the server's message as a toast when
 * the code is non-zero.
 */
package com.zalbenex.cidian.ui.mine.present

import cn.droidlover.xdroidmvp.BaseApplication
import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi
import cn.droidlover.xdroidmvp.util.AppUtil
import cn.droidlover.xdroidmvp.util.ToastUtils

import com.zalbenex.cidian.model.BaseInfoModel
import com.zalbenex.cidian.model.MUser
import com.zalbenex.cidian.model.ParamInfoModel
import com.zalbenex.cidian.model.User
import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.reqBean.ReqBeanUtils
import com.zalbenex.cidian.ui.mine.activity.IncomeCashActivity
import com.zalbenex.cidian.ui.mine.model.UserCashOutBean
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class IncomeCashAP : XPresent<IncomeCashActivity>() {
    /**
     * Code 0 with non-null data saves the user through loginSuccess first and then notifies the
     * view. Any other reply or a network error just hides the progress dialog.
     */
    fun getUserInfo(loginBean: BaseInfoBean) {
        val json = Gson().toJson(loginBean)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        Api.getDyService().getUserInfo(body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(v.bindToLifecycle())
                .subscribe(object : ApiSubscriber<BaseModel<MUser>>() {
                    override fun onFail(error: NetError) {
                        v.hideProgressDialog()
                    }

                    override fun onNext(result: BaseModel<MUser>) {
                        v.hideProgressDialog()
                        if (result.code == 0) {
                            if (result.data != null) {
                                User.getInstance().loginSuccess(result.data)
                                v.getUserInfoSuccess(result.data)
                            }

                        }
                    }
                })
    }


    /**
     * Runs without touching the progress dialog and without lifecycle binding. A network error is
     * ignored, and the view hears nothing unless the code is 0 and data is non-null.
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

    fun doUserCashOut(bean: UserCashOutBean) {
        // Sign the request with an MD5 over the bean's fields
        bean.sign = AppUtil.md5(ReqBeanUtils.getObjectBean(bean))
        // The sign is set before serialising, so it travels inside the JSON body. Because the
        // signature is computed from the bean as it stands here, every other field must already be
        // filled when this method is called.
        val json = Gson().toJson(bean)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        Api.getDyService().doUserCashOut(body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler(v))
                .subscribe(object : ApiSubscriber<BaseModel<BaseInfoModel>>() {
                    override fun onFail(error: NetError) {
                        v.hideProgressDialog()
                    }

                    // A code of 0 calls doUserCashOutSuccess with no data. Any other code shows
                    // result.msg as a toast through the application context. A network error only
                    // hides the dialog and shows no message.
                    override fun onNext(result: BaseModel<BaseInfoModel>) {
                        v.hideProgressDialog()
                        if (result.code == 0) {
                            v.doUserCashOutSuccess()
                        } else {
                            ToastUtils.showMessage(BaseApplication.getInstance(), result.msg)
                        }
                    }
                })
    }
}
