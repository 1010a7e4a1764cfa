/*
 * Follows the Class tab into the levels screen, then into a level's exercises and an exercise's
 * word list, and checks the per-word heart (collect) icon. heart reads which mipmap resource an
 * ImageView's drawable came from, and tapHeart taps the icon and waits for the progress dialog
 * through ClassHomeTest.answered. The first test taps the heart before and after guest(). It then
 * rebuilds the word list from the same intent, so the icon state must come from stored data rather
 * than the old views. The second test opens the list directly with IDS 0 and checks the teacher
 * strip and that an empty load-more page keeps the rows.
 */
package com.zalbenex.cidian.classf;

import static com.zalbenex.cidian.classf.ClassHomeTest.answered;
import static com.zalbenex.cidian.classf.ClassHomeTest.classTab;
import static com.zalbenex.cidian.classf.ClassHomeTest.item;
import static com.zalbenex.cidian.classf.ClassHomeTest.quiet;
import static com.zalbenex.cidian.classf.ClassHomeTest.rows;
import static com.zalbenex.cidian.classf.ClassHomeTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalbenex.cidian.AppTest;
import com.zalbenex.cidian.R;
import com.zalbenex.cidian.ui.classf.activity.ExercisesWordListActivity;
import com.zalbenex.cidian.ui.words.activity.WordActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExercisesTest extends AppTest {


    private static int heart(Activity words, int position) {
        // The Robolectric shadow of the drawable gives the resource id it was created from, so the
        // icon shown can be compared to R.mipmap constants.
        return shadowOf(((ImageView) item(words, R.id.mRecyclerView, position, R.id.ic_word_collect)).getDrawable()).getCreatedFromResId();
    }

    private static void tapHeart(Activity words, int position) {
        item(words, R.id.mRecyclerView, position, R.id.ic_word_collect).performClick();
        answered();
    }

    @Test
    public void exercisesByLevelOpenTheirWordsAndLikeOne() {
        Activity main = classTab();
        main.findViewById(R.id.mLinearClasstTutorsExercises).performClick();
        Activity levels = follow(main);
        // The first eight texts are a level title, "More >", and then pairs of exercise name and
        // tutor name.
        assertEquals(List.of("HSK 一级", "More >", "数字入门", "王芳", "认识自己", "Li Na", "大自然", "陈明"), shown(levels, R.id.recyclerView).subList(0, 8));

        item(levels, R.id.recyclerView, 0, R.id.mRelativeTutors).performClick();
        Activity level = follow(levels);
        assertEquals(List.of("数字入门", "认识自己", "大自然"), shown(level, R.id.mRecyclerView));
        assertTrue(texts(level.findViewById(R.id.uiTitle)).contains("HSK 一级"));

        item(level, R.id.mRecyclerView, 2, R.id.mLinear_class_tutors).performClick();
        Activity words = follow(level);
        // One header row is skipped by the wait; the first five texts are the exercise title
        // followed by pinyin and word pairs, so adapter position 2 is 水.
        assertEquals(List.of("大自然", "shān", "山", "shuǐ", "水"), shown(words, R.id.mRecyclerView, 1).subList(0, 5));
        // The teacher strip is hidden when the list is reached from a level.
        assertEquals(View.GONE, words.findViewById(R.id.mShadowLayoutType).getVisibility());
        waitForPicture(item(words, R.id.mRecyclerView, 2, R.id.exercisesImage));

        item(words, R.id.mRecyclerView, 2, R.id.mLinearExercises).performClick();
        Intent word = shadowOf(words).getNextStartedActivity();
        assertEquals(WordActivity.class.getName(), word.getComponent().getClassName());
        assertEquals("水", word.getStringExtra("Data"));
        // The default of -1 makes a missing TYPE extra fail instead of reading as 0.
        assertEquals(0, word.getIntExtra("TYPE", -1));

        tapHeart(words, 2);
        // The first tap turns row 2's heart to ic_word_collect_select.
        assertEquals(R.mipmap.ic_word_collect_select, heart(words, 2));
        guest();
        tapHeart(words, 2);
        // After guest(), a second tap gives ic_word_collect_select_pre, while row 1 keeps
        // ic_word_collect_select.
        assertEquals(R.mipmap.ic_word_collect_select_pre, heart(words, 2));
        assertEquals(R.mipmap.ic_word_collect_select, heart(words, 1));

        Activity again = Robolectric.buildActivity(ExercisesWordListActivity.class, words.getIntent()).setup().get();
        shown(again, R.id.mRecyclerView, 1);
        // A fresh activity built from the same intent shows the same icon for row 2, and one more
        // tap brings it back to ic_word_collect_select.
        assertEquals(R.mipmap.ic_word_collect_select_pre, heart(again, 2));
        tapHeart(again, 2);
        assertEquals(R.mipmap.ic_word_collect_select, heart(again, 2));
    }

    @Test
    public void wordListForAllTutorsShowsTheTeacherStripAndKeepsItsWordsOnAnEmptyPage() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ExercisesWordListActivity.class)
                .putExtra("ID", "E2").putExtra("Data", "认识自己").putExtra("IDS", 0);
        Activity words = Robolectric.buildActivity(ExercisesWordListActivity.class, open).setup().get();
        shown(words, R.id.mRecyclerView, 1);
        // Eight rows, the header row included.
        assertEquals(8, rows(words, R.id.mRecyclerView));
        assertEquals(View.VISIBLE, words.findViewById(R.id.mShadowLayoutType).getVisibility());
        SmartRefreshLayout pull = words.findViewById(R.id.mSwipeRefreshLayout);
        // The load-more returns no rows, so quiet() is used instead of waiting for an event, and
        // all eight rows stay.
        pull.autoLoadMore();
        quiet();
        assertEquals(8, rows(words, R.id.mRecyclerView));
    }
}
