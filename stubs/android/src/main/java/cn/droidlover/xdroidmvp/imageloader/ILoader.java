// Stands in for the app maker's changed XDroidMvp library (cn.droidlover.xdroidmvp).
package cn.droidlover.xdroidmvp.imageloader;

import android.widget.ImageView;

/** Loads images into views. */
public interface ILoader {
    /** Load options; null means the defaults. */
    class Options {
    }

    void loadCircle(String url, ImageView target, Options options);
}
