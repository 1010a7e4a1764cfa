/*
 * Fetches the details of a character from a learning directory for WordDetailActivity.
 * getCharacterDetails turns the request bean into JSON with Gson, posts it as a UTF-8 JSON body
 * through Api.getDyService(), and chains XApi's transformer and scheduler before subscribing. Each
 * callback checks v for null before it reaches the activity.
 */
package com.zalbenex.cidian.ui.words.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.CharactersReqBean
import com.zalbenex.cidian.ui.words.activity.WordDetailActivity
import com.zalbenex.cidian.ui.words.bean.DirectoryDetailInfo
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class WordDetailAP : XPresent<WordDetailActivity>() {

    /**
     * 字词学习 目录字词详情页
     */
    fun getCharacterDetails(bean: CharactersReqBean) {
        var json = Gson().toJson(bean)
        Api.getDyService()
            .getCharacterDetails(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler()).subscribe(object : ApiSubscriber<BaseModel<DirectoryDetailInfo>>() {
                override fun onNext(detail: BaseModel<DirectoryDetailInfo>) {
                    // A result is delivered only when the code is 0 and the data is non-null.
                    // Otherwise the response is dropped, and the progress dialog is left as it is.
                    if(detail.code==0 && detail.data!=null){
                        if (v != null) {
                            v?.getCharacterDetailsSuccess(detail.data!!)
                        }
                    }

                }

                // A failure only closes the progress dialog, and only while a view is attached.
                override fun onFail(error: NetError) {
                    if(v != null){
                        v?.hideProgressDialog()
                    }
                }
            })
    }

}
