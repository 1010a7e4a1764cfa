// Stands in for the app maker's changed XDroidMvp library (cn.droidlover.xdroidmvp).
package cn.droidlover.xdroidmvp.mvp;

/** A view (activity or fragment) driven by a presenter of type P. */
public interface IView<P> {
}
