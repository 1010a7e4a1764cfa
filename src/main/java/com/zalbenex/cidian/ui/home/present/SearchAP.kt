/*
 * Presenter for the search screen that runs a user search, loads the search list and deletes
 * search entries. userSearch and delSearch post their SearchReqBean as JSON, while searchList
 * sends no body. Every reply and every failure closes the progress dialog. The activity hears of a
 * result only when the code is 0.
 */
package com.zalbenex.cidian.ui.home.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.ui.home.activity.SearchActivity
import com.zalbenex.cidian.ui.home.model.SearchData
import com.zalbenex.cidian.ui.home.model.SearchList
import com.zalbenex.cidian.ui.home.model.SearchReqBean
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class SearchAP : XPresent<SearchActivity>(){
  fun   userSearch(bean:SearchReqBean){
      val json= Gson().toJson(bean)
      val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
    Api.getDyService().userSearch(body)
        .compose(XApi.getApiTransformer())
        .compose(XApi.getScheduler(v))
        .subscribe(object : ApiSubscriber<BaseModel<SearchData>>() {
            override fun onNext(result: BaseModel<SearchData>) {
                v.hideProgressDialog()
                if (result.code==0)
                    // Only the code is checked before data is passed on, so searchSuccess may
                    // receive null.
                    v.searchSuccess(result.data)
            }
            override fun onFail(error: NetError) {
                v.hideProgressDialog()
            }
        })
  }
    // 获取搜索列表
    fun   searchList(){
        Api.getDyService().searchList()
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindToLifecycle<BaseModel<List<SearchList>>>())
            .subscribe(object : ApiSubscriber<BaseModel<List<SearchList>>>() {
                override fun onNext(result: BaseModel<List<SearchList>>) {
                    v.hideProgressDialog()
                    if (result.code==0)
                        // Same rule as the search: code 0 decides, and data is forwarded even when
                        // it is null.
                        v.searchListSuccess(result.data)
                }
                override fun onFail(error: NetError) {
                    v.hideProgressDialog()
                }
            })
    }

    //删除搜索
    fun   delSearch(bean:SearchReqBean){
        // The request body is built the same way as in userSearch, from the same kind of bean.
        val json= Gson().toJson(bean)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        Api.getDyService().delSearch(body)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindToLifecycle<BaseModel<*>>())
            .subscribe(object : ApiSubscriber<BaseModel<*>>() {
                override fun onNext(result: BaseModel<*>) {
                    v.hideProgressDialog()
                    if (result.code==0)
                        // No payload is passed on; the activity is only told that the delete went
                        // through.
                        v.delSearchSuccess()
                }
                override fun onFail(error: NetError) {
                    v.hideProgressDialog()
                }
            })
    }

}
