/*
 * Handles the account settings screen: changing the password and logging out. editPwd posts a
 * Gson-serialized EditPwdBean and reports code 0 through editPwdSuccess. loginOut chains two
 * requests. After the server confirms the logout, it clears the local user and then starts
 * touristLogin with the stored deviceID, so a guest session replaces the old one. The view gets
 * loginOutSuccess only when that guest login succeeds.
 */
package com.zalbenex.cidian.ui.user.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi
import cn.droidlover.xdroidmvp.util.ToastUtils
import com.zalbenex.cidian.model.BaseInfoModel
import com.zalbenex.cidian.model.User
import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.EditPwdBean
import com.zalbenex.cidian.reqBean.LoginBean
import com.zalbenex.cidian.ui.user.UserSettingActivity
import com.zalbenex.cidian.util.SharePreferceUtils
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

class UserSettingAP : XPresent<UserSettingActivity>(){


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
                        if (result.code ==0) {
                            v.editPwdSuccess()
                        }
                    }
                })
    }

    fun loginOut() {
        Api.getDyService().loginOut()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(v.bindToLifecycle())
                .subscribe(object : ApiSubscriber<BaseModel<BaseInfoModel>>() {
                    override fun onFail(error: NetError) {
                        v.hideProgressDialog()
                    }

                    override fun onNext(result: BaseModel<BaseInfoModel>) {
                        v.hideProgressDialog()
                        // A failed or nonzero logout leaves User untouched and starts no guest
                        // login.
                        if (result.code ==0) {
                            User.getInstance().logoutSuccess()
                            // The guest request carries the device ID kept in preferences under
                            // deviceID and the fixed app type lexicon.
                            val bean = LoginBean()
                            bean.userMark = SharePreferceUtils.getString("deviceID")
                            bean.appType = "lexicon"
                            touristLogin(bean)
                            // The toast is shown once touristLogin has been subscribed, whatever
                            // that request's later outcome.
                            ToastUtils.showMessage(v,result.msg)
                        }
                    }
                })
    }

    /**
     * Unlike LoginAP.touristLogin, this version notifies the view through loginOutSuccess, so the
     * settings screen learns of the logout only after a new guest token has been stored. A failed
     * guest login is dropped and never reaches the view.
     */
    fun touristLogin(loginBean: LoginBean) {

        val gson = Gson()
        val jsonBody = gson.toJson(loginBean)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody)

        Api.getDyService().touristLogin(requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(object : ApiSubscriber<BaseModel<BaseInfoModel>>() {
                    override fun onFail(error: NetError) {

                    }

                    override fun onNext(result: BaseModel<BaseInfoModel>) {

                        if (result.code == 0 && result.data!=null) {
                            SharePreferceUtils.setString("USER_TOKEN", result.data.token)
                            User.getInstance().loginSuccess(result.data.clientUser)
                            v.loginOutSuccess()
                        }
                    }
                })

    }




}
