/*
 * Robolectric tests for the word-entry screen and for the HelpUtils helpers that turn an example
 * sentence into per-character rows. has() searches a view tree for a visible view of a class.
 * span() and show() build and print WordInfo lists, so a whole sentence can be checked against one
 * string. The screen tests open WordActivity with "ID", "Data" and "TYPE" extras, then check the
 * colours, texts and popups it shows, the activities it starts and the preferences it stores.
 */
package com.zalbenex.cidian.words;

import static com.zalbenex.cidian.words.WordEntryTest.SHAN;
import static com.zalbenex.cidian.words.WordEntryTest.SHANSHUI;
import static com.zalbenex.cidian.words.WordEntryTest.icon;
import static com.zalbenex.cidian.words.WordEntryTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.zalbenex.cidian.AppTest;
import com.zalbenex.cidian.R;
import com.zalbenex.cidian.dialog.CenterLoginPopupView;
import com.zalbenex.cidian.dialog.CenterLogOutPopupView;
import com.zalbenex.cidian.ui.home.model.WordInfo;
import com.zalbenex.cidian.ui.words.activity.WordActivity;
import com.zalbenex.cidian.ui.words.bean.SentenceList;
import com.zalbenex.cidian.util.HelpUtils;
import com.zalbenex.cidian.util.SharePreferceUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The rules the entry screens rest on: example sentences, search highlight, adapter branches, failed answers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class WordRulesTest extends AppTest {


    /**
     * Depth-first search: true as soon as v or any descendant is an instance of c and is itself
     * VISIBLE. Only the matching view's own visibility counts; a hidden ancestor does not stop a
     * match. For a non-ViewGroup the loop condition fails at once, so only v is tested.
     */
    public static boolean has(View v, Class<?> c) {
        if (c.isInstance(v) && v.getVisibility() == View.VISIBLE) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), c)) return true;
        return false;
    }

    /**
     * Offsets are end-exclusive, as the tests read them: in "明天我去上学。", span("上学", 4, 6) covers
     * characters 4 and 5.
     */
    static WordInfo span(String name, int begin, int end) {
        WordInfo w = new WordInfo();
        w.wordName = name;
        w.wordBegin = begin;
        w.wordEnd = end;
        return w;
    }

    static String show(List<WordInfo> l) {
        StringBuilder b = new StringBuilder();
        // One token per entry: name, then pinyin, then "_" if underlined (isLine) and "!" if
        // highlighted; for example "明míng_!". The trailing space is trimmed.
        for (WordInfo w : l) b.append(w.wordName).append(w.wordPinyin).append(w.isLine ? "_" : "").append(w.highlighted ? "!" : "").append(' ');
        return b.toString().trim();
    }

    @Test
    public void exampleSentencePairsPinyinAndMarksItsWords() {
        SentenceList s = new SentenceList();
        s.sentenceContent = "明天我去上学。";
        s.sentencePinyin = "míng tiān wǒ qù shàng xué -";
        s.wordList = new ArrayList<>(List.of(span("明天", 0, 2), span("上学", 4, 6)));
        // Each character pairs with the pinyin token at the same position, so "。" takes "-".
        // Characters inside spans are underlined, but only those in the searched word "明天" are
        // highlighted, so 上学 gets "_" without "!".
        assertEquals("明míng_! 天tiān_! 我wǒ 去qù 上shàng_ 学xué_ 。-", show(HelpUtils.updateAsShowList(s, "明天")));
        s.wordList = new ArrayList<>(List.of(span("明", 1, 2)));
        s.sentenceContent = "天明了。";
        s.sentencePinyin = "tiān míng le -";
        assertEquals("天tiān 明míng_! 了le 。-", show(HelpUtils.updateAsShowList(s, "明")));
        s.wordList = null;
        // With a null wordList the same sentence still splits, with no marks.
        assertEquals("天tiān 明míng 了le 。-", show(HelpUtils.updateAsShowList(s, "明")));
        s.sentenceContent = "明天上学";
        s.sentencePinyin = "míng tiān shàng xué";
        s.wordList = new ArrayList<>(List.of(span("明天", 0, 2), span("上学", 2, 4)));
        // With updateAsPinyinList, each character carries its whole span's name and joined pinyin.
        // Every entry is underlined and highlighted, with no search word given.
        assertEquals("明天míng tiān_! 明天míng tiān_! 上学shàng xué_! 上学shàng xué_!", show(HelpUtils.updateAsPinyinList(s)));
        // An empty separator splits per character; " " splits on spaces.
        assertEquals(List.of("山", "水"), HelpUtils.updateAsList("山水", ""));
        assertEquals(List.of("shān", "shuǐ"), HelpUtils.updateAsList("shān shuǐ", " "));
    }

    @Test
    public void searchedCharactersAreHighlightedInTheHeader() {
        // "DataS" names the searched part of the word: 水 should take the theme colour, while 山
        // stays color_000000.
        Intent i = new Intent().putExtra("ID", SHANSHUI).putExtra("Data", "山水").putExtra("TYPE", 1).putExtra("DataS", "水");
        Activity word = open(i);
        View grid = word.findViewById(R.id.wordRecyclerView);
        int theme = word.getColor(R.color.color_theme);
        assertEquals(theme, withText(grid, "水").getCurrentTextColor());
        assertEquals(word.getColor(R.color.color_000000), withText(grid, "山").getCurrentTextColor());
    }

    @Test
    public void headerCharacterOpensBreakdownOnlyFromAWord() {
        Activity character = open(SHAN, "山", 0);
        tap(character.findViewById(R.id.wordRecyclerView), "山");
        // Opened with TYPE 0, tapping a header character must start no activity.
        assertNull(shadowOf(character).getNextStartedActivity());
        assertEquals(List.of("Words", "Definitions", "Articles"), texts(character.findViewById(R.id.mTabLayout)));
    }

    @Test
    public void unboughtLexiconShowsItsFirstMeaningAndMore() {
        Activity word = open(SHANSHUI, "山水", 1);
        View pager = word.findViewById(R.id.mViewPager);
        List<String> shown = texts(pager);
        // The unbought entry shows its Chinese meaning and "landscape", but not the further
        // English meaning "mountains and rivers".
        assertTrue(shown.toString(), shown.contains("山和水；泛指风景") && shown.contains("landscape"));
        assertFalse(shown.contains("mountains and rivers"));
        assertTrue(WordEntryTest.clickable(pager, R.id.moreMeanings) != null);
        // Entry "Z6C34" (水, TYPE 0) shows "water" and has no clickable moreMeanings view.
        View single = open("Z6C34", "水", 0).findViewById(R.id.mViewPager);
        assertTrue(texts(single).contains("water"));
        assertNull(WordEntryTest.clickable(single, R.id.moreMeanings));
    }

    @Test
    public void downloadAsksAGuestToLogIn() {
        guest();
        // The login flag is cleared as well as calling guest(). Tapping download should then only
        // raise the login popup, with no activity started.
        SharePreferceUtils.saveBoolean("IS_LOGIN", false);
        Activity word = open(SHANSHUI, "山水", 1);
        word.findViewById(R.id.iv_word_down).performClick();
        assertTrue(has(word.getWindow().getDecorView(), CenterLoginPopupView.class));
        assertNull(shadowOf(word).getNextStartedActivity());
    }

    @Test
    public void unknownWordLeavesNoSpinnerAndNoTabs() {
        Intent i = new Intent().putExtra("ID", "W0000").putExtra("Data", "?").putExtra("TYPE", 1);
        // Built directly rather than through open(), so the loading dialog can be captured right
        // after setup and awaited until it closes. The tab layout must then have no children.
        Activity word = Robolectric.buildActivity(WordActivity.class, i).setup().get();
        android.app.Dialog spinner = ShadowDialog.getLatestDialog();
        waitFor(() -> !spinner.isShowing());
        assertEquals(0, ((ViewGroup) word.findViewById(R.id.mTabLayout)).getChildCount());
    }

    @Test
    public void collectWithAnEndedSessionKeepsTheIconAndAsksToLogIn() {
        // An empty token with IS_LOGOUT false is the ended-session case. After the click, the
        // logout popup is awaited, the heart must keep ic_word_collect, and IS_LOGOUT must now
        // read true.
        SharePreferceUtils.setString("USER_TOKEN", "");
        SharePreferceUtils.saveBoolean("IS_LOGOUT", false);
        Activity word = open(SHANSHUI, "山水", 1);
        ImageView heart = word.findViewById(R.id.iv_word_collect);
        heart.performClick();
        waitFor(() -> has(word.getWindow().getDecorView(), CenterLogOutPopupView.class));
        assertEquals(R.mipmap.ic_word_collect, icon(heart));
        assertTrue(SharePreferceUtils.getBoolean("IS_LOGOUT", false));
    }
}
