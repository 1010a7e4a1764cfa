// Stands in for the app maker's changed XDroidMvp library (cn.droidlover.xdroidmvp).
package cn.droidlover.xdroidmvp.base;

/** A click callback: each user overrides the forms it needs, the rest do nothing. */
public abstract class SimpleListener<T> {
    public void onClick() {}

    public void onClick(int position) {}

    public void onClick(String s) {}

    public void onClick(T t) {}

    public void onClick(int position, String type) {}

    public void onClick(String a, String b, String c) {}

    public void onClick(float x, float y) {}
}
