/*
 * Serves ExercisesWordListActivity with two independent requests: a paged word list for one
 * exercise, and a collect request built from a CharactersReqBean. Each method builds its own
 * ApiSubscriber, composes the API and scheduler transformers onto the service call and subscribes.
 * The methods share no state and may be called in any order.
 */
package com.zalbenex.cidian.ui.classf.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi
import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.CharactersReqBean
import com.zalbenex.cidian.ui.classf.activity.ExercisesWordListActivity
import com.zalbenex.cidian.ui.classf.model.ExercisesWordModel
import com.zalbenex.cidian.ui.words.bean.DirectoryDetailModel
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

class ExercisesWordListAP : XPresent<ExercisesWordListActivity>() {

    fun getClassExercisesWordList(exercisesId:String,pageNum:Int){
        val sub = object : ApiSubscriber<BaseModel<ExercisesWordModel>>() {
            override fun onFail(error: NetError) {
                v.getClassExercisesWordListFail()
            }

            override fun onNext(result: BaseModel<ExercisesWordModel>) {
                // Only code 0 with non-null data reaches getClassExercisesWordListSuccess; other
                // codes produce no callback.
                if (result.code == 0) {
                    if (result.data != null){
                        v.getClassExercisesWordListSuccess(result.data)
                    }
                }
            }
        }

        // Pages hold 20 words, and exercisesId and pageNum go to the service as given.
        Api.getDyService().getClassExercisesWordList(exercisesId,pageNum,20)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler<BaseModel<ExercisesWordModel>>(v))
                .subscribe(sub)
    }

    fun getUserCollect(bean: CharactersReqBean) {
        val sub = object : ApiSubscriber<BaseModel<DirectoryDetailModel>>() {

            override fun onFail(error: NetError) {
                v.hideProgressDialog()
            }

            override fun onNext(result: BaseModel<DirectoryDetailModel>) {
                // The progress dialog is closed before the code check, so it closes on every
                // response as well as on failure.
                v.hideProgressDialog()
                if (result.code == 0) {
                    // No data is handed on; the DirectoryDetailModel body is only checked for code
                    // 0.
                    v.getUserCollectSuccess()
                }
            }
        }

        // The bean is sent as a JSON request body, serialized with Gson and labeled
        // application/json in UTF-8.
        val content = Gson().toJson(bean)
        val requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), content)
        Api.getDyService().getUserCollect(requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler<BaseModel<DirectoryDetailModel>>(v))
                .subscribe(sub)
    }
}
