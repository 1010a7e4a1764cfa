/*
 * Requests a PDF character preview for the user's selection and passes the result to
 * DownloadPreviewActivity. The selection is serialized to JSON with Gson and sent as a UTF-8 JSON
 * request body. The response stream is then transformed, scheduled and bound to the activity's
 * lifecycle.
 */
package com.zalbenex.cidian.ui.download.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.ui.download.DownloadPreviewActivity
import com.zalbenex.cidian.ui.download.model.DownLoadPdfModel
import com.zalbenex.cidian.ui.download.model.DownLoadSelectInfo
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class DownloadPreviewAP : XPresent<DownloadPreviewActivity>() {


    fun getPdfCharacterPreview(bean: DownLoadSelectInfo) {
        val gson = Gson()
        var jsonString = gson.toJson(bean)
        val requestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString)
        Api.getDyService().getPdfCharacterPreview(requestBody)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindToLifecycle<BaseModel<DownLoadPdfModel>>())
            .subscribe(object : ApiSubscriber<BaseModel<DownLoadPdfModel>>() {
                override fun onFail(error: NetError?) {
                    v.hideProgressDialog()
                }

                // The dialog is hidden only on failure or a non-zero code. With code 0 it stays
                // shown while the view receives the data, and code 0 with null data does nothing
                // at all.
                override fun onNext(result: BaseModel<DownLoadPdfModel>?) {
                    if (result!!.code == 0) {
                        if (result.data != null) {
                            v.getPdfCharacterPreviewSuccess(result.data!!)
                        }

                    } else {
                        v.hideProgressDialog()
                    }
                }
            })
    }
}
