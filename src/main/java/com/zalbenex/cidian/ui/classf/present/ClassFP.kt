/*
 * Fetches the class home data and passes it to getClassHomeSuccess only when the response code is
 * 0 and data is present; a failed request or any other code produces no callback.
 */
package com.zalbenex.cidian.ui.classf.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi
import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.ui.classf.ClassFragment
import com.zalbenex.cidian.ui.classf.model.ClassHomeModel

class ClassFP : XPresent<ClassFragment>() {

    fun getClassHome() {
        val sub = object : ApiSubscriber<BaseModel<ClassHomeModel>>() {

            override fun onFail(error: NetError) {

            }

            override fun onNext(result: BaseModel<ClassHomeModel>) {
                // Code 0 marks success, and null data is dropped, so getClassHomeSuccess never
                // receives null.
                if (result.code == 0) {
                    if (result.data != null) {
                        v.getClassHomeSuccess(result.data)
                    }
                }
            }
        }

        // Both compose steps are applied before subscribe, so sub receives results only after
        // passing through the library's API transformer and its scheduler transformer.
        Api.getDyService().getClassHome()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler<BaseModel<ClassHomeModel>>(v))
                .subscribe(sub)
    }

    fun getParam(bean: BaseInfoBean){

    }
}
