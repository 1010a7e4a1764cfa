/*
 * Exercises the Class tab and the tutor screens it opens: the tutor and level lists, tutor search,
 * a tutor's own exercises, and the refresh, load-more and search behaviour of the tutor list. Its
 * static helpers are shared with ExercisesTest. classTab opens the tab, and shown, rows and item
 * read a RecyclerView after settle has run pending main-looper work. For waiting, refilled waits
 * for an adapter onChanged, answered waits for the latest progress dialog to close, and quiet lets
 * time pass when no change is expected.
 */
package com.zalbenex.cidian.classf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalbenex.cidian.AppTest;
import com.zalbenex.cidian.R;
import com.zalbenex.cidian.ui.MainActivity;
import com.zalbenex.cidian.ui.classf.activity.TutorsDetailActivity;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClassHomeTest extends AppTest {


    /** MainActivity with its Class tab chosen and the class home loaded. */
    static Activity classTab() {
        // The "Class" text is tapped, then the wait for at least one tutor row marks the class
        // home as loaded.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.getWindow().getDecorView(), "Class");
        shown(main, R.id.recyclerViewTutors);
        return main;
    }

    static void settle() {
        // Advances the main looper's clock by 50 ms, running posted and delayed work that falls
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the action and waits until the list has been refilled. */
    static void refilled(Activity a, int list, Runnable action) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(list)).getAdapter();
        // A one-element array lets the anonymous observer set the flag, since captured locals must
        // be effectively final.
        boolean[] seen = {false};
        RecyclerView.AdapterDataObserver o = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // onChanged fires on notifyDataSetChanged only; an adapter that reports the refill
                // through item-range notifications would never end the wait.
                seen[0] = true;
            }
        };
        // The observer is registered before the action runs, so a change that happens during the
        // action is not missed.
        adapter.registerAdapterDataObserver(o);
        action.run();
        waitFor(() -> seen[0]);
        // Removed afterwards so later changes no longer reach this observer.
        adapter.unregisterAdapterDataObserver(o);
        settle();
    }

    /** Lets answers that change nothing arrive. */
    static void quiet() throws InterruptedException {
        // Ten rounds of 50 ms of looper time plus 50 ms of real sleep, about 500 ms of each; used
        // where the expected outcome is no change, so there is no event to wait for.
        for (int i = 0; i < 10; i++) {
            settle();
            Thread.sleep(50);
        }
    }

    /** Waits for the progress dialog that the last tap opened to close. */
    static void answered() {
        // Reads the latest dialog before waiting, so it must be called right after the tap that
        // opened the dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        waitFor(() -> !d.isShowing());
        settle();
    }

    /** The texts of the list once it has more rows than the given header rows. */
    static List<String> shown(Activity a, int list, int headers) {
        RecyclerView rv = a.findViewById(list);
        // With headers set to 1, for example, the wait needs at least two rows; the returned texts
        // still include the header rows.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > headers);
        settle();
        return texts(rv);
    }

    static List<String> shown(Activity a, int list) {
        return shown(a, list, 0);
    }

    static int rows(Activity a, int list) {
        // Pending updates are run first so the count includes them.
        settle();
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    static View item(Activity a, int list, int position, int view) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // only works for rows bound on screen.
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }

    @Test
    public void classHomeListsTutorsAndLevels() {
        Activity main = classTab();
        // Tutors appear as groups of three texts: name, school and country.
        assertEquals(List.of("王芳", "北京语言大学", "中国", "Li Na", "University of Toronto", "Canada", "陈明", "新加坡国立大学", "新加坡"),
                texts(main.findViewById(R.id.recyclerViewTutors)));
        // The exercises list alternates a level title with an "Exercises" label.
        assertEquals(List.of("HSK 一级", "Exercises", "HSK 二级", "Exercises", "HSK 三级", "Exercises"), shown(main, R.id.recyclerViewExercises));

        item(main, R.id.recyclerViewTutors, 1, R.id.mLinear_class_tutors).performClick();
        Intent tutor = shadowOf(main).getNextStartedActivity();
        assertEquals(TutorsDetailActivity.class.getName(), tutor.getComponent().getClassName());
        // The second tutor row (position 1) starts TutorsDetailActivity with the ID extra T2.
        assertEquals("T2", tutor.getStringExtra("ID"));

        item(main, R.id.recyclerViewExercises, 1, R.id.mLinear_class).performClick();
        Activity level = follow(main);
        // Position 1 is the HSK 二级 title, whose page lists two exercises and carries the level
        // name in its title bar.
        assertEquals(List.of("日常问候", "江河山林"), shown(level, R.id.mRecyclerView));
        assertTrue(texts(level.findViewById(R.id.uiTitle)).contains("HSK 二级"));
    }

    @Test
    public void tutorSearchOpensTheTutorsPageAndExercises() {
        Activity main = classTab();
        EditText box = main.findViewById(R.id.ed_search);
        box.setText(" li na ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity list = follow(main);
        // The query " li na " reaches the tutor list trimmed to "li na", and only Li Na's three
        // texts remain.
        assertEquals("li na", ((EditText) list.findViewById(R.id.ed_search)).getText().toString());
        assertEquals(List.of("Li Na", "University of Toronto", "Canada"), shown(list, R.id.mRecyclerView));

        item(list, R.id.mRecyclerView, 0, R.id.mLinear_class_tutors).performClick();
        Activity tutor = follow(list);
        assertEquals(List.of("认识自己", "反义词"), shown(tutor, R.id.recyclerViewExercises));
        assertEquals("Li Na", ((TextView) tutor.findViewById(R.id.tv_tutors_name)).getText().toString());
        assertEquals("University of Toronto", ((TextView) tutor.findViewById(R.id.tv_tutorSchool)).getText().toString());
        // The tutor page shows that tutor's exercises, name and school, plus 44 in tv_tutorNum.
        assertEquals("44", ((TextView) tutor.findViewById(R.id.tv_tutorNum)).getText().toString());

        tutor.findViewById(R.id.tv_tutors_more).performClick();
        Activity exercises = follow(tutor);
        List<String> levels = shown(exercises, R.id.recyclerView);
        // The tutor's exercises are grouped under their levels; HSK 二级 has none of them and is
        // left out, and the tutor's name is not a row.
        assertTrue(levels.containsAll(List.of("HSK 一级", "认识自己", "HSK 三级", "反义词")));
        assertFalse(levels.contains("HSK 二级"));
        assertFalse(levels.contains("Li Na"));

        item(exercises, R.id.recyclerView, 0, R.id.mRelativeTutors).performClick();
        // The first row (a level) opens a list holding only this tutor's exercise in that level.
        assertEquals(List.of("认识自己"), shown(follow(exercises), R.id.mRecyclerView));
    }

    @Test
    public void tutorListRefreshesLoadsMoreAndSearchesFromPageOne() throws Exception {
        Activity main = classTab();
        main.findViewById(R.id.mLinearClasstTutors).performClick();
        Activity list = follow(main);
        SmartRefreshLayout pull = list.findViewById(R.id.mSwipeRefreshLayout);
        EditText box = list.findViewById(R.id.ed_search);
        // names() drops the schools and countries, leaving the three tutors.
        assertEquals(List.of("王芳", "Li Na", "陈明"), names(shown(list, R.id.mRecyclerView)));

        // Load-more brings no new rows, so nothing signals and quiet() is used; the count stays at
        // 3.
        pull.autoLoadMore();
        quiet();
        assertEquals(3, rows(list, R.id.mRecyclerView));
        // A pull-to-refresh refills the list and still holds three rows.
        refilled(list, R.id.mRecyclerView, pull::autoRefresh);
        assertEquals(3, rows(list, R.id.mRecyclerView));

        box.setText("chen");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching for "chen" leaves only 陈明, and a refresh afterwards keeps the search term.
        answered();
        assertEquals(List.of("陈明"), names(texts(list.findViewById(R.id.mRecyclerView))));
        refilled(list, R.id.mRecyclerView, pull::autoRefresh);
        assertEquals(List.of("陈明"), names(texts(list.findViewById(R.id.mRecyclerView))));

        box.setText("nobody");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        answered();
        // A query that matches nobody leaves zero rows.
        assertEquals(0, rows(list, R.id.mRecyclerView));
    }

    private static List<String> names(List<String> texts) {
        // Keeps only the three known tutor names, in list order.
        return texts.stream().filter(t -> List.of("王芳", "Li Na", "陈明").contains(t)).toList();
    }
}
