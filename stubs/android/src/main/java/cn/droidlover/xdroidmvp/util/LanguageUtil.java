// Stands in for the app maker's changed XDroidMvp library (cn.droidlover.xdroidmvp).
package cn.droidlover.xdroidmvp.util;

/** Text preparation for Html.fromHtml. */
public class LanguageUtil {
    /** Null becomes ""; line breaks become <br> so that fromHtml keeps them. */
    public static String parseContent(String content) {
        if (content == null) return "";
        return content.replace("\r\n", "<br>").replace("\n", "<br>");
    }
}
