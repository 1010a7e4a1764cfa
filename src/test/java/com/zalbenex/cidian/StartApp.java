/*
 * Builds the splash activity and moves the main looper's clock past its delayed start. It then
 * builds whatever activity the splash started, in its place. The main screen gets a few seconds of
 * wall time while the looper keeps being idled, so server answers arriving on other threads can
 * reach the UI. Only after that is the window drawn and the results printed.
 */
package com.zalbenex.cidian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import com.zalbenex.cidian.ui.WelActivity;
import com.zalbenex.cidian.util.SharePreferceUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): stubs/server, then the app from its launcher; the splash hands over to MainActivity, whose
 * screen is written to app/target/start-screen.png and whose visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(WelActivity.class).setup().get();
        // Advances the looper's clock by 3 s, so posts delayed up to that long run now. follow
        // fails if the splash started nothing by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Activity main = follow(splash);
        // Runs for about 4 s of real time, moving the looper clock in 100 ms steps with 50 ms
        // sleeps between them.
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = main.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, so the decor view must have been
        // laid out with a real size by this point.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Uses the build.out property as the folder, falling back to a relative "target" folder.
        File png = new File(System.getProperty("build.out", "target"), "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + main.getClass().getSimpleName() + ", screenshot " + png);
        // Prints true when a non-empty USER_TOKEN was stored while the app started.
        System.out.println("Guest token kept: " + !SharePreferceUtils.getString("USER_TOKEN").isEmpty());
        System.out.println("Texts: " + texts(root));
    }
}
