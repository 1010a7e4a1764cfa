// Stands in for the app maker's changed XDroidMvp library (cn.droidlover.xdroidmvp).
package cn.droidlover.xdroidmvp.bean;

/** An event posted through EventBus: a tag naming it, plus a message and data. */
public class EventBusModel {
    private String tag;
    private String msg;
    private String data;

    public String getTag() { return tag; }

    public void setTag(String tag) { this.tag = tag; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }

    public String getData() { return data; }

    public void setData(String data) { this.data = data; }
}
