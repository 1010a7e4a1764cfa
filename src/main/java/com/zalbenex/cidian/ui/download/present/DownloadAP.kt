/*
 * Fetches the language list for the download screen and hands it to DownloadActivity. The request
 * goes through the framework's API transformer and scheduler and is bound to the activity's
 * lifecycle. Either outcome hides the progress dialog, and only a response with code 0 and
 * non-null data reaches getLanguageSuccess.
 */
package com.zalbenex.cidian.ui.download.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.zalbenex.cidian.model.MLanguage
import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.ui.download.DownloadActivity

class DownloadAP : XPresent<DownloadActivity>() {
    fun getLanguage() {
        Api.getDyService().getLanguage()
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindToLifecycle<BaseModel<List<MLanguage>>>())
            .subscribe(object : ApiSubscriber<BaseModel<List<MLanguage>>>() {
                override fun onFail(error: NetError?) {
                    v.hideProgressDialog()
                }

                override fun onNext(result: BaseModel<List<MLanguage>>?) {
                    v.hideProgressDialog()
                    // A non-zero code or null data ends silently once the dialog is hidden; a null
                    // result throws at the !! instead.
                    if (result!!.code == 0 && result.data!=null) {
                        v.getLanguageSuccess(result.data!!)
                    }
                }
            })
    }
}
