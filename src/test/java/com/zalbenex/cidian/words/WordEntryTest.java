/*
 * Robolectric tests, on a fixed 393 by 851 dp xhdpi screen, of a word's entry in WordActivity and
 * the screens it opens. They cover the header and tabs, collecting, sharing, the formation and
 * term popups, meanings with speech, paid meanings, synonyms, articles, read-along, writing
 * practice and a character's page. open builds the entry from an intent with ID, Data and TYPE and
 * returns once its tabs are filled; next follows the activity the entry starts and checks its
 * exact class. recording registers a served WAV with ShadowMediaPlayer and starts collecting each
 * player the app makes into the shared players list, which plays then searches, so it must be
 * called before the screen that plays the sound opens.
 */
package com.zalbenex.cidian.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.youth.banner.Banner;
import com.zalbenex.cidian.AppTest;
import com.zalbenex.cidian.R;
import com.zalbenex.cidian.dialog.CustomWordImagePopup;
import com.zalbenex.cidian.dialog.UIFormationPopDialog;
import com.zalbenex.cidian.dialog.UIShareDialog;
import com.zalbenex.cidian.dialog.UITermDetailPopDialog;
import com.zalbenex.cidian.ui.third.CreateMemberActivity;
import com.zalbenex.cidian.ui.words.activity.ArticleDetailActivity;
import com.zalbenex.cidian.ui.words.activity.ReadWordsActivity;
import com.zalbenex.cidian.ui.words.activity.WordActivity;
import com.zalbenex.cidian.ui.words.activity.WordDetailActivity;
import com.zalbenex.cidian.ui.words.activity.WriteWordsActivity;
import com.zalbenex.cidian.ui.words.adapter.ImageHolder;
import com.zalbenex.cidian.util.SharePreferceUtils;
import com.zalbenex.cidian.util.TTSUtils;
import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** J21-J32: a word's entry (WordActivity) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class WordEntryTest extends AppTest {

    /**
     * Codes of the entries used, passed as the ID extra next to their text in Data.
     */
    public static final String SHANSHUI = "W5C716C34", SHAN = "Z5C71", MING = "Z660E", ZHONGGUO = "W4E2D56FD";

    /** Opens the entry as the search results, banner and word lists do, and waits until it is shown. */
    public static Activity open(String code, String name, int category) {
        // The extras are the entry's code under ID, its text under Data and its category under
        // TYPE.
        return open(new Intent().putExtra("ID", code).putExtra("Data", name).putExtra("TYPE", category));
    }

    public static Activity open(Intent i) {
        Activity word = Robolectric.buildActivity(WordActivity.class, i).setup().get();
        // The tab strip gains children only once the entry has loaded; 600 ms more of looper time
        // then lets posted work settle.
        waitFor(() -> ((android.view.ViewGroup) word.findViewById(R.id.mTabLayout)).getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return word;
    }

    static int icon(ImageView v) {
        // The resource id the image's drawable was loaded from, so icons are compared by id rather
        // than by pixels.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** The first visible view with the id that takes clicks (list rows repeat ids). */
    public static View clickable(View v, int id) {
        // A view that is not VISIBLE is skipped with its whole subtree, so rows hidden by a parent
        // are never returned.
        if (v.getVisibility() != View.VISIBLE) return null;
        // A view needs both the id and a click listener; a repeated id on a view without a
        // listener is passed over.
        if (v.getId() == id && v.hasOnClickListeners()) return v;
        // Searches depth first in child order and returns the first match; in a list whose first
        // row's view has no listener but the second row's does, the second row's view is returned.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = clickable(((android.view.ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** What the speech engine says once it is ready, with a Chinese voice installed. */
    static String spoken() {
        // The speech instance the app created last; its engine is only driven from here.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Chinese is made available before init is reported, so it is already present when the
        // app's listener runs.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Null if nothing was spoken.
        return shadowOf(tts).getLastSpokenText();
    }

    /** The page on show in a banner: its picture, or the video's cover. */
    static ImageView page(Activity a, int banner) {
        // The banner's view holder on show, cast to the app's ImageHolder.
        ImageHolder h = (ImageHolder) ((Banner) a.findViewById(banner)).getAdapter().getViewHolder();
        // A holder with a player holds a video, and its first child is taken as the cover image;
        // otherwise the plain image view is used.
        return h.player == null ? h.imageView : (ImageView) h.player.getChildAt(0);
    }

    /** A field of the entry as stubs/server answers the path. */
    static String served(String path, String json, String field) {
        // Reads data.<field> as text from the server's answer, sent without a token.
        return post(path, json, null).getAsJsonObject("data").get(field).getAsString();
    }

    /**
     * Shadows of the players the app created since the last recording call; shared across tests
     * and emptied by recording.
     */
    static final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** Lets the app's players open the recording at the url, a WAV file the server must serve, for as long as it lasts. */
    static String recording(String url) throws Exception {
        // Reads the WAV's header from the url to learn its length; the stream is closed
        // afterwards.
        try (AudioInputStream in = AudioSystem.getAudioInputStream(new URL(url))) {
            // Duration in ms is frames times 1000 over frames per second; for example 88200 frames
            // at 44100 per second give 2000. The second MediaInfo value is a zero preparation
            // delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo((int) (1000 * in.getFrameLength() / in.getFormat().getFrameRate()), 0));
        }
        // Earlier players are forgotten and each player made from now on is recorded, so only
        // players created after this call count.
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return url;
    }

    /** Whether a player the app made is playing the url. */
    static boolean plays(String url) {
        // True when a collected player has the url as its source and is in the STARTED state.
        return players.stream().anyMatch(p -> DataSource.toDataSource(url).equals(p.getDataSource()) && p.getState() == ShadowMediaPlayer.State.STARTED);
    }

    public static Activity next(Activity from, Class<?> expected) {
        Activity a = follow(from);
        // The class must match exactly; a subclass fails.
        assertEquals(expected, a.getClass());
        return a;
    }

    @Test
    public void entryShowsTheWordAndRecordsTheStudy() throws Exception {
        guest();
        // Five remaining before the entry opens.
        SharePreferceUtils.saveInt("surplusNum", 5);
        Activity word = open(SHANSHUI, "山水", 1);
        List<String> header = texts(word.findViewById(R.id.wordRecyclerView));
        // The header lists each character and its pinyin.
        assertTrue(header.toString(), header.containsAll(List.of("山", "水", "shān", "shuǐ")));
        assertEquals("landscape; mountains and rivers", ((TextView) word.findViewById(R.id.tv_wordTranslation)).getText().toString());
        assertEquals("并列式", ((TextView) word.findViewById(R.id.tvMethodName)).getText().toString());
        assertEquals(List.of("Definitions", "Synonyms", "Articles"), texts(word.findViewById(R.id.mTabLayout)));
        assertTrue(texts(word.findViewById(R.id.mViewPager)).contains("山和水；泛指风景"));
        // Opening the entry spends one, so five drops to four.
        waitFor(() -> SharePreferceUtils.getInt("surplusNum", 0) == 4);

        View pictures = word.findViewById(R.id.ll_img), video = word.findViewById(R.id.ll_video);
        assertEquals(View.VISIBLE, word.findViewById(R.id.linearPictureVideo).getVisibility());
        assertEquals(View.VISIBLE, video.getVisibility());
        // Video is the chosen media on opening: its label is in the theme colour and the picture
        // label is black.
        assertEquals(word.getColor(R.color.color_theme), ((TextView) word.findViewById(R.id.pinyin_video)).getCurrentTextColor());
        assertEquals(word.getColor(R.color.black), ((TextView) word.findViewById(R.id.pinyin_picture)).getCurrentTextColor());
        // Choosing pictures hides the video banner and shows the picture banner, whose page then
        // loads an image.
        word.findViewById(R.id.pinyin_picture).performClick();
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(View.GONE, video.getVisibility());
        waitFor(() -> page(word, R.id.banner).getDrawable() != null);
        Thread.sleep(600); // the screen drops a tap that comes within 500 ms (wall clock) of the last
        // Switching back to video shows its banner, whose cover image loads too.
        word.findViewById(R.id.pinyin_video).performClick();
        assertEquals(View.GONE, pictures.getVisibility());
        assertEquals(View.VISIBLE, video.getVisibility());
        waitFor(() -> page(word, R.id.bannerVideo).getDrawable() != null);
    }

    @Test
    public void collectThenUncollect() {
        guest();
        Activity word = open(SHANSHUI, "山水", 1);
        ImageView heart = word.findViewById(R.id.iv_word_collect);
        assertEquals(R.mipmap.ic_word_collect, icon(heart));
        // The heart turns filled once the server has taken the collection.
        heart.performClick();
        waitFor(() -> icon(heart) == R.mipmap.ic_word_collect_pre);
        // Reopening reads the state back, so the heart is still filled; another click empties it,
        // and a third opening shows it empty.
        ImageView again = open(SHANSHUI, "山水", 1).findViewById(R.id.iv_word_collect);
        assertEquals(R.mipmap.ic_word_collect_pre, icon(again));
        again.performClick();
        waitFor(() -> icon(again) == R.mipmap.ic_word_collect);
        assertEquals(R.mipmap.ic_word_collect, icon(open(SHANSHUI, "山水", 1).findViewById(R.id.iv_word_collect)));
    }

    @Test
    public void loginRefetchKeepsOnePagePerTab() {
        androidx.viewpager.widget.ViewPager pager = open(SHANSHUI, "山水", 1).findViewById(R.id.mViewPager);
        Object before = pager.getAdapter();
        cn.droidlover.xdroidmvp.bean.EventBusModel login = new cn.droidlover.xdroidmvp.bean.EventBusModel();
        login.setTag("Login");
        // The event sent after login; the entry reloads and gets a new pager adapter.
        org.greenrobot.eventbus.EventBus.getDefault().post(login);
        waitFor(() -> pager.getAdapter() != before);
        // The new adapter has three pages, one per tab, not pages added onto the old ones.
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void shareToTwitterAndFacebook() throws Exception {
        Activity word = open(SHANSHUI, "山水", 1);
        word.findViewById(R.id.iv_word_shared).performClick();
        dialog(UIShareDialog.class).findViewById(R.id.tv_twitter).performClick();
        // Twitter is started for a result; the text is the word, its pinyin and the share address
        // on the local stubs server at any port.
        Intent tweet = shadowOf(word).getNextStartedActivityForResult().intent;
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT), tweet.getStringExtra(Intent.EXTRA_TEXT)
                .matches("山水 shān shuǐ http://127\\.0\\.0\\.1:\\d+/share/" + SHANSHUI));
        // Handing back RESULT_OK shows the success toast.
        shadowOf(word).receiveResult(tweet, Activity.RESULT_OK, null);
        assertEquals("Shared successfully", ShadowToast.getTextOfLatestToast());

        Thread.sleep(600); // the screen drops a tap that comes within 500 ms (wall clock) of the last
        word.findViewById(R.id.iv_word_shared).performClick();
        dialog(UIShareDialog.class).findViewById(R.id.tv_facebook).performClick();
        // Facebook goes through a chooser; the real intent sits inside it under EXTRA_INTENT, with
        // the address on its own line.
        Intent chooser = shadowOf(word).getNextStartedActivity();
        Intent post = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(post.getStringExtra(Intent.EXTRA_TEXT).startsWith("山水 shān shuǐ\nhttp://"));
    }

    @Test
    public void formationAndStructurePiece() {
        Activity word = open(SHANSHUI, "山水", 1);
        // Clicking the formation name opens its explanation.
        word.findViewById(R.id.tvMethodName).performClick();
        UIFormationPopDialog formation = dialog(UIFormationPopDialog.class);
        assertTrue(texts(formation.getWindow().getDecorView()).containsAll(List.of("两个字意思相近或相反", "如山水、大小")));
        formation.dismiss();
        // A tap on the term's text in mLinearAvertView opens the term popup.
        tap(word.findViewById(R.id.mLinearAvertView), "独体字");
        UITermDetailPopDialog term = dialog(UITermDetailPopDialog.class);
        assertTrue(texts(term.getWindow().getDecorView()).contains("独体字 Single-component character"));
    }

    @Test
    public void explanationMeaningPartOfSpeechAndExample() throws Exception {
        Activity word = open(MING, "明", 0);
        tap(word.findViewById(R.id.mTabLayout), "Definitions");
        // The tapped text sits inside a meaning row; the loop climbs parents until it reaches the
        // view with the linearExplanationWords id.
        View second = ((View) withText(word.findViewById(R.id.mViewPager), "次于今年或今天的").getParent());
        while (second.getId() != R.id.linearExplanationWords) second = (View) second.getParent();
        View meaning = second;
        TextView translation = word.findViewById(R.id.tv_wordTranslation);
        assertEquals("bright; clear", translation.getText().toString());
        // Choosing the second meaning highlights its row and changes the translation under the
        // word to that meaning's.
        meaning.performClick();
        waitFor(() -> shadowOf(meaning.getBackground()).getCreatedFromResId() == R.drawable.bg_shape_fff2f1_5);
        waitFor(() -> "next (year or day)".contentEquals(translation.getText()));
        View first = withText(word.findViewById(R.id.mViewPager), "亮；清楚");
        while (first.getId() != R.id.linearExplanationWords) first = (View) first.getParent();
        // The first meaning's row goes back to the plain background.
        assertEquals(R.drawable.bg_shape_white_5, shadowOf(first.getBackground()).getCreatedFromResId());

        // Tapping the short part-of-speech label shows its full name.
        tap(word.findViewById(R.id.mViewPager), "形");
        waitFor(() -> withText(word.getWindow().getDecorView(), "形容词") != null);

        View audio = clickable(word.findViewById(R.id.mViewPager), R.id.ic_explanation_audio);
        audio.performClick();
        // The example sentence is what the speech engine is asked to say.
        assertEquals("天明了。", spoken());
        shadowOf(Looper.getMainLooper()).idle(); // Robolectric's engine ends the first on the main thread
        audio.performClick(); // again; a phone's engine ends it on a thread of its own, here while the pulse's plain frame is on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        // onDone runs on a thread of its own; get() waits for it and rethrows anything it threw,
        // failing the test.
        java.util.concurrent.FutureTask<Void> done = new java.util.concurrent.FutureTask<>(() -> TTSUtils.getInstance(word).onDone("1"), null);
        new Thread(done).start();
        done.get();
        // The icon must then settle back on the filled picture.
        waitFor(() -> shadowOf(audio.getBackground()).getCreatedFromResId() == R.mipmap.ic_word_song_fill_pinyin);
    }

    @Test
    public void moreMeaningsLeadsToAnUnpaidOrder() {
        guest();
        // A guest token, with IS_LOGIN set true as for a logged-in user.
        SharePreferceUtils.saveBoolean("IS_LOGIN", true);
        Activity word = open(SHANSHUI, "山水", 1);
        tap(word.findViewById(R.id.mTabLayout), "Definitions");
        clickable(word.findViewById(R.id.mViewPager), R.id.moreMeanings).performClick();
        // Confirming the prompt for more meanings opens the membership screen with ID "L2".
        word.findViewById(R.id.tv_confirm).performClick();
        Activity member = next(word, CreateMemberActivity.class);
        assertEquals("L2", member.getIntent().getStringExtra("ID"));
        tap(member.findViewById(R.id.mRecyclerView), "年度会员");
        member.findViewById(R.id.tv_buy).performClick();
        // Buying the yearly plan ends in the unpaid toast, and the screen stays open.
        waitFor(() -> "The payment was not completed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(member.isFinishing());
    }

    @Test
    public void synonymOpensItsEntry() {
        Activity shan = open(SHAN, "山", 0);
        tap(shan.findViewById(R.id.mTabLayout), "Words");
        // The character's entry is opened first on its Words tab, and its row's picture is loaded
        // before the word's entry opens.
        waitFor(() -> clickable(shan.findViewById(R.id.mViewPager), R.id.mLinear_Word) != null);
        waitForPicture(clickable(shan.findViewById(R.id.mViewPager), R.id.mLinear_Word).findViewById(R.id.words_image));
        Activity word = open(SHANSHUI, "山水", 1);
        tap(word.findViewById(R.id.mTabLayout), "Synonyms");
        tap(word.findViewById(R.id.mViewPager), "江河");
        // A synonym opens its own entry with its code, its text and category 1.
        Intent open = shadowOf(word).getNextStartedActivity();
        assertEquals(WordActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("W6C5F6CB3", open.getStringExtra("ID"));
        assertEquals("江河", open.getStringExtra("Data"));
        assertEquals(1, open.getIntExtra("TYPE", -1));
    }

    @Test
    public void articleWithTranslationToggle() {
        Activity word = open(SHAN, "山", 0);
        tap(word.findViewById(R.id.mTabLayout), "Articles");
        tap(word.findViewById(R.id.mViewPager), "山水之间");
        Activity article = next(word, ArticleDetailActivity.class);
        assertEquals("山水之间", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        View english = article.findViewById(R.id.tv_title_english);
        // The English title is hidden until the translate control is clicked.
        assertEquals(View.GONE, english.getVisibility());
        article.findViewById(R.id.tv_words_translate).performClick();
        assertEquals(View.VISIBLE, english.getVisibility());
        assertEquals("Between Mountains and Rivers", ((TextView) english).getText().toString());
    }

    @Test
    public void readAlongPlaysTheWordAndRecordsTheLearner() throws Exception {
        // The served woman's recording of the word, registered before the entry opens so the
        // read-along screen's player is collected.
        String voice = recording(served("word/detail", "{\"wordCode\":\"" + SHANSHUI + "\"}", "wordAudioWoman"));
        Activity word = open(SHANSHUI, "山水", 1);
        word.findViewById(R.id.ic_word_yingping).performClick();
        Activity read = next(word, ReadWordsActivity.class);
        assertTrue(texts(read.findViewById(R.id.mRecyclerView)).containsAll(List.of("山", "水")));
        shadowOf(Looper.getMainLooper()).idle();
        read.findViewById(R.id.iv_wordAudioLeft).performClick();
        // The left speaker plays that recording.
        assertTrue(plays(voice));
        shadowOf(read.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        File recording = new File(read.getFilesDir(), "voice_read_word.mp3");
        // The file the screen records to is given a 2000 ms length so a player can open it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        assertTrue(recording.createNewFile()); // what the microphone stand-in leaves behind
        View mic = read.findViewById(R.id.ivWordAudio), play = read.findViewById(R.id.tv_write_write);
        assertFalse(play.isSelected());
        // Pressing and releasing the mic makes a recording: afterwards the play control is
        // selected and a player has reached END.
        mic.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        mic.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(play.isSelected());
        assertTrue(players.stream().anyMatch(p -> p.getState() == ShadowMediaPlayer.State.END)); // the one that timed it
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(600); // the screen drops a tap that comes within 500 ms (wall clock) of the last
        play.performClick();
        // Playing the recording back sets the mic's background to the reading animation.
        assertEquals(R.drawable.animation_audio_big_read, shadowOf(mic.getBackground()).getCreatedFromResId());
    }

    @Test
    public void writingPracticeFollowsThePickedCharacter() throws Exception {
        String voice = recording(served("word/detail", "{\"wordCode\":\"" + SHANSHUI + "\"}", "wordAudioWoman"));
        Activity word = open(SHANSHUI, "山水", 1);
        word.findViewById(R.id.iv_word_bihua).performClick();
        Activity write = next(word, WriteWordsActivity.class);
        ImageView strokes = write.findViewById(R.id.mImagePlay);
        // The stroke animation of the first character loads as a GIF.
        waitFor(() -> strokes.getDrawable() instanceof GifDrawable);
        Drawable shan = strokes.getDrawable();
        TextView hint = write.findViewById(R.id.mTextWrite);
        write.findViewById(R.id.tv_write_write).performClick();
        assertEquals(View.VISIBLE, write.findViewById(R.id.mReleateWriteGraffiti).getVisibility());
        // Write mode shows the drawing board with the chosen character as the hint, at first the
        // first character.
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("山", hint.getText().toString());
        // Picking the second character in the list changes the hint to it.
        tap(write.findViewById(R.id.mRecyclerView), "水");
        assertEquals("水", hint.getText().toString());

        Thread.sleep(600); // the screen drops a tap that comes within 500 ms (wall clock) of the last
        write.findViewById(R.id.tv_write_play).performClick();
        assertEquals(View.VISIBLE, strokes.getVisibility());
        // Playing strokes again loads a different GIF, the one for the picked character.
        waitFor(() -> strokes.getDrawable() instanceof GifDrawable && strokes.getDrawable() != shan);
        Thread.sleep(600);
        write.findViewById(R.id.tv_write_audio).performClick();
        // The audio control plays the word's recording.
        assertTrue(plays(voice));
    }

    @Test
    public void characterPageShowsItsMediaAndTheTraditionalForm() throws Exception {
        // The served man's recording of the character, registered before the page opens.
        String voice = recording(served("word/characterDetail", "{\"characterCode\":\"Z56FD\"}", "characterAudioMan"));
        Activity word = open(ZHONGGUO, "中国", 1);
        tap(word.findViewById(R.id.wordRecyclerView), "国");
        // Tapping the character in the entry's header opens its page with its code.
        Activity detail = next(word, WordDetailActivity.class);
        assertEquals("Z56FD", detail.getIntent().getStringExtra("ID"));
        TextView character = detail.findViewById(R.id.tv_pinyin);
        waitFor(() -> "国".contentEquals(character.getText()));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("country; nation"));

        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_img).getVisibility());
        waitFor(() -> page(detail, R.id.banner).getDrawable() != null);
        Drawable scene = page(detail, R.id.banner).getDrawable();
        // The image control opens CustomWordImagePopup over the page.
        detail.findViewById(R.id.iv_image).performClick();
        assertTrue(WordRulesTest.has(detail.getWindow().getDecorView(), CustomWordImagePopup.class));
        detail.findViewById(R.id.tv3).performClick();
        // tv3 switches the banner to another picture.
        waitFor(() -> page(detail, R.id.banner).getDrawable() != null && page(detail, R.id.banner).getDrawable() != scene);

        Thread.sleep(600); // the screen drops a tap that comes within 500 ms (wall clock) of the last
        detail.findViewById(R.id.iv_sound_filling).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_audio).getVisibility());
        // The sound control shows the audio panel and plays the recording.
        assertTrue(plays(voice));
        Thread.sleep(600);
        detail.findViewById(R.id.iv_play).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_video).getVisibility());
        waitFor(() -> page(detail, R.id.banner2).getDrawable() != null);
        Thread.sleep(600);
        detail.findViewById(R.id.iv_play).performClick();
        // A second click on the video control leaves the video banner with one page, not a
        // repeated one.
        assertEquals(1, ((Banner) detail.findViewById(R.id.banner2)).getAdapter().getItemCount());
        Thread.sleep(600);
        detail.findViewById(R.id.iv_edit).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_gif).getVisibility());
        // The edit control shows the GIF panel, with a GIF page.
        waitFor(() -> page(detail, R.id.bannerGif).getDrawable() instanceof GifDrawable);

        // Registers the man's recording of the first component; players collected earlier are
        // dropped, so plays(man) only sees new ones.
        String man = recording(post("word/characterDetail", "{\"characterCode\":\"Z56FD\"}", null).getAsJsonObject("data")
                .getAsJsonArray("characterExhibitIntend").get(0).getAsJsonObject().get("man").getAsString());
        View popup = detail.getWindow().getDecorView();
        // Each pass taps the component again, and the wait ends as soon as the popup's scene image
        // exists.
        waitFor(() -> { // a tap on a component in the folded list unfolds it, the next opens the popup
            tap(detail.findViewById(R.id.recyclerView_left), "囗");
            return popup.findViewById(R.id.iv_scene) != null;
        });
        waitForPicture(popup.findViewById(R.id.iv_scene));
        // The popup offers both voices, and the man's one plays the registered recording.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tv_woman).getVisibility());
        popup.findViewById(R.id.tv_man).performClick();
        waitFor(() -> plays(man));

        Thread.sleep(600);
        character.performClick();
        // Clicking the character swaps it for its traditional form.
        assertEquals("國", character.getText().toString());
    }
}
