// Stands in for the app maker's changed XDroidMvp library (cn.droidlover.xdroidmvp).
package cn.droidlover.xdroidmvp.net;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.bean.EventBusModel;
import cn.droidlover.xdroidmvp.util.EventBusUtils;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit services over one shared OkHttp client, and the transformers every request goes through. */
public class XApi {
    /** The envelope code of a reply whose token is unknown or no longer valid. */
    public static final int CODE_TOKEN_INVALID = 401;

    private static XApi instance;
    private static final List<Interceptor> interceptors = new ArrayList<>();

    private final Map<String, Retrofit> retrofits = new HashMap<>();
    private OkHttpClient client;

    public static synchronized XApi getInstance() {
        if (instance == null) instance = new XApi();
        return instance;
    }

    /** Adds an interceptor (e.g. request headers) to the shared client; services made later use it. */
    public static synchronized void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        if (instance != null) {
            instance.client = null;
            instance.retrofits.clear();
        }
    }

    public Retrofit getRetrofit(String baseUrl, boolean useRx) {
        synchronized (XApi.class) {
            String key = baseUrl + useRx;
            Retrofit retrofit = retrofits.get(key);
            if (retrofit == null) {
                Retrofit.Builder builder = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(getClient())
                        .addConverterFactory(GsonConverterFactory.create());
                if (useRx) builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                retrofit = builder.build();
                retrofits.put(key, retrofit);
            }
            return retrofit;
        }
    }

    private OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);
            for (Interceptor i : interceptors) builder.addInterceptor(i);
            client = builder.build();
        }
        return client;
    }

    /** Passes every reply on whatever its code; a token-invalid reply also posts LOGIN_POP. */
    public static <T extends IModel> FlowableTransformer<T, T> getApiTransformer() {
        return upstream -> upstream.doOnNext(model -> {
            if (model instanceof BaseModel && ((BaseModel<?>) model).code == CODE_TOKEN_INVALID) {
                EventBusModel event = new EventBusModel();
                event.setTag("LOGIN_POP");
                event.setMsg(((BaseModel<?>) model).msg);
                EventBusUtils.sendEvent(event);
            }
        });
    }

    /** Runs the request on the io scheduler and delivers on the main thread. */
    public static <T extends IModel> FlowableTransformer<T, T> getScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** As getScheduler(), and stops delivering once the view's lifecycle ends. */
    public static <T extends IModel> FlowableTransformer<T, T> getScheduler(LifecycleProvider view) {
        return upstream -> {
            Flowable<T> f = upstream.compose(XApi.<T>getScheduler());
            return view == null ? f : f.compose(view.<T>bindToLifecycle());
        };
    }
}
