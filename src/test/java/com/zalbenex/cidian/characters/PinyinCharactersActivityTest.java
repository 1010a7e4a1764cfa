/*
 * Covers the pinyin chart, where three wheels (wheelView1, wheelView2, wheelView3) choose a pinyin
 * and a grid shows the characters that match it. firstInitial is shared by two tests and brings
 * the chart into a known state. It waits for the initials wheel, the idle state and the first
 * grid, then taps wheel row 1 and waits for the tv_pinyin label to change. The chart is reached
 * either by building it directly or from the dialog behind the main screen's centre navigation
 * button. The checks cover the grid contents, the start of WordDetailActivity from a cell, and the
 * tv_name_no message that tells an empty grid from a pinyin with no entry.
 */
package com.zalbenex.cidian.characters;

import static com.zalbenex.cidian.characters.AllRetrievalActivityTest.tapWheel;
import static com.zalbenex.cidian.search.SearchActivityTest.busy;
import static com.zalbenex.cidian.search.SearchActivityTest.click;
import static com.zalbenex.cidian.search.SearchActivityTest.items;
import static com.zalbenex.cidian.search.SearchActivityTest.layout;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.droidlover.xdroidmvp.contrarywind.view.WheelPinyinView;
import com.zalbenex.cidian.AppTest;
import com.zalbenex.cidian.R;
import com.zalbenex.cidian.ui.MainActivity;
import com.zalbenex.cidian.ui.characters.activity.PinyinCharactersActivity;
import com.zalbenex.cidian.ui.characters.bean.CharactersModel;
import com.zalbenex.cidian.ui.words.activity.WordDetailActivity;
import com.next.easynavigation.view.EasyNavigationBar;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PinyinCharactersActivityTest extends AppTest {

    static List<String> grid(RecyclerView rv) {
        // Maps each grid item to its characterName; items that are not CharactersModel fail on the
        // cast.
        return items(rv).stream().map(o -> ((CharactersModel) o).characterName).toList();
    }

    /** Waits for the chart's first grid, picks the first initial below the centre and returns the grid once it has its pinyin. */
    static RecyclerView firstInitial(PinyinCharactersActivity a) {
        WheelPinyinView initials = a.findViewById(R.id.wheelView1);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Tapping row 1 needs at least two rows in the initials wheel, and the grid must be loaded
        // so its old contents are known before the tap.
        waitFor(() -> initials.getAdapter().getItemsCount() > 1 && !busy() && !grid(rv).isEmpty());
        layout(a);
        TextView pinyin = a.findViewById(R.id.tv_pinyin);
        // The label text from before the tap lets the wait below know that the new initial was
        // applied; waiting on a non-empty grid alone would pass at once on the old grid.
        String all = pinyin.getText().toString();
        tapWheel(a, initials, 1);
        waitFor(() -> !pinyin.getText().toString().equals(all) && !grid(rv).isEmpty());
        return rv;
    }

    @Test
    public void chartOpensWithTheWheelsCharacters() {
        PinyinCharactersActivity a = Robolectric.buildActivity(PinyinCharactersActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> !grid(rv).isEmpty());
        // Opened directly, the first grid holds only 们.
        assertEquals(List.of("们"), grid(rv));
    }

    @Test
    public void chartFromCentreSheetPagesCharactersByPinyin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.View) ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).getCenterImage().getParent()).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pinyin).performClick();
        PinyinCharactersActivity a = (PinyinCharactersActivity) follow(main);
        RecyclerView rv = firstInitial(a);
        // After the first initial below the centre is picked, the grid is still 们 alone and the
        // label reads "m".
        assertEquals(List.of("们"), grid(rv));
        assertEquals("m", ((TextView) a.findViewById(R.id.tv_pinyin)).getText().toString());

        tapWheel(a, a.findViewById(R.id.wheelView3), 2);
        // The wait ends once 们 leaves the grid, which marks the refill after the wheelView3 tap.
        waitFor(() -> !grid(rv).contains("们"));
        // Compared as sets, so the order of 明 and 门 in the grid is not checked, and a repeated
        // entry would not show.
        assertEquals(Set.of("明", "门"), Set.copyOf(grid(rv)));
        assertEquals(a.getString(R.string.pinyin_two), ((TextView) a.findViewById(R.id.tv_pinyin_right)).getText().toString());

        // Tapping the second cell starts WordDetailActivity with the string extra TYPE set to "2".
        click(layout(a, rv), 1, R.id.shadowLayout);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("2", i.getStringExtra("TYPE"));
    }

    @Test
    public void chartTellsMissingPinyinFromMissingCharacters() {
        PinyinCharactersActivity a = Robolectric.buildActivity(PinyinCharactersActivity.class).setup().get();
        RecyclerView rv = firstInitial(a);
        // tv_name_no stays hidden while the grid has characters.
        assertEquals(android.view.View.GONE, a.findViewById(R.id.tv_name_no).getVisibility());

        // Row 3 of wheelView3 empties the grid and shows the character_pinyin_no message.
        tapWheel(a, a.findViewById(R.id.wheelView3), 3);
        waitFor(() -> grid(rv).isEmpty());
        assertEquals(a.getString(R.string.character_pinyin_no), ((TextView) layout(a, a.findViewById(R.id.tv_name_no))).getText().toString());

        // Row 1 of wheelView2 switches the message to character_no_pinyin; the two cases are told
        // apart only by which string resource is shown.
        tapWheel(a, a.findViewById(R.id.wheelView2), 1);
        waitFor(() -> a.getString(R.string.character_no_pinyin).equals(((TextView) layout(a, a.findViewById(R.id.tv_name_no))).getText().toString()));
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.tv_name_no).getVisibility());
    }
}
