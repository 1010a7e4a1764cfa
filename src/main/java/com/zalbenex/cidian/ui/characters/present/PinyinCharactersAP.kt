/*
 * Presenter for the pinyin-characters screen that loads the pinyin directory and paged character
 * results for a pinyin. The character request is signed first: the bean is hashed with MD5 into
 * its sign field, and only then does Gson turn it into the JSON body. The directory request sends
 * no body.
 */
package com.zalbenex.cidian.ui.characters.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi
import cn.droidlover.xdroidmvp.util.AppUtil

import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.CharactersReqBean
import com.zalbenex.cidian.reqBean.PinYinCharacterBean
import com.zalbenex.cidian.reqBean.ReqBeanUtils
import com.zalbenex.cidian.ui.characters.activity.PinyinCharactersActivity
import com.zalbenex.cidian.ui.characters.bean.PinYinCharactersModel
import com.zalbenex.cidian.ui.characters.bean.PinYinDirectoryModel
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class PinyinCharactersAP : XPresent<PinyinCharactersActivity>() {

    fun getPinyinFindDetails(bean: CharactersReqBean) {
        Api.getDyService().pinyinFindDetails
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler(v))
            .subscribe(object : ApiSubscriber<BaseModel<PinYinDirectoryModel>>() {

                override fun onFail(error: NetError) {
                    v.hideProgressDialog()
                }

                override fun onNext(t: BaseModel<PinYinDirectoryModel>) {
                    v.hideProgressDialog()
                   if (t.code==0) v.getPinYinDirectoryDetailSuccess(t.data)

                }
            })
    }

    fun getPinyinFindCharacter(bean:PinYinCharacterBean){
        // The sign must be set before serialization so that it is included in the JSON; its value
        // is the MD5 of what ReqBeanUtils.getObjectBean builds from the bean.
        bean.sign=AppUtil.md5(ReqBeanUtils.getObjectBean(bean))
        val json = Gson().toJson(bean)
        val body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json)
        Api.getDyService().getPinyinFindCharacterPage(body)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler(v))
            .subscribe(object : ApiSubscriber<BaseModel<PinYinCharactersModel>>() {
                // Network errors and non-zero response codes both reach the same failure callback
                // on the view.
                override fun onFail(error: NetError) {
                    v.getPinyinFindCharacterFail()
                }

                override fun onNext(t: BaseModel<PinYinCharactersModel>) {
                    if (t.code==0) v.getPinyinFindCharacterSuccess(t.data) else v.getPinyinFindCharacterFail()
                }
            })
    }

}
