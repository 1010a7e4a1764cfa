// Stands in for the app maker's changed XDroidMvp library (cn.droidlover.xdroidmvp).
package cn.droidlover.xdroidmvp.mvp;

/** A presenter attached to its view. */
public interface IPresent<V> {
    void attachV(V view);

    void detachV();

    boolean hasV();
}
