/*
 * Presenter for MainActivity that sends four requests to the service from Api.getDyService(). Each
 * method turns its bean into a UTF-8 JSON request body with Gson and applies XApi's API
 * transformer and a scheduler. In onNext, each method passes the payload on only when the response
 * code is 0 and data is non-null. Directory, version and parameter results go back to the view
 * through its matching success callbacks. The tourist login result is not sent to the view: the
 * token is stored in shared preferences and the client user goes to the User singleton.
 */
package com.zalbenex.cidian.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi
import com.zalbenex.cidian.model.BaseInfoModel
import com.zalbenex.cidian.model.ParamInfoModel
import com.zalbenex.cidian.model.User
import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.reqBean.LoginBean
import com.zalbenex.cidian.ui.MainActivity
import com.zalbenex.cidian.ui.home.model.DictionaryInfo
import com.zalbenex.cidian.util.SharePreferceUtils
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Bound to MainActivity through XPresent, whose view v receives every success callback here except
 * touristLogin's.
 */
class MainAP:XPresent<MainActivity>(){

    //获取字典所有目录信息
    fun getDirectoryList(bean: BaseInfoBean) {
        // A new Gson is made on each call to build the JSON, and the body below sends it with an
        // explicit UTF-8 JSON content type.
        val json = Gson().toJson(bean)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        // getDirectoryList and getVersion pass v to getScheduler, while getParam and touristLogin
        // call it with no argument.
        Api.getDyService().getDirectoryList(body)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler(v))
            .subscribe(object : ApiSubscriber<BaseModel<List<DictionaryInfo>>>() {
                override fun onNext(result: BaseModel<List<DictionaryInfo>>) {
                    // Code 0 is the only accepted status; any other code, or a null data field,
                    // ends the call without notifying the view.
                    if (result.code == 0) {
                        if (result?.`data` != null) {
                            v.getDirectoryListSuccess(result.`data`)
                        }
                    }
                }

                override fun onFail(error: NetError) {
                }
            })

    }

    fun getVersion(bean: BaseInfoBean){
        val json = Gson().toJson(bean)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        // Only code 0 with data reaches the view, which compares the versions itself.
        Api.getDyService().getVersion(body)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler(v))
            .subscribe(object : ApiSubscriber<BaseModel<ParamInfoModel>>() {
                override fun onNext(result: BaseModel<ParamInfoModel>) {
                    if (result.code == 0 && result.`data` != null) {
                        v.getVersionSuccess(result.`data`)
                    }
                }

                override fun onFail(error: NetError) {
                }
            })
    }

    /**
     * Same flow as getVersion, but the ParamInfoModel is delivered through getParamSuccess
     * instead.
     */
    fun getParam(bean: BaseInfoBean){
        val json = Gson().toJson(bean)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        Api.getDyService().getParam(body)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .subscribe(object : ApiSubscriber<BaseModel<ParamInfoModel>>() {
                override fun onNext(result: BaseModel<ParamInfoModel>) {
                    if (result.code == 0) {
                        if (result?.`data` != null) {
                            v.getParamSuccess(result.`data`)
                        }
                    }
                }

                override fun onFail(error: NetError) {
                }
            })
    }

    /**
     * Same tourist login as in WelAP; the token is written before loginSuccess runs, and no view
     * callback follows.
     */
    fun touristLogin(loginBean: LoginBean){
        val json = Gson().toJson(loginBean)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        Api.getDyService().touristLogin(body)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .subscribe(object : ApiSubscriber<BaseModel<BaseInfoModel>>() {
                override fun onNext(result: BaseModel<BaseInfoModel>) {
                    if (result.code == 0) {
                        if (result?.`data` != null) {
                            //存token
                            SharePreferceUtils.setString("USER_TOKEN",result.`data`.token)
                            if(result.data!=null){
                                // The clientUser from the same response marks the User singleton
                                // as logged in.
                                User.getInstance().loginSuccess(result.data.clientUser)
                            }
                        }
                    }
                }

                override fun onFail(error: NetError) {
                }
            })
    }

}
