/*
 * Presenter for the character-word screen: it fetches stroke-count word lists and component-based
 * character data for the attached activity. Each method serializes a request bean with Gson into a
 * JSON body and passes the service call through the API transformer and a scheduler. It forwards
 * the response data only when the code is 0. The two component lookups use the scheduler without
 * the view argument.
 */
package com.zalbenex.cidian.ui.characters.present

import cn.droidlover.xdroidmvp.bean.BaseModel
import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.zalbenex.cidian.net.Api
import com.zalbenex.cidian.reqBean.CharactersReqBean
import com.zalbenex.cidian.reqBean.SearchReqBean
import com.zalbenex.cidian.ui.characters.activity.CharactersWordActivity
import com.zalbenex.cidian.ui.characters.bean.CharactersModel
import com.zalbenex.cidian.ui.characters.bean.CharactersTwoModel
import com.zalbenex.cidian.ui.characters.bean.CharactersWordModel
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class CharacterWordAP : XPresent<CharactersWordActivity>() {

    /**获取笔画数列表*/
    fun getStrokesList(bean:SearchReqBean){
        val json = Gson().toJson(bean)
        val body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json)
        // Stroke-list requests use the SearchReqBean from the reqBean package, not the home-model
        // one that AllRetrievalAP sends.
        Api.getDyService().getStrokesWordList(body)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler(v))
            .subscribe(object :ApiSubscriber<BaseModel<MutableList<CharactersWordModel?>>>(){
                override fun onFail(error: NetError) {
                    v.hideProgressDialog()
                }

                override fun onNext(t: BaseModel<MutableList<CharactersWordModel?>>) {
                    v.hideProgressDialog()
                    if (t.code==0){
                        // The response list has nullable elements and is cast to a list of word
                        // models for the view.
                        v.getStrokesListSuccess(t.data as List<CharactersWordModel>)
                    }
                }

            })
    }

    /**合体字笔顺*/
    fun getStrokesMatchComponent(bean: CharactersReqBean){
        val json = Gson().toJson(bean)
        val body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json)
        // Same flow as the stroke list, but the result is a list of character models passed to the
        // view's match-component callback.
        Api.getDyService().getStrokesMatchComponent(body)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler(v))
            .subscribe(object :ApiSubscriber<BaseModel<MutableList<CharactersModel?>>>(){
                override fun onFail(error: NetError) {
                    v.hideProgressDialog()
                }

                override fun onNext(t: BaseModel<MutableList<CharactersModel?>>) {
                    v.hideProgressDialog()
                    if (t.code==0){
                        v.getStrokesMatchComponentSuccess(t.data as List<CharactersModel>)
                    }
                }
            })
    }

    /**获取单个组件子汉字*/
    fun getSingleComponentCharacter(bean: CharactersReqBean){
        val json = Gson().toJson(bean)
        val body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json)
        Api.getDyService().getSingleComponentCharacter(body)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .subscribe(object :ApiSubscriber<BaseModel<CharactersTwoModel>>(){
                override fun onFail(error: NetError) {
                    v.hideProgressDialog()
                }

                override fun onNext(t: BaseModel<CharactersTwoModel>) {
                    v.hideProgressDialog()
                    if (t.code==0){
                        // A single CharactersTwoModel object, not a list, is forwarded to the
                        // view.
                        v.getSingleComponentCharacterSuccess(t.data)
                    }
                }
            })
    }

    /**获取多个组件子汉字*/
    fun getManyComponentCharacter(bean: CharactersReqBean){
        val json = Gson().toJson(bean)
        val body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json)
        Api.getDyService().getManyComponentCharacter(body)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .subscribe(object :ApiSubscriber<BaseModel<CharactersTwoModel>>(){
                // A failure here produces no call on the view at all.
                override fun onFail(error: NetError) {
                }

                override fun onNext(t: BaseModel<CharactersTwoModel>) {
                    if (t.code==0){
                        v.getManyComponentCharacterSuccess(t.data)
                    }
                }
            })
    }


}
