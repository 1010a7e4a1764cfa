// Stands in for the app maker's changed XDroidMvp library (cn.droidlover.xdroidmvp).
package cn.droidlover.xdroidmvp.bean;

import cn.droidlover.xdroidmvp.net.IModel;

/** The server's reply envelope, filled by Gson. */
public class BaseModel<T> implements IModel {
    public int code;
    public String msg;
    public T data;
    public String url;
    public String uuid;
    public String img;
}
