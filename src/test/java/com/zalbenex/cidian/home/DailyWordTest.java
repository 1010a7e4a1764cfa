/*
 * Robolectric tests of the home screen of MainActivity: the daily-word banner, sharing the word on
 * screen, and the partner logo list. home() builds the activity and waits until page() finds a
 * bound banner row with a non-empty tvName. word() and tweet() then read that row or drive the
 * share dialog. Every test checks the intents that the Robolectric shadow activity records in
 * place of starting another screen.
 */
package com.zalbenex.cidian.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.youth.banner.Banner;
import com.zalbenex.cidian.AppTest;
import com.zalbenex.cidian.R;
import com.zalbenex.cidian.dialog.UIShareDialog;
import com.zalbenex.cidian.ui.MainActivity;
import com.zalbenex.cidian.ui.words.activity.WordActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home tab: the daily-word banner (J17), sharing the daily word (J18) and the partner sites (J19). */
@RunWith(RobolectricTestRunner.class)
public class DailyWordTest extends AppTest {


    /**
     * setup() runs the activity through create, start and resume, but the banner text arrives
     * later. Without the wait, word() would call findViewById on a null page.
     */
    private static Activity home() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> page(main) != null);
        return main;
    }

    /** The banner page on screen. */
    private static View page(Activity main) {
        // The Banner's first child is taken as its ViewPager2, and the pager's first child as its
        // inner RecyclerView. The holder at getCurrentItem() is the page on screen. Null is
        // returned both when that row is unbound and when its tvName is still empty, so waiting
        // for non-null also waits for the text.
        ViewPager2 pager = (ViewPager2) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
        RecyclerView.ViewHolder h = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem());
        return h == null || ((TextView) h.itemView.findViewById(R.id.tvName)).length() == 0 ? null : h.itemView;
    }

    private static String word(Activity main) {
        return ((TextView) page(main).findViewById(R.id.tvName)).getText().toString();
    }

    /** Taps share, picks Twitter and returns the text handed to the composer stand-in. */
    private static String tweet(Activity main) {
        // The tv_twitter entry starts its activity for a result, so the intent is read with
        // getNextStartedActivityForResult. getNextStartedActivity would not return it.
        main.findViewById(R.id.mTvHomeRight).performClick();
        dialog(UIShareDialog.class).findViewById(R.id.tv_twitter).performClick();
        Intent sent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        return sent.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void bannerPageOpensItsWord() {
        Activity main = home();
        String name = word(main);
        // The click on mlinearHomeTop must start WordActivity with the shown name in "Data" and an
        // "ID" extra longer than one character.
        page(main).findViewById(R.id.mlinearHomeTop).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WordActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(name, open.getStringExtra("Data"));
        assertTrue(open.getStringExtra("ID").length() > 1);
    }

    @Test
    public void shareSendsTheWordOnScreen() {
        Activity main = home();
        String first = word(main);
        String tweet1 = tweet(main);
        assertTrue(tweet1, tweet1.startsWith(first + " ") && tweet1.contains("/share/"));
        // Idling the main looper for 4100 ms lets the banner move to another page. The next checks
        // then prove that sharing follows the page now on screen, not the first word loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        String second = word(main);
        assertNotEquals(first, second);
        String tweet2 = tweet(main);
        assertTrue(tweet2, tweet2.startsWith(second + " "));
        main.findViewById(R.id.mTvHomeRight).performClick();
        dialog(UIShareDialog.class).findViewById(R.id.tv_facebook).performClick();
        // This share path puts its text inside an intent wrapped under EXTRA_INTENT, so the inner
        // intent is unwrapped before reading EXTRA_TEXT.
        String post = ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(post, post.startsWith(second + " ") && post.contains("/share/"));
    }

    @Test
    public void partnerLogoOpensItsSiteInTheBrowser() {
        Activity main = home();
        RecyclerView list = main.findViewById(R.id.recyclerViewHome);
        // The logo rows bind after the screen is set up, so the test waits for at least one child
        // before tapping the first.
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.mImageHome).performClick();
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        // The expected address is the cidian.server system property followed by "page/help".
        assertEquals(System.getProperty("cidian.server") + "page/help", browse.getDataString());
    }
}
