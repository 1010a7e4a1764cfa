/*
 * Loads the current user's profile and income records for IncomeActivity. Both methods turn their
 * request bean into a JSON body with Gson, call the shared service and hand the reply back to the
 * view through callbacks. getUserInfo also refreshes the User singleton, while getUserIncome is
 * the only one that reports failures. Neither call depends on the other's result.
 */
package com.zalbenex.cidian.ui.mine.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.zalbenex.cidian.model.MUser
import com.zalbenex.cidian.model.User
import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.reqBean.CharactersReqBean
import com.zalbenex.cidian.ui.mine.activity.IncomeActivity
import com.zalbenex.cidian.ui.mine.model.BeInvitedUsersModel
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class IncomeAP : XPresent<IncomeActivity>() {
    /**
     * The reply counts only when its code is 0 and data is non-null. In that case the user is
     * saved through User.getInstance().loginSuccess before getUserInfoSuccess runs, so the view
     * can read the refreshed singleton. A network error, a non-zero code or null data only hides
     * the progress dialog, and no fail callback runs.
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
     * Both a network error and a non-zero code call getUserIncomeFail after the dialog is hidden.
     * On code 0 the data is handed to the view as is, even if it is null.
     */
    fun getUserIncome(bean: CharactersReqBean) {
        val json = Gson().toJson(bean)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        Api.getDyService().getUserIncome(body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler(getV()))
                .subscribe(object : ApiSubscriber<BaseModel<BeInvitedUsersModel>>() {
                    override fun onFail(error: NetError) {
                        v.hideProgressDialog()
                        v.getUserIncomeFail()
                    }

                    override fun onNext(result: BaseModel<BeInvitedUsersModel>) {
                        v.hideProgressDialog()
                        if (result.code == 0) {
                            v.getUserIncomeSuccess(result.data)
                        } else {
                            v.getUserIncomeFail()
                        }
                    }
                })

    }
}
