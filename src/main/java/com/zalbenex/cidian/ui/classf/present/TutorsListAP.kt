/*
 * Searches tutors by keyword one page at a time and reports the outcome to TutorsListActivity,
 * closing its progress dialog whether the request fails or returns a response.
 */
package com.zalbenex.cidian.ui.classf.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi
import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.ui.classf.activity.TutorsListActivity
import com.zalbenex.cidian.ui.classf.model.ClassHomeModel

class TutorsListAP : XPresent<TutorsListActivity>() {

    fun getClassTutorList(keyword:String,pageNum:Int){
        val sub = object : ApiSubscriber<BaseModel<ClassHomeModel>>() {
            override fun onFail(error: NetError) {
                v.hideProgressDialog()
                v.getClassTutorListFail()
            }

            override fun onNext(result: BaseModel<ClassHomeModel>) {
                // The dialog closes before the code check, so a non-zero code or null data closes
                // it but calls neither getClassTutorListSuccess nor getClassTutorListFail.
                v.hideProgressDialog()
                if (result.code == 0) {
                    if (result.data != null){
                        v.getClassTutorListSuccess(result.data)
                    }
                }
            }
        }

        // The page size is fixed at 20, and the result type is ClassHomeModel, the same model
        // ClassFP loads for the class home.
        Api.getDyService().getClassTutorList(keyword,pageNum,20)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler<BaseModel<ClassHomeModel>>(v))
                .subscribe(sub)
    }
}
