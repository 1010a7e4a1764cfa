// Stands in for the app maker's changed XDroidMvp library (cn.droidlover.xdroidmvp).
package cn.droidlover.xdroidmvp.imageloader;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Hands out the image loader, which works through Glide. */
public class ILFactory {
    private static final ILoader loader = new ILoader() {
        @Override
        public void loadCircle(String url, ImageView target, Options options) {
            if (target == null || TextUtils.isEmpty(url)) return;
            Glide.with(target).load(url).circleCrop().into(target);
        }
    };

    public static ILoader getLoader() {
        return loader;
    }
}
