/*
 * Follows the catalogue from the home screen's drawer into a dictionary's directory tree and down
 * to a word. The dictionary helper opens the drawer by polling the looper and computeScroll until
 * the DrawerLayout reports open, then taps the named row and follows the started activity. The row
 * helper climbs from a matched text up to its mLinear_menu row, so taps hit the row's own
 * listener. The free dictionary's flow checks the extras handed to MenuWordActivity and
 * WordActivity. The paid dictionary's flow switches IS_LOGIN to show first the login popup, then
 * the membership popup, which leads to CreateMemberActivity.
 */
package com.zalbenex.cidian.home;

import static com.zalbenex.cidian.words.WordRulesTest.has;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.drawerlayout.widget.DrawerLayout;
import com.zalbenex.cidian.AppTest;
import com.zalbenex.cidian.R;
import com.zalbenex.cidian.ui.MainActivity;
import com.zalbenex.cidian.dialog.CenterLoginPopupView;
import com.zalbenex.cidian.dialog.CenterNoFreePopupView;
import com.zalbenex.cidian.ui.home.activity.MenuActivity;
import com.zalbenex.cidian.ui.third.CreateMemberActivity;
import com.zalbenex.cidian.util.SharePreferceUtils;
import com.zalbenex.cidian.ui.home.activity.MenuWordActivity;
import com.zalbenex.cidian.ui.words.activity.WordActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J20: the catalogue, from the drawer through a dictionary's directories to a word. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest extends AppTest {


    private static View shown(View root, String text) {
        // The text is searched twice, once inside the wait and once for the return value.
        waitFor(() -> withText(root, text) != null);
        return withText(root, text);
    }

    /** The row view (id mLinear_menu) holding the text. */
    private static View row(View root, String text) {
        // The text must sit inside an mLinear_menu row; otherwise the climb runs out of View
        // parents and fails.
        View v = shown(root, text);
        while (v.getId() != R.id.mLinear_menu) v = (View) v.getParent();
        return v;
    }

    /** Opens the drawer from the home tab and taps the dictionary. */
    static Activity dictionary(String name) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_menu).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        // Each poll runs 50 ms of looper time before it checks the drawer state.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll(); // what a drawn frame does to move the drawer
            return drawer.isOpen();
        });
        row(main.findViewById(R.id.menu_frame), name).performClick();
        return follow(main);
    }

    @Test
    public void drawerDictionaryDirectoryWord() {
        Activity menu = dictionary("基础汉字");
        // The free dictionary hides the pay button and opens MenuActivity.
        assertEquals(View.GONE, menu.findViewById(R.id.meun_pay).getVisibility());
        assertEquals(MenuActivity.class, menu.getClass());
        View list = menu.findViewById(R.id.recyclerView);
        assertTrue(texts(menu.findViewById(R.id.down_deconstruction)).contains("基础汉字"));

        row(list, "数字").performClick();
        Intent leaf = shadowOf(menu).getNextStartedActivity();
        assertEquals(MenuWordActivity.class.getName(), leaf.getComponent().getClassName());
        // Tapping the 数字 row starts MenuWordActivity with the int extra ID 11.
        assertEquals(11, leaf.getIntExtra("ID", 0));

        // The chevron of 自然 expands it, and its child 天地日月 is then tapped.
        row(list, "自然").findViewById(R.id.ic_chevron_select).performClick();
        shown(list, "天地日月").performClick();
        Activity words = follow(menu);
        // The child's ID, 121, reaches the words screen.
        assertEquals(121, words.getIntent().getIntExtra("ID", 0));
        View rows = words.findViewById(R.id.mRecyclerView);
        // The word row is found by its "sky; day" text, and its picture is waited for before the
        // tap.
        waitForPicture(row(rows, "sky; day").findViewById(R.id.searchImage));
        row(rows, "sky; day").performClick();
        Intent open = shadowOf(words).getNextStartedActivity();
        assertEquals(WordActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("天", open.getStringExtra("Data"));
        // The word is sent as Data 天 with the directory id as the string "121" under IDS, plus a
        // non-null ID string.
        assertEquals("121", open.getStringExtra("IDS"));
        assertNotNull(open.getStringExtra("ID"));
    }

    @Test
    public void paidDictionaryAsksToLogInThenOffersMembership() throws Exception {
        SharePreferceUtils.saveBoolean("IS_LOGIN", false);
        Activity menu = dictionary("常用词语");
        View pay = menu.findViewById(R.id.meun_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        // Logged out, the pay button shows the login popup and not the membership popup.
        assertTrue(has(menu.getWindow().getDecorView(), CenterLoginPopupView.class));
        assertFalse(has(menu.getWindow().getDecorView(), CenterNoFreePopupView.class));

        SharePreferceUtils.saveBoolean("IS_LOGIN", true);
        Thread.sleep(600); // the screen drops a tap that comes within 500 ms (wall clock) of the last
        pay.performClick();
        // Logged in, the same button shows the membership popup.
        assertTrue(has(menu.getWindow().getDecorView(), CenterNoFreePopupView.class));
        menu.findViewById(R.id.tv_confirm).performClick();
        Intent buy = shadowOf(menu).getNextStartedActivity();
        assertEquals(CreateMemberActivity.class.getName(), buy.getComponent().getClassName());
        // Confirming starts CreateMemberActivity with the ID extra "2".
        assertEquals("2", buy.getStringExtra("ID"));
        menu.findViewById(R.id.iv_close).performClick();
        // The close button finishes the dictionary screen.
        assertTrue(menu.isFinishing());
    }
}
