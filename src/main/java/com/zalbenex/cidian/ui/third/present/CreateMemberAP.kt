/*
 * Presenter for CreateMemberActivity that sends the membership purchase requests and passes the
 * results back to that view. Each method serializes its bean with Gson into a JSON request body
 * and posts it through Api.getDyService(). On a response whose code is 0 it calls the matching
 * success method on the view, and other codes are dropped or only close the progress dialog. Every
 * call except getMemberBuyList is bound to the view lifecycle through bindToLifecycle. All of them
 * read the attached view v.
 */
package com.zalbenex.cidian.ui.third.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.log.XLog
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.zalbenex.cidian.model.MUser
import com.zalbenex.cidian.model.User
import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.ui.mine.model.OrderBuyBean
import com.zalbenex.cidian.ui.mine.model.PayResultModel
import com.zalbenex.cidian.ui.third.CreateMemberActivity
import com.zalbenex.cidian.ui.third.model.DirectorInfoBean
import com.zalbenex.cidian.ui.third.model.MemberUpgradeModel
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class CreateMemberAP : XPresent<CreateMemberActivity>() {
    //会员升级中获取会员类型列表
    fun getMemberBuyList(bean: DirectorInfoBean) {
        val searchString: String = Gson().toJson(bean)
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            searchString
        )
        // This call uses the view-aware scheduler and has no lifecycle binding. Network failures
        // and non-zero codes produce no callback to the view.
        Api.getDyService().getMemberBuyList(requestBody).compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler(v)).subscribe(object :
                ApiSubscriber<BaseModel<MemberUpgradeModel>>() {

                override fun onNext(result: BaseModel<MemberUpgradeModel>) {
                    if (result.code == 0) {
                        v.getMemberBuyListSuccess(result.data)
                    }
                }

                override fun onFail(error: NetError) {
                }
            })
    }

    /**
     * 新增会员权益升级/购买订单
     */
    fun createOrder(bean: OrderBuyBean) {
        val searchString: String = Gson().toJson(bean)
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            searchString
        )
        // The progress dialog is hidden on failure and on every response before the code check, so
        // a non-zero code ends with the dialog closed and no order passed on.
        Api.getDyService().createOrder(requestBody).compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler()).compose(v.bindToLifecycle())
            .subscribe(object : ApiSubscriber<BaseModel<PayResultModel>>() {

                override fun onFail(error: NetError) {
                    v.hideProgressDialog()
                }

                override fun onNext(result: BaseModel<PayResultModel>) {
                    v.hideProgressDialog()
                    if (result.code == 0) {
                        v.createOrderSuccess(result.data)
                    }
                }
            })
    }

    /**
     * 谷歌支付成功后发送回调给后台最终修改订单信息
     */
    fun googlePayCallback(bean: OrderBuyBean) {
        val searchString: String = Gson().toJson(bean)
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            searchString
        )
        Api.getDyService().googlePayCallback(requestBody).compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindToLifecycle())
            .subscribe(object : ApiSubscriber<BaseModel<PayResultModel>>() {
                // A failure is reported to the view without hiding the dialog here, while a
                // non-zero code in onNext only hides the dialog.
                override fun onFail(error: NetError) {
                    XLog.e("---------------谷歌支付返回onFail")
                    v.googlePayCallbackonFail()
                }

                override fun onNext(result: BaseModel<PayResultModel>) {
                    XLog.e("---------------谷歌支付成功${result}")
                    if (result.code == 0) {
                        v.googlePayCallbackSuccess()
                    } else {
                        v.hideProgressDialog()
                    }
                }
            })
    }

    /**
     * 检测google支付后的用户信息
     */
    fun getUserInfo(bean: BaseInfoBean) {
        val searchString: String =Gson().toJson(bean)
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            searchString
        )
        // The dialog is hidden on both paths. On code 0 with non-null data, the user is handed to
        // User.getInstance().loginSuccess before the view's loginSuccess runs.
        Api.getDyService().getUserInfo(requestBody).compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindToLifecycle())
            .subscribe(object : ApiSubscriber<BaseModel<MUser>>() {
                override fun onNext(result: BaseModel<MUser>) {
                    v.hideProgressDialog()
                    if (result.code == 0 && result.data!=null) {
                        User.getInstance().loginSuccess(result.data)
                        v.loginSuccess()
                    }
                }

                override fun onFail(error: NetError) {
                    v.hideProgressDialog()
                }

            })
    }
}
