/*
 * Fetches the exercises for one tutor id in a single unpaged request and passes the list to
 * getClassLevelExercisesListSuccess when the response code is 0 and the list is non-null.
 */
package com.zalbenex.cidian.ui.classf.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi
import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.ui.classf.activity.TutorsExercisesActivity
import com.zalbenex.cidian.ui.classf.model.ExercisesInfoModel

class TutorsExercisesAP : XPresent<TutorsExercisesActivity>() {

    fun getClassLevelExercisesList(tutorId: String) {
        val sub = object : ApiSubscriber<BaseModel<List<ExercisesInfoModel>>>() {
            // Network errors trigger no callback, so the screen keeps whatever it showed before.
            override fun onFail(error: NetError) {

            }

            override fun onNext(result: BaseModel<List<ExercisesInfoModel>>) {
                if (result.code == 0) {
                    // An empty list still counts as data and is passed on; only null is dropped.
                    if (result.data != null){
                        v.getClassLevelExercisesListSuccess(result.data)
                    }
                }
            }
        }

        Api.getDyService().getClassLevelExercisesList(tutorId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler<BaseModel<List<ExercisesInfoModel>>>(v))
                .subscribe(sub)
    }

}
