// Stands in for the app maker's changed XDroidMvp library (cn.droidlover.xdroidmvp).
package cn.droidlover.xdroidmvp.net;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.UnknownHostException;

import io.reactivex.subscribers.ResourceSubscriber;

/** Receives a reply in onNext; any failure reaches onFail once, as a NetError. */
public abstract class ApiSubscriber<T extends IModel> extends ResourceSubscriber<T> {

    @Override
    public void onError(Throwable e) {
        NetError error;
        if (e instanceof NetError) error = (NetError) e;
        else if (e instanceof UnknownHostException || e instanceof ConnectException) error = new NetError(e, NetError.NoConnectError);
        else if (e instanceof JsonParseException || e instanceof JSONException) error = new NetError(e, NetError.ParseError);
        else error = new NetError(e, NetError.OtherError);
        onFail(error);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onFail(NetError error);
}
