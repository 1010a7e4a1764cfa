/*
 * Builds and caches the Retrofit clients for DyService. getDyService picks its base URL from the
 * debug flag and a stored setting, while getDyServices uses API_BASE_URL1 when it creates its
 * client. Each method creates its instance once, under a lock on Api.class, and then returns that
 * same object.
 */
package com.zalbenex.cidian.net;

import cn.droidlover.xdroidmvp.net.XApi;

import com.zalbenex.cidian.constant.IntConstant;
import com.zalbenex.cidian.util.SharePreferceUtils;

public class Api {
    /**
     * Both base URLs read the same "cidian.server" system property, so when it is set they are
     * equal and the server switch below makes no difference. When it is not set, each URL falls
     * back to its own default.
     */
    public static final String API_BASE_URL1 = System.getProperty("cidian.server", "http://203.0.113.10:3023/");
    public static final String API_BASE_URL2 = System.getProperty("cidian.server", "https://api.example/");
    public static final String API_CHAT_URL = "203.0.113.10";
    public static final String API_UPDATE_URL = "http://203.0.113.10:3023/";
    private static DyService dyService, dyServices;

    public static DyService getDyService() {
        String baseUrl;
        //调试包可通过本地设置切换服务器
        if (IntConstant.Debug){
            // Only the value 1 selects API_BASE_URL2. Any other value, including the 0 passed as
            // the fallback, selects API_BASE_URL1.
            int service = SharePreferceUtils.getInt("service",0);
            if (service == 1){
                baseUrl = API_BASE_URL2;
            }else {
                baseUrl = API_BASE_URL1;
            }
        }else {
            baseUrl = API_BASE_URL2;
        }
        // The base URL chosen above only takes effect on the first call. Once the instance is
        // cached, later changes to the "service" setting are not picked up here.
        if (dyService == null) {
            synchronized (Api.class) {
                if (dyService == null) {
                    dyService = XApi.getInstance().getRetrofit(baseUrl, true).create(DyService.class);
                }
            }
        }
        return dyService;
    }

    public static DyService getDyServices() {
        if (dyServices == null) {
            synchronized (Api.class) {
                if (dyServices == null) {
                    dyServices = XApi.getInstance().getRetrofit(API_BASE_URL1, true).create(DyService.class);
                }
            }
        }
        return dyServices;
    }
}
