// Stands in for the app maker's changed XDroidMvp library (cn.droidlover.xdroidmvp).
package cn.droidlover.xdroidmvp.mvp;

import java.lang.ref.WeakReference;

/** A presenter that reaches its view through getV(). */
public class XPresent<V extends IView> implements IPresent<V> {
    private WeakReference<V> v;
    private boolean attached;

    @Override
    public void attachV(V view) {
        v = new WeakReference<>(view);
        attached = true;
    }

    /**
     * Marks the view gone but keeps the weak reference: replies of requests not bound to the
     * lifecycle may still arrive, and their callbacks read getV() without a null check.
     */
    @Override
    public void detachV() {
        attached = false;
    }

    @Override
    public boolean hasV() {
        return attached && v != null && v.get() != null;
    }

    protected V getV() {
        return v == null ? null : v.get();
    }
}
