/*
 * Robolectric tests of the personal centre, MineActivity opened with TYPE "1", for guest and
 * logged-in accounts against the server named by cidian.server. Each test prepares a session with
 * guest() or Accounts, and some seed server data through post(). It then opens the screen with
 * mine(), taps an entry, follows the started activity and checks what that screen loads. The
 * shared helpers read state from the views and preferences. The speed and language tests also
 * check the values written to the stored preferences.
 */
package com.zalbenex.cidian.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalbenex.cidian.AppTest;
import com.zalbenex.cidian.R;
import com.zalbenex.cidian.dialog.UIEditProfileDialog;
import com.zalbenex.cidian.ui.MainActivity;
import com.zalbenex.cidian.ui.mine.MineActivity;
import com.zalbenex.cidian.ui.mine.MineFragment;
import com.zalbenex.cidian.ui.mine.activity.IncomeActivity;
import com.zalbenex.cidian.ui.mine.activity.InvideActivity;
import com.zalbenex.cidian.ui.mine.activity.MyCollectActivity;
import com.zalbenex.cidian.ui.mine.activity.MyLearnActivity;
import com.zalbenex.cidian.ui.mine.activity.MyScoreActivity;
import com.zalbenex.cidian.ui.setting.SettingActivity;
import com.zalbenex.cidian.ui.setting.WebViewActivity;
import com.zalbenex.cidian.ui.third.CreateMemberActivity;
import com.zalbenex.cidian.ui.user.LoginActivity;
import com.zalbenex.cidian.ui.words.activity.WordActivity;
import com.zalbenex.cidian.user.Accounts;
import com.zalbenex.cidian.util.SharePreferceUtils;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Part F, the personal centre (reached from the centre button's sheet as MineActivity with TYPE "1"). */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest extends AppTest {

    static MineActivity mine() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, new Intent().putExtra("TYPE", "1")).setup().get();
        // mine() returns only once USER_NAME is non-empty, so later checks on the name and sign-in
        // views see the loaded user.
        waitFor(() -> !SharePreferceUtils.getString("USER_NAME").isEmpty());
        return mine;
    }

    /**
     * This pops the next recorded started activity and returns its class name. The result is null
     * when nothing was started, which is how tests assert that a tap did not navigate.
     */
    static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the list's rows and lays them out as the screen would. */
    static RecyclerView rows(Activity a, int atLeast) {
        // The atLeast count is checked on the adapter's items, not on laid-out children.
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() >= atLeast);
        // Measuring at an exact 1080 px width and at most 4000 px height, then laying out, makes
        // the RecyclerView create child views. Without this, getChildAt and texts() find no rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    @Test
    public void guestSeesTheSignInRowAndIsAskedToLogIn() {
        guest();
        ActivityController<MineActivity> screen = Robolectric.buildActivity(MineActivity.class, new Intent().putExtra("TYPE", "1")).setup();
        MineActivity mine = screen.get();
        waitFor(() -> !SharePreferceUtils.getString("USER_NAME").isEmpty());
        // Pausing and resuming after the user load checks that the guest views still hold after a
        // resume.
        screen.pause().resume();
        // A guest's recyclerViewHomeWork must hold exactly three items.
        assertEquals(3, ((RecyclerView) mine.findViewById(R.id.recyclerViewHomeWork)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mRelativeSingIn).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.mRelativeMineUserLogin).getVisibility());
        mine.findViewById(R.id.tv_income).performClick();
        // For a guest, the income entry must start nothing.
        assertNull(started(mine));
        mine.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginActivity.class.getName(), started(mine));
        // After the tap, tv_login is no longer in the view tree, so findViewById returns null.
        assertNull(mine.findViewById(R.id.tv_login));
        mine.findViewById(R.id.mRelativeSingIn).performClick();
        assertEquals(LoginActivity.class.getName(), started(mine));
        screen.recreate();
        // After recreate() there must be exactly one MineFragment, so recreation adds no second
        // copy.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).count());
    }

    @Test
    public void failedUserAnswerAsksToLogIn() {
        // A token unique to this run, unknown to the server, makes the user request fail. The test
        // then waits for the tv_login view to appear as the result.
        SharePreferceUtils.setString("USER_TOKEN", "revoked" + System.nanoTime());
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, new Intent().putExtra("TYPE", "1")).setup().get();
        waitFor(() -> mine.findViewById(R.id.tv_login) != null);
        mine.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginActivity.class.getName(), started(mine));
    }

    @Test
    public void memberSeesProfileAndMembershipOffer() {
        String email = Accounts.email("profile");
        Accounts.loggedIn(email);
        MineActivity mine = mine();
        assertEquals(View.GONE, mine.findViewById(R.id.mRelativeSingIn).getVisibility());
        assertEquals(email.replaceAll("@.*", ""), text(mine, R.id.tv_name));
        assertEquals(email, text(mine, R.id.tv_mine_email));
        assertEquals(View.GONE, mine.findViewById(R.id.linear_mine_phone).getVisibility());
        assertEquals(mine.getString(R.string.mine_update_member), text(mine, R.id.tv_update));
        assertEquals(mine.getString(R.string.mine_membership), text(mine, R.id.mine_membership));
        mine.findViewById(R.id.tv_update).performClick();
        assertEquals(CreateMemberActivity.class.getName(), started(mine));
        mine.findViewById(R.id.iv_back).performClick();
        assertTrue(mine.isFinishing());
    }

    @Test
    public void settingsKeepTheReadingSpeedAndOpenHelp() {
        // The help address is stored under "helpCenter" before the screen opens, and the WebView's
        // last loaded URL must equal it.
        String help = System.getProperty("cidian.server") + "page/help";
        SharePreferceUtils.setString("helpCenter", help);
        guest();
        MineActivity mine = mine();
        mine.findViewById(R.id.IvImageRight).performClick();
        Activity settings = follow(mine);
        assertTrue(settings instanceof SettingActivity);
        SeekBar speed = settings.findViewById(R.id.sb_speed);
        // The speed bar starts at progress 2. Setting progress 4 must store 150 under AUDIOSPEED
        // and show 150 in tv_speed.
        assertEquals(2, speed.getProgress());
        speed.setProgress(4);
        assertEquals(150, SharePreferceUtils.getInt("AUDIOSPEED", 0));
        assertTrue(text(settings, R.id.tv_speed).contains("150"));
        settings.findViewById(R.id.tv_help).performClick();
        Activity web = follow(settings);
        assertEquals(help, shadowOf((WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    @Test
    public void editedNicknameIsSavedAndShown() {
        String email = Accounts.email("edit");
        Accounts.loggedIn(email);
        MineActivity mine = mine();
        mine.findViewById(R.id.iv_edit_profile).performClick();
        UIEditProfileDialog edit = dialog(UIEditProfileDialog.class);
        EditText name = edit.findViewById(R.id.ed_name);
        assertEquals(email.replaceAll("@.*", ""), name.getText().toString());
        // The padded input checks that the saved name is trimmed: both the shown text and
        // USER_NAME must equal the name without spaces.
        name.setText("  Xiaoming ");
        edit.findViewById(R.id.tv_comfirm).performClick();
        waitFor(() -> "Xiaoming".equals(text(mine, R.id.tv_name)));
        assertEquals("Xiaoming", SharePreferceUtils.getString("USER_NAME"));
        assertEquals(mine.getString(R.string.registered_success), ShadowToast.getTextOfLatestToast());
    }

    /** Picks the language at the position in the personal centre's list and returns the relaunched home's texts, once its daily words are in. */
    private static List<String> pickLanguage(int position) {
        // The tv_language picker must list exactly the two language names, in this order, before a
        // row is tapped.
        RecyclerView rv = languages(mine().findViewById(R.id.tv_language));
        assertEquals(List.of("简体中文", "English"), texts(rv));
        rv.getChildAt(position).performClick();
        // A tap on a row must close the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A fresh MainActivity stands for the relaunch. Its home_word view becoming visible marks
        // that the daily words have loaded before its texts are collected.
        View home = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        waitFor(() -> home.findViewById(R.id.home_word).getVisibility() == View.VISIBLE);
        return texts(home);
    }

    @Test
    public void languageChoiceIsKeptForTheRelaunch() {
        guest();
        // Position 0 yields the Chinese home title and stores "zh-CN" under "language" in the
        // xdroidmvp SharedPref. Position 1 then yields "Daily words" and "en", so a second choice
        // replaces the first.
        assertTrue(pickLanguage(0).contains("每日一词"));
        assertEquals("zh-CN", SharedPref.getInstance(RuntimeEnvironment.getApplication()).getString("language", ""));
        assertTrue(pickLanguage(1).contains("Daily words"));
        assertEquals("en", SharedPref.getInstance(RuntimeEnvironment.getApplication()).getString("language", ""));
    }

    @Test
    public void collectedWordsAreListedAndOpen() {
        String token = guest();
        // The word is collected on the server with the guest's token before the screen opens, so
        // the first load already lists it.
        post("word/userCollect", "{\"wordCode\":\"W4F60597D\"}", token);
        MineActivity mine = mine();
        mine.findViewById(R.id.tv_save).performClick();
        Activity saved = follow(mine);
        assertTrue(saved instanceof MyCollectActivity);
        RecyclerView rv = rows(saved, 1);
        assertTrue(texts(rv).contains("hello; how do you do"));
        waitForPicture(rv.getChildAt(0).findViewById(R.id.searchImage));
        rv.getChildAt(0).findViewById(R.id.mRelativeIntro).performClick();
        Intent word = shadowOf(saved).getNextStartedActivity();
        assertEquals(WordActivity.class.getName(), word.getComponent().getClassName());
        assertEquals("W4F60597D", word.getStringExtra("ID"));
        // Opening a row passes the posted word code in "ID" and the word itself in "Data".
        assertEquals("你好", word.getStringExtra("Data"));
        mine.findViewById(R.id.tv_collections).performClick();
        // tv_collections is a second entry to the same MyCollectActivity.
        assertEquals(MyCollectActivity.class.getName(), started(mine));

        // taken off the list elsewhere: a refresh empties it
        post("word/userCollect", "{\"wordCode\":\"W4F60597D\",\"collect\":\"CANCEL\"}", token);
        ((SmartRefreshLayout) saved.findViewById(R.id.mSwipeRefreshLayout)).autoRefresh();
        // rv is the list taken before the refresh, so the wait sees the reloaded adapter reach
        // zero items.
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
    }

    @Test
    public void learningHistoryIsListedAndOpens() {
        // The word is marked as learned with the token returned by guest(), so the history list
        // has at least one row.
        post("word/userLearn", "{\"wordCode\":\"W4EBA4EEC\"}", guest());
        MineActivity mine = mine();
        mine.findViewById(R.id.tv_learn).performClick();
        Activity learned = follow(mine);
        assertTrue(learned instanceof MyLearnActivity);
        RecyclerView rv = rows(learned, 1);
        assertTrue(texts(rv).contains("people"));
        waitForPicture(rv.getChildAt(0).findViewById(R.id.searchImage));
        rv.getChildAt(0).findViewById(R.id.mRelativeIntro).performClick();
        assertEquals("W4EBA4EEC", shadowOf(learned).getNextStartedActivity().getStringExtra("ID"));
    }

    @Test
    public void invitationsShowMyCodeAndFriendsIncomeShowsTheBalance() {
        String token = Accounts.loggedIn(Accounts.email("inviter"));
        // The inviter's code comes from the data.userInviteCode field of the user/userInfo answer.
        // The friend then registers with it.
        String code = post("user/userInfo", "{}", token).getAsJsonObject("data").get("userInviteCode").getAsString();
        String friend = Accounts.email("friend");
        Accounts.register(friend, code);
        MineActivity mine = mine();
        // The test waits for IS_LOGIN before tapping, so the taps act for the logged-in inviter.
        waitFor(() -> SharePreferceUtils.getBoolean("IS_LOGIN", false));
        mine.findViewById(R.id.tv_invide).performClick();
        Activity invite = follow(mine);
        assertTrue(invite instanceof InvideActivity);
        // the code and the friends come in two answers
        waitFor(() -> texts(rows(invite, 2)).containsAll(List.of(invite.getString(R.string.mine_invite_code) + code, friend)));

        // The income screen's top ListView must hold exactly one row whose texts include "0.00".
        mine.findViewById(R.id.tv_income).performClick();
        Activity income = follow(mine);
        assertTrue(income instanceof IncomeActivity);
        ListView top = income.findViewById(R.id.mListView);
        waitFor(() -> top.getAdapter().getCount() == 1);
        // getView(0, null, top) inflates the row directly, because the ListView itself is never
        // laid out here.
        assertTrue(texts(top.getAdapter().getView(0, null, top)).toString().contains("0.00"));
    }

    @Test
    public void friendsPageThatFailedLoadsOnTheNextPull() {
        String token = Accounts.loggedIn(Accounts.email("host"));
        String code = post("user/userInfo", "{}", token).getAsJsonObject("data").get("userInviteCode").getAsString();
        String last = null;
        // After the loop, last holds the twenty-first friend's email.
        for (int i = 0; i < 21; i++) Accounts.register(last = Accounts.email("friend" + i), code);
        Activity invite = Robolectric.buildActivity(InvideActivity.class).setup().get();
        // With 21 friends, the list holds 21 items before the next page and 22 after it. So one
        // row can only come from a later page.
        rows(invite, 21);
        SmartRefreshLayout pull = invite.findViewById(R.id.mSwipeRefreshLayout);
        // The unknown token makes the load-more request fail until IS_LOGOUT is set.
        SharePreferceUtils.setString("USER_TOKEN", "revoked" + System.nanoTime());
        pull.autoLoadMore();
        waitFor(() -> SharePreferceUtils.getBoolean("IS_LOGOUT", false));
        SharePreferceUtils.setString("USER_TOKEN", token);
        // The load-more is retried on every check with the real token, until the page that failed
        // adds the twenty-second item with the last friend.
        waitFor(() -> {
            pull.autoLoadMore();
            return rows(invite, 21).getAdapter().getItemCount() == 22;
        });
        assertTrue(texts(rows(invite, 22)).contains(last));
    }

    @Test
    public void membershipPricesShowWhereTheDecimalMarkIsAComma() {
        Locale before = Locale.getDefault();
        // The German default locale writes decimals with a comma. The prior locale is restored in
        // finally, so later tests keep their own locale even if an assertion fails.
        Locale.setDefault(Locale.GERMANY);
        try {
            guest();
            Activity member = Robolectric.buildActivity(CreateMemberActivity.class).setup().get();
            String shown = texts(rows(member, 2)).toString();
            assertTrue(shown, shown.contains("8,66") && shown.contains("1,24") && shown.contains("15,00"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void pointsShowBalanceAndPackages() {
        Accounts.loggedIn(Accounts.email("points"));
        MineActivity mine = mine();
        mine.findViewById(R.id.tv_integral).performClick();
        Activity points = follow(mine);
        assertTrue(points instanceof MyScoreActivity);
        RecyclerView packages = points.findViewById(R.id.mScoreRecyclerView);
        // Points screen: exactly three packages must load and the balance must show "0". Buying
        // with no package chosen must raise the mine_score_select toast.
        waitFor(() -> packages.getAdapter().getItemCount() == 3);
        assertEquals("0", text(points, R.id.tv_score_balance));
        points.findViewById(R.id.tv_buy).performClick();
        assertEquals(points.getString(R.string.mine_score_select), ShadowToast.getTextOfLatestToast());
        // The package list is measured and laid out by hand, so its rows exist when texts() reads
        // "3.99".
        packages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        packages.layout(0, 0, 1080, packages.getMeasuredHeight());
        assertTrue(texts(packages).toString().contains("3.99"));
    }

    @Test
    public void aboutUsOpensTheServersPage() {
        guest();
        MineActivity mine = mine();
        // The about entry is tapped again on each check until a start is recorded.
        // peekNextStartedActivity leaves that intent in place for follow().
        waitFor(() -> {
            mine.findViewById(R.id.rl_about).performClick();
            return shadowOf(mine).peekNextStartedActivity() != null;
        });
        Activity web = follow(mine);
        assertTrue(web instanceof WebViewActivity);
        // The WebView must load the cidian.server address followed by "page/about".
        assertEquals(System.getProperty("cidian.server") + "page/about", shadowOf((WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }
}
