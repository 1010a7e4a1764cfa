/*
 * Presenter for WelActivity whose one working request is the tourist login. touristLogin turns the
 * LoginBean into a UTF-8 JSON body with Gson and posts it through Api.getDyService(). On a
 * response with code 0 and non-null data, it saves the token under USER_TOKEN in shared
 * preferences, then passes clientUser to User.getInstance().loginSuccess. Nothing is sent back to
 * WelActivity.
 */
package com.zalbenex.cidian.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi
import com.zalbenex.cidian.model.BaseInfoModel
import com.zalbenex.cidian.model.User
import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.LoginBean
import com.zalbenex.cidian.ui.WelActivity
import com.zalbenex.cidian.util.SharePreferceUtils
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

class WelAP: XPresent<WelActivity>(){


    //获取游客信息  实际请求的登录接口
    fun touristLogin(loginBean: LoginBean){
        val json = Gson().toJson(loginBean)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        Api.getDyService().touristLogin(body)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .subscribe(object : ApiSubscriber<BaseModel<BaseInfoModel>>() {
                override fun onNext(result: BaseModel<BaseInfoModel>) {
                    // A nonzero code or null data skips both the token write and loginSuccess, so
                    // no token is written under USER_TOKEN on that path.
                    if (result.code == 0) {
                        if (result?.`data` != null) {
                            //存token
                            SharePreferceUtils.setString("USER_TOKEN",result.`data`.token)
                            if(result.data!=null){
                                User.getInstance().loginSuccess(result.data.clientUser)
                            }
                        }
                    }
                }

                override fun onFail(error: NetError) {
                }
            })
    }

    /**
     * 刷新token
     */
    fun updateToken(){

    }
}
