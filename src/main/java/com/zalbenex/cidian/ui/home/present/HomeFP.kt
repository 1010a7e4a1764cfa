/*
 * Presenter behind the home fragment that makes four server requests: the user profile, a
 * third-party list, the daily character list and a share link. Each request that takes a body
 * turns its bean into JSON. Replies pass through the framework's API transformer and scheduler,
 * and usable data goes to the fragment. The profile reply is the exception: it is stored in the
 * User singleton through loginSuccess and is not handed to the fragment. Failures are not
 * reported, apart from closing the progress dialog where one is used.
 */
package com.zalbenex.cidian.ui.home.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.zalbenex.cidian.model.MThirdParty
import com.zalbenex.cidian.model.MUser
import com.zalbenex.cidian.model.User
import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.reqBean.CharactersReqBean
import com.zalbenex.cidian.ui.home.HomeFragment
import com.zalbenex.cidian.ui.home.model.DailyWordInfo
import com.zalbenex.cidian.ui.words.bean.DirectoryDetailModel
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class HomeFP:XPresent<HomeFragment>(){
    //获取用户信息
    fun getUserInfo(loginBean:BaseInfoBean){
        val json= Gson().toJson(loginBean)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        Api.getDyService().getUserInfo(body)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindToLifecycle<BaseModel<MUser>>())
            .subscribe(object : ApiSubscriber<BaseModel<MUser>>() {
                override fun onNext(result: BaseModel<MUser>) {
                    v.hideProgressDialog()
                    // The reply needs both a zero code and non-null data. Otherwise the stored
                    // user stays as it was.
                    if (result.code==0&&result.data!=null){
                        User.getInstance().loginSuccess(result.data)
                    }
                }
                override fun onFail(error: NetError) {
                    v.hideProgressDialog()
                }
            })
    }

    //获取三方列表
    fun  getPartyList(){
        Api.getDyService().getPartyList()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler(v))
                .subscribe(object :ApiSubscriber<BaseModel<List<MThirdParty>>>() {
                    override fun onNext(result: BaseModel<List<MThirdParty>>) {
                        if (result.code==0&&result.data!=null){
                            v.getPartyListSuccess(result.data)
                        }
                    }
                    // A network error gives the fragment no callback at all.
                    override fun onFail(error: NetError) {
                    }
                })
    }

  fun   getParam(bean:BaseInfoBean){

  }
    //获取每日一个汉字
    fun   dailyWordList(){
        // The request is a freshly built BaseInfoBean with its default fields, so no caller input
        // goes into it.
        val  bean=BaseInfoBean()
        val json= Gson().toJson(bean)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        Api.getDyService().dailyWordList(body)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .subscribe(object : ApiSubscriber<BaseModel<List<DailyWordInfo>>>() {
                override fun onNext(result: BaseModel<List<DailyWordInfo>>) {
                    if (result.code==0&&result.data!=null){
                        v.dailyWordListSuccess(result.data)
                    }
                }
                override fun onFail(error: NetError) {
                }
            })
    }

    //获取分享的Url
    fun   getShareUrl(bean:CharactersReqBean){
        val json= Gson().toJson(bean)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        Api.getDyService().getShareUrl(body)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .subscribe(object : ApiSubscriber<BaseModel<DirectoryDetailModel>>() {
                override fun onNext(result: BaseModel<DirectoryDetailModel>) {
                    v.hideProgressDialog()
                    // getShareUrlSuccess receives result.data whatever the code is. It may
                    // therefore be given null and has to cope with that.
                    v.getShareUrlSuccess(result.data)
                }
                override fun onFail(error: NetError) {
                    v.hideProgressDialog()
                }
            })
    }

}
