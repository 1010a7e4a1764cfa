package com.zalbenex.cidian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;

/** What the tests share: stubs/server started once per JVM, and ways to run the app's screens against it. */
public abstract class AppTest {

    static {
        startServer();
    }

    /** Starts stubs/server on a free port and points the app at it through the setting cidian.server. */
    public static synchronized void startServer() {
        if (System.getProperty("cidian.server") != null) return;
        try {
            int port;
            try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
            File outbox = new File(System.getProperty("java.io.tmpdir"), "cidian-outbox-" + port);
            Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-Doutbox=" + outbox, "-cp", System.getProperty("java.class.path"), "stubserver.Main", String.valueOf(port))
                    .inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            for (int i = 0; ; i++) {
                try (Socket ignored = new Socket("127.0.0.1", port)) { break; } catch (Exception e) {
                    if (i > 300) throw e;
                    Thread.sleep(50);
                }
            }
            System.setProperty("cidian.outbox", outbox.getPath());
            System.setProperty("cidian.server", "http://127.0.0.1:" + port + "/");
        } catch (Exception e) {
            throw new IllegalStateException("stubs/server did not start", e);
        }
    }

    /** Waits until the image view is shown with a loaded picture (the app sets no placeholder on these). */
    public static void waitForPicture(View image) {
        waitFor(() -> image.getVisibility() == View.VISIBLE && ((android.widget.ImageView) image).getDrawable() != null);
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Starts the activity that the given one started last, as Android would. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity started");
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(c, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Before each test: empties the app's SharedPreferences (SharePreferceUtils and SharedPref would otherwise keep the
     * first test's instance) and drops the activities of earlier tests from the event bus and the activity stack.
     */
    @org.junit.Before
    public void freshPrefs() {
        reset(com.zalbenex.cidian.util.SharePreferceUtils.class, "preferences");
        reset(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        reset(com.zalbenex.cidian.util.AppManager.class, "instance");
        reset(cn.droidlover.xdroidmvp.cache.SharedPref.class, "instance");
        com.zalbenex.cidian.App.getInstance().getSharedPreferences("zalbenex", 0).edit().clear().commit();
    }

    private static void reset(Class<?> c, String staticField) {
        try {
            java.lang.reflect.Field f = c.getDeclaredField(staticField);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts JSON to stubs/server as the app does (token header when given) and returns the envelope. */
    public static com.google.gson.JsonObject post(String path, String json, String token) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("cidian.server") + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null) c.setRequestProperty("token", token);
            c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return com.google.gson.JsonParser.parseString(new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The first visible text view under the view showing exactly the text, or null. */
    public static TextView withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Waits until the text shows under the view, then taps it (its nearest view that takes clicks). */
    public static void tap(View root, String text) {
        waitFor(() -> withText(root, text) != null);
        View v = withText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Waits until the latest dialog shown is one of the given class and still showing, and returns it. */
    public static <T extends android.app.Dialog> T dialog(Class<T> c) {
        waitFor(() -> c.isInstance(org.robolectric.shadows.ShadowDialog.getLatestDialog())
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        return c.cast(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    /**
     * Taps the opener until the language dialog lists the languages (its screen asks the server for them as it opens and
     * pushes them to the dialog on each tap), then lays the list out and returns it.
     */
    public static androidx.recyclerview.widget.RecyclerView languages(View opener) {
        androidx.recyclerview.widget.RecyclerView[] list = new androidx.recyclerview.widget.RecyclerView[1];
        waitFor(() -> {
            opener.performClick();
            list[0] = dialog(com.zalbenex.cidian.dialog.UILanguageDialog.class).findViewById(R.id.languageRecyclerView);
            return list[0].getAdapter().getItemCount() > 1;
        });
        list[0].measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list[0].layout(0, 0, 800, list[0].getMeasuredHeight());
        return list[0];
    }

    /** Logs a new guest in at the server and keeps its token where the app reads it (pref USER_TOKEN). */
    public static String guest() {
        okhttp3.Request req = new okhttp3.Request.Builder().url(System.getProperty("cidian.server") + "user/guestLogin")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{}")).build();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(req).execute()) {
            String token = com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("token").getAsString();
            com.zalbenex.cidian.util.SharePreferceUtils.setString("USER_TOKEN", token);
            return token;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
