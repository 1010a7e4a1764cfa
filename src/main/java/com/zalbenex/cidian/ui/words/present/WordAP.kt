/*
 * Sends word-related requests for WordActivity and reports their results back to it through the
 * inherited v. Every method turns the CharactersReqBean into JSON with Gson, posts it as a UTF-8
 * JSON body through Api.getDyService(), and chains XApi's API transformer and scheduler before
 * subscribing. Most paths close the activity's progress dialog on both success and failure.
 * Results are forwarded only when the response code is 0. The exceptions are getUserLearn, which
 * forwards the code itself; getShareWordUrl, which forwards the data unchecked; and getFreeScope,
 * which forwards nothing.
 */
package com.zalbenex.cidian.ui.words.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.CharactersReqBean
import com.zalbenex.cidian.ui.words.activity.WordActivity
import com.zalbenex.cidian.ui.words.bean.DirectoryDetailModel
import com.zalbenex.cidian.ui.words.bean.WordDetailModel
import com.zalbenex.cidian.ui.words.bean.WordFormationinfo
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class WordAP : XPresent<WordActivity>() {

    /**
     * 获取字词详情
     */
    fun getWordDetail(bean : CharactersReqBean) {
        // By default Gson names each JSON key after a field of CharactersReqBean, so renaming a
        // field changes what the server receives.
        val json = Gson().toJson(bean)
        // The subscriber's onNext or onFail decides what the activity sees; the dialog is closed
        // in some branches but not in others.
        Api.getDyService().getWordDetail(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .subscribe(object : ApiSubscriber<BaseModel<WordDetailModel>>() {

                override fun onNext(t: BaseModel<WordDetailModel>) {
                    // On code 0 the detail goes to the activity, and this branch does not close
                    // the progress dialog. Any other code only closes the dialog, and no result is
                    // delivered.
                    if (t.code==0){
                        v.getWordDetail(t.data!!)
                    }else{
                        v.hideProgressDialog()
                    }

                }

                // A failure only closes the dialog; the NetError is not passed on to the activity.
                override fun onFail(error: NetError) {
                    v.hideProgressDialog()
                }
            })
    }


    /**
     * 获取字组词详情
     */
    fun getWordTermDetail(bean : CharactersReqBean) {
        val json = Gson().toJson(bean)
        Api.getDyService()
            .getWordTermDetail(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .subscribe(object : ApiSubscriber<BaseModel<WordFormationinfo>>() {
                // The dialog is closed before the code check, so it closes whether or not a result
                // is delivered. The data is forwarded only when the code is 0.
                override fun onNext(t: BaseModel<WordFormationinfo>) {
                    v.hideProgressDialog()
                    if (t.code == 0) {
                        v.getWordTermDetailSuccess(t.data!!)
                    }
                }

                override fun onFail(error: NetError) {
                    v.hideProgressDialog()
                }
            })
    }

    /**
     * 获取字组词
     */
    fun getWordFormation(bean : CharactersReqBean) {
        val json = Gson().toJson(bean)
        Api.getDyService()
            .getWordFormation(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .subscribe(object : ApiSubscriber<BaseModel<List<WordFormationinfo>>>() {

                override fun onFail(error: NetError) {
                    v.hideProgressDialog()
                }
                // This follows the same order as getWordTermDetail: close the dialog first, then
                // forward the list of WordFormationinfo only when the code is 0.
                override fun onNext(t: BaseModel<List<WordFormationinfo>>) {
                    v.hideProgressDialog()
                    if (t.code == 0) {
                        v.getWordFormationSuccess(t.data!!)
                    }
                }
            })
    }

    /**
     * 获取用户模块
     */
    fun getUserLearn(bean : CharactersReqBean) {
        val json = Gson().toJson(bean)
        Api.getDyService()
            .getUserLearn(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .subscribe(object : ApiSubscriber<BaseModel<DirectoryDetailModel>>() {
                // The raw response code is handed to the activity whatever its value, so the
                // activity decides what counts as success. The progress dialog is not touched
                // here.
                override fun onNext(t: BaseModel<DirectoryDetailModel>) {
                    v.getUserLearnSuccess(t.code)
                }
                override fun onFail(error: NetError) {
                }
            })
    }

    /**
     * 获取字词分享链接
     */
    fun getShareWordUrl(bean : CharactersReqBean) {
        val json = Gson().toJson(bean)
        Api.getDyService()
            .getShareWordUrl(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .subscribe(object : ApiSubscriber<BaseModel<DirectoryDetailModel>>() {
                // No code check happens here: after the dialog closes, the data of any response
                // that reaches onNext is passed on.
                override fun onNext(t: BaseModel<DirectoryDetailModel>) {
                    v.hideProgressDialog()
                    v.getShareUrlSuccess(t.data!!)
                }

                override fun onFail(error: NetError) {
                    v.hideProgressDialog()
                }
            })
    }

    /**
     * 用户字词收藏/取消收藏
     */
    fun getUserCollect(bean : CharactersReqBean) {
        val json = Gson().toJson(bean)
        // This call and getFreeScope pass v to XApi.getScheduler, while the other requests use the
        // no-argument form.
        Api.getDyService()
            .getUserCollect(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler(v))
            .subscribe(object : ApiSubscriber<BaseModel<DirectoryDetailModel>>() {

                // The activity is told about the collect or uncollect change only when the code is
                // 0, and it receives no payload.
                override fun onNext(t: BaseModel<DirectoryDetailModel>) {
                    v.hideProgressDialog()
                    if(t.code ==0){
                        v.getUserCollectSuccess()
                    }

                }

                override fun onFail(error: NetError) {
                    v.hideProgressDialog()
                }
            })
    }

    /**
     * 统计自由搜索
     */
    fun getFreeScope(bean : CharactersReqBean) {
        val json = Gson().toJson(bean)
        Api.getDyService()
            .getFreeScope(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler(v))
            .subscribe(object : ApiSubscriber<BaseModel<DirectoryDetailModel>>() {
                // The response body is discarded; the only visible effect of success is closing
                // the dialog.
                override fun onNext(t: BaseModel<DirectoryDetailModel>) {v.hideProgressDialog()
                }


                override fun onFail(error: NetError) {
                    v.hideProgressDialog()
                }
            })
    }

}
