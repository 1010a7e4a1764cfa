/*
 * Loads one page of exercises for a level code and tutor id and routes the outcome to
 * ExercisesListActivity. A network failure calls getClassExercisesListFail, and a code-0 response
 * with data calls getClassExercisesListSuccess.
 */
package com.zalbenex.cidian.ui.classf.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi
import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.ui.classf.activity.ExercisesListActivity
import com.zalbenex.cidian.ui.classf.model.ExercisesListModel

class ExercisesListAP : XPresent<ExercisesListActivity>() {

    fun getClassExercisesList(levelCode:String,tutorId: String, pageNum: Int) {
        val sub = object : ApiSubscriber<BaseModel<ExercisesListModel>>() {
            override fun onFail(error: NetError) {
                v.getClassExercisesListFail()
            }

            override fun onNext(result: BaseModel<ExercisesListModel>) {
                // A non-zero code or null data calls neither callback, so the screen hears nothing
                // for that page.
                if (result.code == 0) {
                    if (result.data != null){
                        v.getClassExercisesListSuccess(result.data)
                    }
                }
            }
        }

        // Page size is fixed at 20, and pageNum is passed through unchanged, so the caller tracks
        // which page comes next.
        Api.getDyService().getClassExercisesList(levelCode,tutorId,pageNum,20)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler<BaseModel<ExercisesListModel>>(v))
                .subscribe(sub)
    }
}
