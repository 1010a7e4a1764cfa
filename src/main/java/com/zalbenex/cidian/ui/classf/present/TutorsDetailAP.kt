/*
 * Requests one tutor's details by id and hands them to TutorsDetailActivity through
 * getClassTutorDetailSuccess when the response code is 0 and data is non-null. Failures and other
 * codes call nothing.
 */
package com.zalbenex.cidian.ui.classf.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi
import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.ui.classf.activity.TutorsDetailActivity
import com.zalbenex.cidian.ui.classf.model.TutorInfoModel

class TutorsDetailAP : XPresent<TutorsDetailActivity>() {

    fun getClassTutorDetail(tutorId: String) {
        val sub = object : ApiSubscriber<BaseModel<TutorInfoModel>>() {
            override fun onFail(error: NetError) {

            }

            override fun onNext(result: BaseModel<TutorInfoModel>) {
                if (result.code == 0) {
                    if (result.data != null){
                        v.getClassTutorDetailSuccess(result.data)
                    }
                }
            }
        }

        // tutorId goes to getClassTurorDetail unchanged, and the result reaches sub only after
        // both transformers are applied.
        Api.getDyService().getClassTurorDetail(tutorId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler<BaseModel<TutorInfoModel>>(v))
                .subscribe(sub)
    }

}
