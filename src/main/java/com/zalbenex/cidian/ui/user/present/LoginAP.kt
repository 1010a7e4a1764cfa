/*
 * Runs the login requests for the login screen and records a successful session. Each method turns
 * its bean into a UTF-8 JSON body with Gson and sends it through Api.getDyService(). On a reply
 * with code 0 and non-null data, it writes the returned token to SharePreferceUtils under
 * USER_TOKEN and hands the user to User.getInstance().loginSuccess before telling the view. The
 * login methods differ in what they store as loginType and in whether the view is notified, and
 * getUserInfo refreshes the stored user without touching the token.
 */
package com.zalbenex.cidian.ui.user.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi
import com.zalbenex.cidian.model.BaseInfoModel
import com.zalbenex.cidian.model.MUser
import com.zalbenex.cidian.model.User
import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.reqBean.LoginBean
import com.zalbenex.cidian.ui.user.LoginActivity
import com.zalbenex.cidian.util.SharePreferceUtils
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

class LoginAP : XPresent<LoginActivity>(){

    /**
     * Logs in through a third-party account and keeps loginBean.loginType in preferences, so the
     * stored type matches the account that signed in.
     */
    fun thirdLogin(loginBean: LoginBean) {

        val gson = Gson()
        val jsonBody = gson.toJson(loginBean)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody)

        Api.getDyService().thirdLogin(requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler(v))
                .subscribe(object : ApiSubscriber<BaseModel<BaseInfoModel>>() {
                    override fun onFail(error: NetError) {
                       v.hideProgressDialog()
                    }

                    override fun onNext(result: BaseModel<BaseInfoModel>) {
                        v.hideProgressDialog()
                        // Both checks are needed because result.data.token and clientUser are read
                        // below. A reply with code 0 but null data dismisses the dialog and
                        // reports nothing.
                        if (result.code == 0 && result.data!=null) {
                            SharePreferceUtils.setString("loginType", loginBean.loginType)
                            SharePreferceUtils.setString("USER_TOKEN", result.data.token)
                            User.getInstance().loginSuccess(result.data.clientUser)
                            v.loginSuccess()
                        }
                    }
                })

    }

    /**
     * Gets a guest session. On success it stores the token and user like the other logins, but it
     * calls no view method and touches neither the progress dialog nor loginType, and any failure
     * is dropped.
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

                            }
                        }
                    })

    }

    /**
     * Logs in with the account entered on the screen. Writing an empty loginType replaces any type
     * left by an earlier thirdLogin.
     */
    fun login(loginBean: LoginBean) {

        val gson = Gson()
        val jsonBody = gson.toJson(loginBean)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody)

        // Like thirdLogin, this passes the view to getScheduler instead of composing
        // bindToLifecycle as getUserInfo does.
        Api.getDyService().login(requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler(v))
                .subscribe(object : ApiSubscriber<BaseModel<BaseInfoModel>>() {
                    override fun onFail(error: NetError) {
                        v.hideProgressDialog()
                    }

                    override fun onNext(result: BaseModel<BaseInfoModel>) {
                        v.hideProgressDialog()
                        if (result.code == 0 && result.data!=null) {
                            SharePreferceUtils.setString("loginType", "")
                            SharePreferceUtils.setString("USER_TOKEN", result.data.token)
                            User.getInstance().loginSuccess(result.data.clientUser)
                            v.loginSuccess()
                        }
                    }
                })

    }

    /**
     * Fetches the current user's profile. The reply's data is an MUser itself rather than a
     * BaseInfoModel, so it goes straight to loginSuccess and no token is written.
     */
    fun getUserInfo(bean: BaseInfoBean) {
        val gson = Gson()
        val jsonBody = gson.toJson(bean)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody)
        Api.getDyService().getUserInfo(requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(v.bindToLifecycle())
                .subscribe(object : ApiSubscriber<BaseModel<MUser>>() {
                    override fun onFail(error: NetError) {
                        v.hideProgressDialog()
                    }

                    override fun onNext(result: BaseModel<MUser>) {
                        v.hideProgressDialog()
                        if (result.code == 0&&result.data!=null) {
                            User.getInstance().loginSuccess(result.data)
                            v.loginSuccess()
                        }
                    }
                })

    }
}
