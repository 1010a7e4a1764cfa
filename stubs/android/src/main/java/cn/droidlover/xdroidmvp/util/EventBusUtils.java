// Stands in for the app maker's changed XDroidMvp library (cn.droidlover.xdroidmvp).
package cn.droidlover.xdroidmvp.util;

import org.greenrobot.eventbus.EventBus;

import cn.droidlover.xdroidmvp.bean.EventBusModel;

/** Posts and subscribes through the default EventBus. */
public class EventBusUtils {
    public static void sendEvent(EventBusModel event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
    }
}
