/*
 * Drives the stroke and component character picker under Robolectric, with the whole tree of picks
 * running in one screen. Stroke keys filter a list of components, picking a component fills a list
 * of positions, and picking a position fills the list of found characters. One test covers the
 * chain from the search screen until the picker closes and writes 林 into that screen's search box.
 * The other adds a second component and checks that the position list goes back to W, L, T once
 * rb_select11 is pressed. The helpers names, positions and key are built on the adapter and
 * busy-state helpers that SearchActivityTest shares.
 */
package com.zalbenex.cidian.characters;

import static com.zalbenex.cidian.search.SearchActivityTest.busy;
import static com.zalbenex.cidian.search.SearchActivityTest.click;
import static com.zalbenex.cidian.search.SearchActivityTest.items;
import static com.zalbenex.cidian.search.SearchActivityTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zalbenex.cidian.AppTest;
import com.zalbenex.cidian.R;
import com.zalbenex.cidian.ui.characters.activity.AllRetrievalActivity;
import com.zalbenex.cidian.ui.characters.activity.CharactersWordActivity;
import com.zalbenex.cidian.ui.characters.bean.CharactersModel;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CharactersWordActivityTest extends AppTest {

    /**
     * Casts each adapter item to CharactersModel and reads componentName when component is true,
     * otherwise characterName, so a list that holds any other type fails on the cast.
     */
    static List<String> names(RecyclerView rv, boolean component) {
        return items(rv).stream().map(o -> component ? ((CharactersModel) o).componentName : ((CharactersModel) o).characterName).toList();
    }

    /**
     * Lists the componentPosition of each item, so the position list can be compared to whole
     * sequences such as W, L, T.
     */
    static List<String> positions(RecyclerView rv) {
        return items(rv).stream().map(o -> ((CharactersModel) o).componentPosition).toList();
    }

    /** Taps a stroke key, after the 500 ms within which the screen drops a second tap. */
    static void key(CharactersWordActivity a, int id) throws InterruptedException {
        // 600 ms leaves 100 ms of margin past the 500 ms window, measured in real time; with a
        // shorter sleep the tap could be dropped and the next read would see the old list.
        Thread.sleep(600);
        a.findViewById(id).performClick();
        // Lets the reload that the tap started finish before the caller reads any list.
        waitFor(() -> !busy());
    }

    @Test
    public void undoTakesBackTheStrokeAndTheComponentJustAdded() throws Exception {
        CharactersWordActivity a = Robolectric.buildActivity(CharactersWordActivity.class).setup().get();
        // The key label is filled only once the screen has its data, so tapping before this point
        // would act on an empty picker.
        waitFor(() -> ((TextView) a.findViewById(R.id.rb_select1)).getText().length() > 0 && !busy());
        RecyclerView components = a.findViewById(R.id.mWordRecyclerView);
        RecyclerView places = a.findViewById(R.id.mImageRecyclerView);
        key(a, R.id.rb_select1);
        click(layout(a, components), names(components, true).indexOf("木"), R.id.mLinear_characters);
        // With one stroke key and 木 picked, three positions are offered; index 1 below is L.
        waitFor(() -> positions(places).equals(List.of("W", "L", "T")));
        click(layout(a, places), 1, R.id.iv_characters);

        // Three more keys narrow the components again, and 人 must be among them; the assertion
        // message prints the whole list on failure.
        key(a, R.id.rb_select1);
        key(a, R.id.rb_select11);
        key(a, R.id.rb_select3);
        assertTrue(names(components, true).toString(), names(components, true).contains("人"));

        click(layout(a, components), names(components, true).indexOf("木"), R.id.mLinear_characters);
        // The second 木 pick offers only W and T, so index 1 now picks T rather than L.
        waitFor(() -> positions(places).equals(List.of("W", "T")));
        click(layout(a, places), 1, R.id.iv_characters);
        waitFor(() -> !busy());
        // Taps the first row of mSelectWordRecyclerView and then rb_select11, after which the
        // positions must be the three offered after the first 木 pick.
        click(layout(a, a.findViewById(R.id.mSelectWordRecyclerView)), 0, R.id.mLinear_characters);
        key(a, R.id.rb_select11);
        assertEquals(List.of("W", "L", "T"), positions(places));
    }

    @Test
    public void strokesThenComponentThenPositionPicksCharacter() {
        // Starting from the search screen lets the picker's result be checked in that screen's
        // search box.
        AllRetrievalActivity search = AllRetrievalActivityTest.open("word");
        search.findViewById(R.id.relative_search_character).performClick();
        CharactersWordActivity a = (CharactersWordActivity) follow(search);
        waitFor(() -> ((TextView) a.findViewById(R.id.rb_select1)).getText().length() > 0 && !busy());

        // Tapped without key()'s delay, since no earlier tap was made on this screen.
        a.findViewById(R.id.rb_select1).performClick();
        RecyclerView components = a.findViewById(R.id.mWordRecyclerView);
        waitFor(() -> names(components, true).contains("木"));
        // One stroke key yields at least the components 一, 十 and 木.
        assertTrue(names(components, true).toString(), names(components, true).containsAll(List.of("一", "十", "木")));
        click(layout(a, components), names(components, true).indexOf("木"), R.id.mLinear_characters);

        RecyclerView positions = a.findViewById(R.id.mImageRecyclerView);
        waitFor(() -> !items(positions).isEmpty());
        // Maps the items inline to componentPosition, the same mapping positions() does.
        assertEquals(List.of("W", "L", "T"), items(positions).stream().map(o -> ((CharactersModel) o).componentPosition).toList());
        click(layout(a, positions), 1, R.id.iv_characters);

        RecyclerView found = a.findViewById(R.id.wordAllRecyclerView);
        waitFor(() -> !items(found).isEmpty());
        // One stroke key, component 木 and position index 1 (L) together leave exactly one
        // character, 林.
        assertEquals(List.of("林"), names(found, false));
        click(layout(a, found), 0, R.id.mLinear_characters);
        // Picking a found character finishes the picker and hands 林 back to the search box of the
        // screen that opened it.
        assertTrue(a.isFinishing());
        assertEquals("林", ((EditText) search.findViewById(R.id.ed_search)).getText().toString());
    }
}
