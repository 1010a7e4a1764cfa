// Stands in for the app maker's changed XDroidMvp library (cn.droidlover.xdroidmvp).
package cn.droidlover.xdroidmvp.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** JSON through Gson. */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static String objectToString(Object object) {
        return gson.toJson(object);
    }

    /** The parsed bean, or null when the text is null or not valid JSON for it. */
    public static <T> T getSingleBean(String json, Class<T> cls) {
        if (json == null) return null;
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** A mutable list from a JSON array of strings; empty when the text is null or invalid. */
    public static List<String> getStringList(String json) {
        List<String> list = null;
        if (json != null) {
            try {
                list = gson.fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
            } catch (JsonParseException ignored) {
            }
        }
        return list == null ? new ArrayList<>() : list;
    }
}
