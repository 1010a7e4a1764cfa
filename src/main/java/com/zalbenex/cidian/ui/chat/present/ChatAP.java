/*
 * Presenter for the chat screen that sends two requests and reports each outcome back to the bound
 * ChatActivity. uploadFile posts a local file as a multipart form part, then calls the view with
 * the returned url and the caller's uuid, or reports failure with that same uuid. getBuyVoice
 * signs an order bean, posts it as JSON and hides the progress dialog before handing over the
 * result. Both chains pass through the library's API transformer and scheduler and are tied to the
 * view through bindToLifecycle.
 */
package com.zalbenex.cidian.ui.chat.present;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.util.AppUtil;

import com.zalbenex.cidian.net.Api;
import com.zalbenex.cidian.reqBean.ReqBeanUtils;
import com.zalbenex.cidian.ui.chat.activity.ChatActivity;
import com.zalbenex.cidian.ui.mine.model.OrderBuyBean;
import com.google.gson.Gson;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ChatAP extends XPresent<ChatActivity>
{
    public void uploadFile(String filePath,String uuid)
    {


        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        File file = new File(filePath);

        // The file is sent as generic binary whatever its extension, and it is read when the
        // request body is written, so it must still exist when the upload runs.
        RequestBody imageBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        builder.addFormDataPart("file", file.getName(), imageBody);

        // Only one part was added, so part(0) is the "file" part, and that single part is sent.
        Api.getDyServices().uploadFile(builder.build().part(0))
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {

                    // A failed upload hands the uuid back too, so the view can mark its pending item.
                    @Override
                    protected void onFail(NetError error) {
                        getV().uploadFileFail(uuid);
                    }

                    @Override
                    public void onNext(BaseModel result) {
                        // A null result or any non-zero code counts as failure; the url is read
                        // only when the code is 0.
                        if (result!=null&&result.code==0)
                            getV().uploadFile(result.url,uuid);
                        else
                            getV().uploadFileFail(uuid);
                    }
                });
    }

    public void getBuyVoice(OrderBuyBean bean)
    {
        // The sign is computed from the bean and stored on it before serialization, so the JSON
        // body carries it.
        bean.sign=AppUtil.md5(ReqBeanUtils.getObjectBean(bean));
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Api.getDyServices().getBuyVoice(requestBody)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the view only loses its dialog; no failure callback reaches
                        // it.
                        getV().hideProgressDialog();
                    }
                    @Override
                    public void onNext(BaseModel result) {
                        getV().hideProgressDialog();
                        // The result is passed on as received, without checking its code.
                        getV().getBuyVoiceSuccess(result);
                    }
                });
    }
}
