/*
 * Presenter for MyScoreActivity with the four server calls of the points screen: the package list,
 * one history page, order creation and the report of a Google Play payment. body turns each
 * request bean into a UTF-8 JSON body, and each call is scheduled through XApi.getScheduler with
 * the view. A reply counts as success only with code 0. The purchase path is createOrder, then the
 * Play flow in the activity, then googlePayCallback.
 */
package com.zalbenex.cidian.ui.mine.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.reqBean.CharactersReqBean
import com.zalbenex.cidian.ui.mine.activity.MyScoreActivity
import com.zalbenex.cidian.ui.mine.model.OrderBuyBean
import com.zalbenex.cidian.ui.mine.model.PayResultModel
import com.zalbenex.cidian.ui.mine.model.ScoreModel
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class MyScoreAP : XPresent<MyScoreActivity>() {

    private fun body(bean: Any): RequestBody {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(bean))
    }

    /** Balance and the point packages on sale. */
    fun getScoreBuyList(bean: BaseInfoBean) {
        Api.getDyService().getScoreBuyList(body(bean))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler(getV()))
                .subscribe(object : ApiSubscriber<BaseModel<ScoreModel>>() {
                    // On failure only the dialog closes, so the balance and packages keep what
                    // they showed.
                    override fun onFail(error: NetError) {
                        v.hideProgressDialog()
                    }

                    override fun onNext(result: BaseModel<ScoreModel>) {
                        v.hideProgressDialog()
                        if (result.code == 0 && result.data != null) {
                            v.getScoreBuyListSuccess(result.data)
                        }
                    }
                })
    }

    /** One page of the points history. */
    fun getUserScoreDetail(bean: CharactersReqBean) {
        // Does not touch the progress dialog; the activity's success and fail callbacks close its
        // refresh and load-more indicators.
        Api.getDyService().getUserScoreDetail(body(bean))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler(getV()))
                .subscribe(object : ApiSubscriber<BaseModel<ScoreModel>>() {
                    // A network error and a rejected reply both call the fail handler, which steps
                    // mPage back after a failed load-more.
                    override fun onFail(error: NetError) {
                        v.getUserScoreDetailFail()
                    }

                    override fun onNext(result: BaseModel<ScoreModel>) {
                        if (result.code == 0 && result.data != null) {
                            v.getUserScoreDetailSuccess(result.data)
                        } else {
                            v.getUserScoreDetailFail()
                        }
                    }
                })
    }

    fun createOrder(bean: OrderBuyBean) {
        Api.getDyService().createOrder(body(bean))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler(getV()))
                .subscribe(object : ApiSubscriber<BaseModel<PayResultModel>>() {
                    // If the order cannot be created, only the dialog closes and the Play flow
                    // never starts.
                    override fun onFail(error: NetError) {
                        v.hideProgressDialog()
                    }

                    override fun onNext(result: BaseModel<PayResultModel>) {
                        v.hideProgressDialog()
                        // A reply without data is ignored, because the activity needs the order
                        // code to launch billing.
                        if (result.code == 0 && result.data != null) {
                            v.createOrderSuccess(result.data)
                        }
                    }
                })
    }

    /** Tells the server that Google Play took the payment. */
    fun googlePayCallback(bean: OrderBuyBean) {
        Api.getDyService().googlePayCallback(body(bean))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler(getV()))
                .subscribe(object : ApiSubscriber<BaseModel<PayResultModel>>() {
                    // On failure the dialog closes, but the activity gets no callback.
                    override fun onFail(error: NetError) {
                        v.hideProgressDialog()
                    }

                    override fun onNext(result: BaseModel<PayResultModel>) {
                        v.hideProgressDialog()
                        // Success needs only code 0, not data; the activity then reloads the
                        // balance and history.
                        if (result.code == 0) {
                            v.googlePayCallbackSuccess()
                        }
                    }
                })
    }
}
