/*
 * Presenter for the all-retrieval screen: each method builds a request, sends it through the API
 * service with the API transformer and a scheduler, and reports back to the attached activity.
 * JSON requests are the Gson form of a request bean, while the photo lookup uploads a file as a
 * multipart part. Each callback hides the progress dialog first, and data reaches the view only
 * when the response code is 0. Camera and handwriting recognition both deliver their string lists
 * through the view's cameraTextDetect callback.
 */
package com.zalbenex.cidian.ui.characters.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.PinYinCharacterBean
import com.zalbenex.cidian.ui.characters.activity.AllRetrievalActivity
import com.zalbenex.cidian.ui.characters.bean.CharactersModel
import com.zalbenex.cidian.ui.characters.bean.PinYinDirectoryModel
import com.zalbenex.cidian.ui.home.model.SearchData
import com.zalbenex.cidian.ui.home.model.SearchReqBean
import com.google.gson.Gson

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AllRetrievalAP : XPresent<AllRetrievalActivity>() {

    /**获取拼音目录查字*/
    fun getPinyinFindDetails() {
        // The pinyin directory request takes no body; a failure or a non-zero code only dismisses
        // the progress dialog.
        Api.getDyService().pinyinFindDetails
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler(v))
            .subscribe(object : ApiSubscriber<BaseModel<PinYinDirectoryModel>>() {

                override fun onFail(error: NetError) {
                    v.hideProgressDialog()
                }

                override fun onNext(t: BaseModel<PinYinDirectoryModel>) {
                    v.hideProgressDialog()
                    if (t.code==0){
                        v.getPinYinDirectoryDetailSuccess(t.data)
                    }
                }
            })
    }

    /**通过拼音找字*/
    fun getPinyinFindCharacter(bean:PinYinCharacterBean){
        val json = Gson().toJson(bean)
        val body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json)
        Api.getDyService().getPinyinFindCharacter(body)

            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler(v))
            .subscribe(object :ApiSubscriber<BaseModel<MutableList<CharactersModel?>>>(){
                override fun onFail(error: NetError) {
                    v.hideProgressDialog()
                    v.getPinyinFindCharacterFail()
                }

                override fun onNext(t: BaseModel<MutableList<CharactersModel?>>) {
                    v.hideProgressDialog()
                    // Code 0 delivers the characters and 500 is reported as a failure; any other
                    // code only hides the dialog.
                    when {
                        t.code==0 -> {
                            // The list of nullable models is cast to a list of models, the type
                            // the view's success callback takes.
                            v.getPinyinFindCharacterSuccess(t.data as List<CharactersModel>)
                        }
                        t.code==500 -> {
                            v.getPinyinFindCharacterFail()
                        }
                    }
                }
            })
    }

    /***汉字直接搜索*/
    fun userSearch(bean:SearchReqBean){
        val json = Gson().toJson(bean)
        val body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json)
        Api.getDyService().userSearch(body)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler(v))
            .subscribe(object :ApiSubscriber<BaseModel<SearchData>>(){

                override fun onFail(error: NetError) {
                    v.hideProgressDialog()
                }

                override fun onNext(t: BaseModel<SearchData>) {
                    v.hideProgressDialog()
                    if (t.code==0){
                        v.searchSuccess(t.data)
                    }
                }

            })
    }

    /**拍照查字*/
    fun cameraTextDetect(path: String){
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val file = File(path)
        // The raw file bytes are sent as an octet-stream body under the form field "file", with
        // the file's own name.
        val body = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        builder.addFormDataPart("file", file.name, body)
        // The form holds exactly one part, so part(0) extracts it as the value passed to the
        // service call.
        val requestBody= builder.build().part(0)

        // Unlike the other calls, this one goes through getDyServices, uses the scheduler without
        // the view argument and binds the stream to the view's lifecycle.
        Api.getDyServices().cameraTextDetect(requestBody)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindToLifecycle())
            .subscribe(object : ApiSubscriber<BaseModel<MutableList<String>>>() {
                override fun onNext(result: BaseModel<MutableList<String>>) {
                    v.hideProgressDialog()
                    if (result.code == 0) {
                        v.cameraTextDetect(result.data)
                    }
                }
                override fun onFail(error: NetError) {
                    v.hideProgressDialog()
                }
            })
    }

    /**手写汉字直接搜索*/
    fun handwritingTextDetect(bean:SearchReqBean){
        val json = Gson().toJson(bean)
        val body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json)
        Api.getDyService().handwritingTextDetect(body)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler(v))
            .subscribe(object :ApiSubscriber<BaseModel<MutableList<String>>>(){
                override fun onFail(error: NetError) {
                    v.hideProgressDialog()
                }

                override fun onNext(t: BaseModel<MutableList<String>>) {
                    v.hideProgressDialog()
                    if (t.code==0){
                        // Handwriting results are string lists like the photo results, so the same
                        // view callback displays them.
                        v.cameraTextDetect(t.data)
                    }
                }

            })
    }
}
