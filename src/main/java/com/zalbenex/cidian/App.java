package com.zalbenex.cidian;

import android.graphics.Typeface;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.BaseApplication;
import cn.droidlover.xdroidmvp.net.XApi;

import com.zalbenex.cidian.util.SharePreferceUtils;

/**
 * The application: keeps the instance, loads the pinyin typeface once and adds the signed-in
 * user's token to every request.
 */
public class App extends BaseApplication {
    private static App instance;
    private Typeface typeface;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        typeface = Typeface.createFromAsset(getAssets(), "fonts/GB Pinyinok-B.ttf");
        // The token is read per request, so a login or logout applies to the next call.
        XApi.addInterceptor(chain -> {
            String token = SharePreferceUtils.getUserToken(this);
            if (TextUtils.isEmpty(token)) return chain.proceed(chain.request());
            return chain.proceed(chain.request().newBuilder().header("token", token).build());
        });
    }

    /** The pinyin font, used on pinyin texts and wheels. */
    public Typeface getTypeface() {
        return typeface;
    }
}
