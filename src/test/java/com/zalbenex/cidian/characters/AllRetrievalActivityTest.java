/*
 * Drives the character search screen in each mode chosen by the TYPE extra: pinyin wheels,
 * handwriting pad, photo and voice. Each test opens the screen through open, which waits until the
 * first wheel is filled and busy() is false. It then feeds input as a user would: taps, strokes, a
 * picture file or a long press. Results are checked through candidates and words, which read the
 * two result lists filled from stubs/server answers. The last test covers the empty and failing
 * paths.
 */
package com.zalbenex.cidian.characters;

import static com.zalbenex.cidian.search.SearchActivityTest.busy;
import static com.zalbenex.cidian.search.SearchActivityTest.click;
import static com.zalbenex.cidian.search.SearchActivityTest.items;
import static com.zalbenex.cidian.search.SearchActivityTest.layout;
import static com.zalbenex.cidian.search.SearchActivityTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import cn.droidlover.xdroidmvp.contrarywind.view.WheelPinyinView;
import com.zalbenex.cidian.AppTest;
import com.zalbenex.cidian.R;
import com.zalbenex.cidian.reqBean.PinYinCharacterBean;
import com.zalbenex.cidian.ui.characters.activity.AllRetrievalActivity;
import com.zalbenex.cidian.ui.characters.bean.CharactersModel;
import com.zalbenex.cidian.ui.home.model.DailyWordInfo;
import com.zalbenex.cidian.view.widget.GraffitiView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class AllRetrievalActivityTest extends AppTest {

    /**
     * Starts the screen with TYPE set to the mode. It waits until the first wheel holds more than
     * one entry and busy() is false, so the first request has landed, then runs layout on the
     * activity before returning it.
     */
    static AllRetrievalActivity open(String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AllRetrievalActivity.class).putExtra("TYPE", type);
        AllRetrievalActivity a = Robolectric.buildActivity(AllRetrievalActivity.class, i).setup().get();
        WheelPinyinView w = a.findViewById(R.id.wheelView1);
        waitFor(() -> w.getAdapter().getItemsCount() > 1 && !busy());
        layout(a);
        return a;
    }

    /**
     * The names of the characters in the candidate list, read from the adapter's items.
     */
    static List<String> candidates(Activity a) {
        return items(a.findViewById(R.id.wordRecyclerView)).stream().map(c -> ((CharactersModel) c).characterName).toList();
    }

    /**
     * The word names in the result list, in adapter order.
     */
    static List<String> words(Activity a) {
        return items(a.findViewById(R.id.mRecyclerView)).stream().map(w -> ((DailyWordInfo) w).wordName).toList();
    }

    /** Taps the wheel the given number of rows below its centre, and lets it settle as frames would. */
    public static void tapWheel(Activity a, WheelPinyinView w, int rows) {
        // Measuring with an unspecified height gives the wheel's full natural height, and the code
        // treats that as seven rows. For example, a measured height of 700 gives rows of 100 px,
        // so rows = 1 taps 100 px below the centre.
        w.measure(View.MeasureSpec.makeMeasureSpec(w.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        float rowHeight = w.getMeasuredHeight() / 7f;
        layout(a);
        float y = w.getHeight() / 2f + rows * rowHeight;
        long t = SystemClock.uptimeMillis();
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w.getWidth() / 2f, y, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, w.getWidth() / 2f, y, 0));
        // The 10 by 10 bitmap only serves as a draw target. The decor view is drawn after each of
        // three 300 ms idles, 900 ms in all.
        Canvas c = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            a.getWindow().getDecorView().draw(c);
        }
    }

    /**
     * Draws a straight stroke from (xy[0], xy[1]) to (xy[2], xy[3]) and reads only those four
     * values. It sends a down, ten moves each a tenth further along at 10 ms steps, and an up at
     * 120 ms. For example, from (60,200) to (340,200) the moves run 88, 116 and so on up to 340 in
     * x.
     */
    static void stroke(View pad, float... xy) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 1; i <= 10; i++) {
            float f = i / 10f;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, xy[0] + (xy[2] - xy[0]) * f, xy[1] + (xy[3] - xy[1]) * f, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, xy[2], xy[3], 0));
    }

    @Test
    public void pinyinWheelsFindCharacters() {
        AllRetrievalActivity a = open("pinyin");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_pinyin_Shadow).getVisibility());
        WheelPinyinView initials = a.findViewById(R.id.wheelView1);
        // One row below the centre selects item 1 of the initials wheel, and that choice starts
        // the candidate request.
        tapWheel(a, initials, 1);
        assertEquals(1, initials.getCurrentItem());
        waitFor(() -> !candidates(a).isEmpty());
        // Compared as a set because the order of the candidates is not checked.
        assertEquals(Set.of("们", "明", "门", "木"), Set.copyOf(candidates(a)));

        String first = candidates(a).get(0);
        // Tapping the first candidate puts it in the keyword box and searches words. Every result
        // must begin with that character and one must be the character itself.
        click(layout(a, a.findViewById(R.id.wordRecyclerView)), 0, R.id.mRelativeWord);
        waitFor(() -> !words(a).isEmpty());
        assertEquals(first, ((EditText) a.findViewById(R.id.ed_search)).getText().toString());
        assertTrue(words(a).toString(), words(a).contains(first) && words(a).stream().allMatch(w -> w.startsWith(first)));
    }

    @Test
    public void handwritingFindsCharacter() {
        AllRetrievalActivity a = open("stroke");
        View pad = a.findViewById(R.id.graffitiView);
        assertEquals(View.VISIBLE, a.findViewById(R.id.mReleateWrite).getVisibility());
        // A horizontal stroke and then a vertical one across the pad form a cross; the test waits
        // until 十 is among the candidates.
        stroke(pad, 60, 200, 340, 200);
        stroke(pad, 200, 60, 200, 340);
        waitFor(() -> candidates(a).contains("十"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.relative_search_del).getVisibility());

        // The delete button empties the candidates and hides itself. A single horizontal stroke
        // afterwards yields exactly 一.
        a.findViewById(R.id.relative_search_del).performClick();
        assertEquals(List.of(), candidates(a));
        assertEquals(View.GONE, a.findViewById(R.id.relative_search_del).getVisibility());
        stroke(pad, 60, 200, 340, 200);
        waitFor(() -> !candidates(a).isEmpty());
        assertEquals(List.of("一"), candidates(a));

        // A 100 by 100 pad made in code is stroked from (10,50) to (90,50) and drawn once. The
        // last string its listener received must end with the stroke's final x, 90.0.
        GraffitiView made = new GraffitiView(a); // a pad made in code
        String[] xs = new String[1];
        made.setOnFingerUpInterface((x, y) -> xs[0] = x);
        int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        made.measure(size, size);
        stroke(made, 10, 50, 90, 50);
        made.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertTrue(xs[0].endsWith(",90.0"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoFindsCharacters() throws Exception {
        AllRetrievalActivity a = open("photo");
        assertEquals(View.VISIBLE, a.findViewById(R.id.character_word_photo).getVisibility());
        // NATIVE graphics mode makes the canvas really paint 山水 in 150 px text on a white 640 by
        // 360 image. The image is saved as a PNG and handed straight to the presenter's
        // cameraTextDetect, with no camera involved.
        Bitmap b = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(150);
        c.drawText("山水", 170, 230, p);
        File f = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        a.getP().cameraTextDetect(f.getPath());
        waitFor(() -> !candidates(a).isEmpty());
        assertTrue(candidates(a).toString(), candidates(a).containsAll(List.of("山", "水")));

        // The candidate 山 is tapped by its index, since its position is not fixed. The results
        // must be exactly 山 then 山水.
        click(layout(a, a.findViewById(R.id.wordRecyclerView)), candidates(a).indexOf("山"), R.id.mRelativeWord);
        waitFor(() -> !words(a).isEmpty());
        assertEquals(List.of("山", "山水"), words(a));
    }

    @Test
    public void voiceSearchCopesWithNothingRecognised() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the screen opens. The long press on the talk button
        // then gets a failed recognition, and the test waits until the button's background stops
        // being an AnimationDrawable.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AllRetrievalActivity a = open("audio");
        assertEquals(View.VISIBLE, a.findViewById(R.id.character_long_talk).getVisibility());
        View talk = a.findViewById(R.id.iv_character_long_talk);
        talk.performLongClick();
        waitFor(() -> !(talk.getBackground() instanceof AnimationDrawable));
        // A failed recognition must leave busy() false, the keyword empty, no words and the
        // activity still open.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("Recognition failed with Canceled"));
        assertFalse(busy());
        assertEquals("", ((EditText) a.findViewById(R.id.ed_search)).getText().toString());
        assertEquals(List.of(), words(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void emptyKeywordAndFailedPinyinAnswer() {
        AllRetrievalActivity a = open("pinyin");
        // A blank keyword sends nothing: busy() stays false and the result panel stays GONE.
        submit(a.findViewById(R.id.ed_search), "  ");
        assertFalse(busy());
        assertEquals(View.GONE, a.findViewById(R.id.mRelativeResult).getVisibility());

        tapWheel(a, a.findViewById(R.id.wheelView1), 1);
        waitFor(() -> !candidates(a).isEmpty());
        // A bean whose only field set is initialCode "29" is sent straight to the presenter after
        // the wheel has filled the candidates; the list must end up empty.
        PinYinCharacterBean bad = new PinYinCharacterBean();
        bad.initialCode = "29";
        a.getP().getPinyinFindCharacter(bad);
        waitFor(() -> candidates(a).isEmpty());

        // "e" must bring up mLinearNoWord. "犇" must then bring up mReleateAddWord and hide
        // mLinearNoWord again.
        submit(a.findViewById(R.id.ed_search), "e");
        waitFor(() -> a.findViewById(R.id.mLinearNoWord).getVisibility() == View.VISIBLE);
        submit(a.findViewById(R.id.ed_search), "犇");
        waitFor(() -> a.findViewById(R.id.mReleateAddWord).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.mLinearNoWord).getVisibility());
    }
}
