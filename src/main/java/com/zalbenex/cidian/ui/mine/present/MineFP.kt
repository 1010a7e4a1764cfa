/*
 * Presenter for MineFragment: each method sends one request through Api.getDyService(), runs it
 * through the XApi transformer and the scheduler bound to the fragment, and forwards a successful
 * reply to the matching fragment callback. A reply counts as success only with code 0, and most
 * calls also need non-null data. getParam and getLanguage drop failures without any callback,
 * while editUserInfo and uploadFile close the progress dialog on every outcome.
 */
package com.zalbenex.cidian.ui.mine.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.zalbenex.cidian.model.BaseInfoModel
import com.zalbenex.cidian.model.MLanguage
import com.zalbenex.cidian.model.MUser
import com.zalbenex.cidian.model.ParamInfoModel
import com.zalbenex.cidian.model.User
import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.ui.mine.MineFragment
import com.zalbenex.cidian.ui.mine.model.EditUserBean
import com.google.gson.Gson

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MineFP : XPresent<MineFragment>() {

    /**
     * Serializes any request bean to JSON with Gson and wraps it as a UTF-8 JSON body; getParam,
     * getUserInfo and editUserInfo send their beans through it.
     */
    private fun body(bean: Any): RequestBody {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(bean))
    }

    fun getParam(bean: BaseInfoBean) {
        Api.getDyService().getParam(body(bean))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler(getV()))
                .subscribe(object : ApiSubscriber<BaseModel<ParamInfoModel>>() {
                    override fun onFail(error: NetError) {
                    }

                    override fun onNext(result: BaseModel<ParamInfoModel>) {
                        // Any reply other than code 0 with data is dropped, just like a network
                        // failure.
                        if (result.code == 0 && result.data != null) {
                            v.getParamSuccess(result.data)
                        }
                    }
                })
    }

    /** "success" shows the stored user; anything else makes the fragment check the login. */
    fun getUserInfo(bean: BaseInfoBean) {
        Api.getDyService().getUserInfo(body(bean))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler(getV()))
                .subscribe(object : ApiSubscriber<BaseModel<MUser>>() {
                    override fun onFail(error: NetError) {
                        // A network error and a rejected reply both report fail.
                        v.getUserInfoSuccess("fail")
                    }

                    override fun onNext(result: BaseModel<MUser>) {
                        if (result.code == 0 && result.data != null) {
                            // The user is stored in the User singleton before the fragment is
                            // told, so on success the fragment can read the new data.
                            User.getInstance().loginSuccess(result.data)
                            v.getUserInfoSuccess("success")
                        } else {
                            v.getUserInfoSuccess("fail")
                        }
                    }
                })
    }

    fun getLanguage(bean: BaseInfoBean) {
        Api.getDyService().getLanguage()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler(getV()))
                .subscribe(object : ApiSubscriber<BaseModel<List<MLanguage>>>() {
                    override fun onFail(error: NetError) {
                    }

                    override fun onNext(result: BaseModel<List<MLanguage>>) {
                        if (result.code == 0 && result.data != null) {
                            v.getLanguageSuccess(result.data)
                        }
                    }
                })
    }

    fun editUserInfo(bean: EditUserBean) {
        Api.getDyService().editUserInfo(body(bean))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler(getV()))
                .subscribe(object : ApiSubscriber<BaseModel<BaseInfoModel>>() {
                    override fun onFail(error: NetError) {
                        // A network failure only closes the dialog; no callback reports the error.
                        v.hideProgressDialog()
                    }

                    override fun onNext(result: BaseModel<BaseInfoModel>) {
                        v.hideProgressDialog()
                        // A non-zero code only closes the dialog, and the fragment gets no success
                        // call.
                        if (result.code == 0) {
                            v.editUserInfoSuccess()
                            // Fetch the user again so the new name and photo show.
                            getUserInfo(BaseInfoBean())
                        }
                    }
                })
    }

    /** Uploads the picked photo as the multipart part "file"; the fragment reads the url. */
    fun uploadFile(path: String) {
        // The file is sent as raw octet-stream bytes under its own file name.
        val file = File(path)
        val part = MultipartBody.Part.createFormData("file", file.name,
                RequestBody.create(MediaType.parse("application/octet-stream"), file))
        Api.getDyService().uploadFile(part)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler(getV()))
                .subscribe(object : ApiSubscriber<BaseModel<BaseInfoModel>>() {
                    override fun onFail(error: NetError) {
                        v.hideProgressDialog()
                    }

                    override fun onNext(result: BaseModel<BaseInfoModel>) {
                        // The dialog is closed before the code is checked, so it also closes on a
                        // rejected upload.
                        v.hideProgressDialog()
                        if (result.code == 0 && result.data != null) {
                            v.uploadFile(result.data)
                        }
                    }
                })
    }
}
