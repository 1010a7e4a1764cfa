// Stands in for the app maker's changed XDroidMvp library (cn.droidlover.xdroidmvp).
package cn.droidlover.xdroidmvp.net;

/** Marks a reply model that XApi's transformers accept. */
public interface IModel {
}
