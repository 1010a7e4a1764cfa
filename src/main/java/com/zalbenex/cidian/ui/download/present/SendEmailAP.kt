/*
 * Posts the user's PDF selection, serialized by Gson into a UTF-8 JSON body, to the pdfDownload
 * endpoint and reports the reply to SendEmailActivity.
 */
package com.zalbenex.cidian.ui.download.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.ui.download.SendEmailActivity
import com.zalbenex.cidian.ui.download.model.DownLoadSelectInfo
import com.zalbenex.cidian.ui.words.bean.DirectoryDetailModel
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class SendEmailAP : XPresent<SendEmailActivity>() {
    fun pdfDownload(bean: DownLoadSelectInfo) {
        val gson = Gson()
        var jsonString = gson.toJson(bean)

        val requestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString)
        Api.getDyService().pdfDownload(requestBody)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler(v))
            .subscribe(object : ApiSubscriber<BaseModel<DirectoryDetailModel>>() {
                override fun onFail(error: NetError?) {
                    v.hideProgressDialog()
                }

                // Every response hides the dialog. With code 0 the view receives the response's
                // msg text, not its data, so msg must be non-null or the !! throws.
                override fun onNext(result: BaseModel<DirectoryDetailModel>?) {
                    v.hideProgressDialog()
                    if (result!!.code == 0) {
                        v.pdfDownloadSuccess(result.msg!!)
                    }
                }
            })

    }
}
