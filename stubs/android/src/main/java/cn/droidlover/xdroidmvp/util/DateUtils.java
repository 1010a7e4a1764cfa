// Stands in for the app maker's changed XDroidMvp library (cn.droidlover.xdroidmvp).
package cn.droidlover.xdroidmvp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date text conversions. */
public class DateUtils {
    /** "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd HH:mm"; other text is returned as is, null as "". */
    public static String strToDateStr3(String str) {
        if (str == null) return "";
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            in.setLenient(false);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(in.parse(str));
        } catch (ParseException e) {
            return str;
        }
    }
}
