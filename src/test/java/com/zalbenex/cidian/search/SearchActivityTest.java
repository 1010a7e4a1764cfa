/*
 * Robolectric tests of SearchActivity against the server: typed search, count and position
 * filters, paging, search history reuse and deletion, blank input, and the no-hit word suggestion.
 * submit() fills the search field and fires the keyboard search action. items() reads the
 * adapter's data, and words() and history() map it to strings. Because rows only exist after a
 * measure and layout pass, layout() sizes the whole window to 1080 by 4000 px before click() looks
 * up a row's view holder. History tests sign in with guestToken(), a fresh account, so the
 * server-side history starts empty.
 */
package com.zalbenex.cidian.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zalbenex.cidian.AppTest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalbenex.cidian.R;
import com.zalbenex.cidian.ui.home.model.DailyWordInfo;
import com.zalbenex.cidian.ui.home.activity.SearchActivity;
import com.zalbenex.cidian.ui.words.activity.WordActivity;
import com.google.gson.JsonParser;
import com.zalbenex.cidian.ui.home.activity.AddContentActivity;
import com.zalbenex.cidian.util.SharePreferceUtils;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import com.zalbenex.cidian.ui.home.model.SearchList;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppTest {

    public static void submit(EditText ed, String text) {
        ed.setText(text);
        // IME_ACTION_SEARCH reaches the field's editor action handler as a keyboard search key
        // press would.
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Word names of the result rows. */
    static List<String> words(RecyclerView rv) {
        // Every item must be a DailyWordInfo, or the cast throws.
        return items(rv).stream().map(w -> ((DailyWordInfo) w).wordName).toList();
    }

    static List<String> history(RecyclerView rv) {
        return items(rv).stream().map(w -> ((SearchList) w).searchKeywords).toList();
    }

    /** The data behind a list's rows. */
    public static List<Object> items(RecyclerView rv) {
        List<Object> out = new ArrayList<>();
        BaseQuickAdapter<?, ?> ad = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // The loop relies on getItem returning null past the last item. A null item inside the
        // data would end the list early.
        for (int i = 0; ad.getItem(i) != null; i++) out.add(ad.getItem(i));
        return out;
    }

    @Test
    public void typedSearchFiltersAndOpensWord() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView results = a.findViewById(R.id.mRecyclerView);
        submit(a.findViewById(R.id.ed_search), "人");
        waitFor(() -> a.findViewById(R.id.mRelativeResult).getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() > 0);
        // The window is laid out so the first result row exists for waitForPicture and the later
        // clicks.
        layout(a);
        assertEquals(View.GONE, a.findViewById(R.id.ll_search).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mLinearWordImage).getVisibility());
        waitForPicture(results.getChildAt(0).findViewById(R.id.searchImage));
        List<String> all = words(results);
        assertTrue(all.toString(), all.containsAll(List.of("人", "人们", "工人")));

        // The second count entry must leave only two-character words, among them "工人".
        click(a.findViewById(R.id.mWordRecyclerView), 1, R.id.mLinearSearchWord);
        // layout() runs on every check, so rows rebound after the filter are present when words()
        // is compared.
        waitFor(() -> !words(layout(a, results)).equals(all));
        assertTrue(words(results).stream().allMatch(w -> w.length() == 2) && words(results).contains("工人"));

        // The first position entry drops "工人", whose "人" is second, and keeps "人们" and "人口", where
        // it comes first.
        click(layout(a, a.findViewById(R.id.mLocationsRecyclerView)), 0, R.id.mLinearSearchWord);
        waitFor(() -> !words(layout(a, results)).contains("工人"));
        assertTrue(words(results).toString(), words(results).containsAll(List.of("人们", "人口")));

        // Opening a result passes the typed query in "DataS" and the tapped word in "Data".
        click(results, 0, R.id.mLinear_menu);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(WordActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("人", i.getStringExtra("DataS"));
        assertTrue(List.of("人们", "人口").contains(i.getStringExtra("Data")));

        submit(a.findViewById(R.id.ed_search), "n");
        // For "n" the first page holds 20 words and mLinearNoWord shows the search_result1 text
        // followed by the query. Load-more gives 40, then 46.
        waitFor(() -> words(results).size() == 20);
        assertEquals(View.VISIBLE, a.findViewById(R.id.mLinearNoWord).getVisibility());
        assertTrue(((TextView) a.findViewById(R.id.tv_search_noWord)).getText().toString().contains(a.getString(R.string.search_result1) + "n"));
        SmartRefreshLayout more = a.findViewById(R.id.mSwipeRefreshLayout);
        more.autoLoadMore();
        waitFor(() -> words(results).size() == 40);
        more.autoLoadMore();
        waitFor(() -> words(results).size() == 46);
        // A set of 46 distinct names proves that no word repeats across pages.
        assertEquals(46, new HashSet<>(words(results)).size());
    }

    @Test
    public void newWordCountDropsTheOldPosition() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView results = a.findViewById(R.id.mRecyclerView);
        submit(a.findViewById(R.id.ed_search), "人");
        waitFor(() -> words(results).contains("人们"));
        // Count entry 1 removes "人", then position entry 1 removes "人们".
        click(layout(a, a.findViewById(R.id.mWordRecyclerView)), 1, R.id.mLinearSearchWord);
        waitFor(() -> !words(results).contains("人"));
        click(layout(a, a.findViewById(R.id.mLocationsRecyclerView)), 1, R.id.mLinearSearchWord);
        waitFor(() -> !words(results).contains("人们"));
        click(layout(a, a.findViewById(R.id.mWordRecyclerView)), 0, R.id.mLinearSearchWord);
        // Choosing a count after a position must drop the position: the result must be exactly the
        // single word "人".
        waitFor(() -> words(results).equals(List.of("人")));
    }

    @Test
    public void rowShowsItsCharactersWithNoQueryToHighlight() {
        DailyWordInfo w = new DailyWordInfo();
        w.wordName = "人们";
        w.wordPinyin = "rén men";
        RecyclerView rv = new RecyclerView(Robolectric.buildActivity(SearchActivity.class).setup().get());
        rv.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(rv.getContext()));
        // The adapter is built directly with one word and no search query.
        rv.setAdapter(new com.zalbenex.cidian.ui.home.adapter.SearchAdapter(new ArrayList<>(List.of(w)), 1));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1000);
        // The row's inner mRecycle must hold one item per character: two for "人们".
        assertEquals(2, ((RecyclerView) rv.getChildAt(0).findViewById(R.id.mRecycle)).getAdapter().getItemCount());
    }

    @Test
    public void historyIsReusedAndDeleted() throws Exception {
        // A fresh guest token keeps this account's history free of other runs.
        SharePreferceUtils.setString("USER_TOKEN", guestToken());
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView his = a.findViewById(R.id.recyclerViewHis);
        EditText ed = a.findViewById(R.id.ed_search);
        submit(ed, "火山");
        waitFor(() -> history(his).contains("火山"));
        submit(ed, "大");
        // History lists the newest search first: after "火山" then "大" it reads ["大", "火山"].
        waitFor(() -> history(his).equals(List.of("大", "火山")));
        // Back from the results returns to the ll_search panel instead of leaving the screen.
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search).getVisibility());

        assertEquals(List.of("大", "火山"), texts(layout(a, his)));
        click(his, 1, R.id.iteDetail);
        // Tapping an older entry searches it again, moves it to the front and fills the edit field
        // with it.
        waitFor(() -> words(a.findViewById(R.id.mRecyclerView)).contains("火山") && history(his).equals(List.of("火山", "大")));
        assertEquals("火山", ed.getText().toString());

        a.onBackPressed();
        // After confirmation, deleting row 1, "大", leaves only "火山".
        click(layout(a, his), 1, R.id.ic_search_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> history(his).equals(List.of("火山")));
    }

    @Test
    public void blankKeywordSendsNothingAndFailedDeleteKeepsList() throws Exception {
        SharePreferceUtils.setString("USER_TOKEN", guestToken());
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        submit(a.findViewById(R.id.ed_search), "   ");
        // Right after the blank submit no dialog is showing and ll_search stays on screen.
        assertFalse(busy());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search).getVisibility());

        submit(a.findViewById(R.id.ed_search), "水");
        RecyclerView his = a.findViewById(R.id.recyclerViewHis);
        waitFor(() -> history(his).equals(List.of("水")));
        // A second screen for the same account loads the same history, so both show "水".
        SearchActivity b = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView hisB = b.findViewById(R.id.recyclerViewHis);
        waitFor(() -> history(hisB).equals(List.of("水")));
        a.onBackPressed();
        click(layout(a, his), 0, R.id.ic_search_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> history(his).isEmpty());
        // The entry is already gone through a, so b's delete is expected to fail. b's list must
        // still show "水" once no dialog is showing.
        click(layout(b, hisB), 0, R.id.ic_search_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> !busy());
        assertEquals(List.of("水"), history(hisB));
    }

    @Test
    public void noHitLeadsToWordSuggestion() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        submit(a.findViewById(R.id.ed_search), "a");
        // "a" shows the no-word panel, while "犇羴" must show the add-word panel and hide the
        // no-word panel.
        waitFor(() -> a.findViewById(R.id.mLinearNoWord).getVisibility() == View.VISIBLE);
        submit(a.findViewById(R.id.ed_search), "犇羴");
        waitFor(() -> a.findViewById(R.id.mReleateAddWord).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.mLinearNoWord).getVisibility());
        a.findViewById(R.id.ic_word_add).performClick();
        AddContentActivity add = (AddContentActivity) follow(a);
        // The add screen opens with the unmatched query already in ed_new_word.
        assertEquals("犇羴", ((EditText) add.findViewById(R.id.ed_new_word)).getText().toString());
        ((EditText) add.findViewById(R.id.ed_email)).setText("suggest-" + System.nanoTime() + "@example.com");
        add.findViewById(R.id.tvComfirm).performClick();
        // The first confirm has no country filled in and must only raise the
        // search_enter_country_city toast.
        assertEquals(add.getString(R.string.search_enter_country_city), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.ed_country)).setText("Lyon");
        Thread.sleep(600);
        add.findViewById(R.id.tvComfirm).performClick();
        // After the second confirm the test waits for ic_words_checkbox to appear. Tapping it must
        // finish the screen.
        waitFor(() -> add.findViewById(R.id.ic_words_checkbox) != null);
        add.findViewById(R.id.ic_words_checkbox).performClick();
        assertTrue(add.isFinishing());
    }

    /** A new guest account's token, straight from the server. */
    static String guestToken() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("cidian.server") + "user/guestLogin").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The userMark includes System.nanoTime(), so each call creates another guest. The token
        // is read from the data.token field of the JSON answer.
        c.getOutputStream().write(("{\"userMark\":\"t" + System.nanoTime() + "\"}").getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonObject("data").get("token").getAsString();
    }

    /**
     * Returning v lets a call lay out the window and pass the view on in one expression.
     */
    public static <V extends View> V layout(android.app.Activity a, V v) {
        layout(a);
        return v;
    }

    public static void layout(android.app.Activity a) {
        View root = a.getWindow().getDecorView();
        // A fixed exact 1080 by 4000 px size gives long lists room, so the rows the tests click
        // get view holders.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** Taps the view with the given id in the row at the adapter position. */
    public static void click(RecyclerView rv, int position, int id) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // A missing holder means the row was never laid out, and the test fails with its position
        // instead of a null pointer error.
        if (h == null) throw new AssertionError("row " + position + " not laid out");
        h.itemView.findViewById(id).performClick();
    }

    public static boolean busy() {
        // True while any dialog that Robolectric saw shown is still showing.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing());
    }
}
