/*
 * Loads the word list of one directory entry for the menu-word screen. The DirectorDirBean is
 * posted as JSON. The activity then gets either the data, when the code is 0 and data is present,
 * or a failure callback on a network error.
 */
package com.zalbenex.cidian.ui.home.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.ui.home.activity.MenuWordActivity
import com.zalbenex.cidian.ui.home.model.DirWordListData
import com.zalbenex.cidian.ui.home.model.DirectorDirBean
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class MenuWordAP:XPresent<MenuWordActivity>() {
    //获取目录list
    fun getDirectoryDirWordList(bean: DirectorDirBean) {
        val json = Gson().toJson(bean)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        Api.getDyService().getDirectoryDirWordList(body)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler(v))
            .subscribe(object : ApiSubscriber<BaseModel<DirWordListData>>() {
                override fun onNext(result: BaseModel<DirWordListData>) {
                    if (result.code == 0 && result.data != null)
                            // The !! cannot throw, because this line runs only after the null
                            // check on the line above.
                            v.getDirectoryDirWordListSuccess(result.data!!)
                }

                // A reply with a nonzero code or null data triggers neither callback. Only network
                // errors reach this fail path.
                override fun onFail(error: NetError) {
                    v.getDirectoryDirWordListFail()
                }
            })
  }
}
