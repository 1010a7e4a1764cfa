/*
 * Robolectric tests drive the app's launch screen, main screen and app-wide prompts: the guest
 * login at launch, the privacy policy, the update offer, the ended-session prompt, the
 * not-enough-points prompt, leaving with back and the centre button's sheet. Each test steers the
 * screens through values in SharePreferceUtils and builds activities with Robolectric. It then
 * advances the main looper's virtual clock so posted delayed work runs, and checks stored values,
 * views and the next started intent. main() is the shared way in; it treats a fresh "helpCenter"
 * value as the sign that the main screen's startup has answered. Several tests set "isFirstRun" to
 * false before calling it.
 */
package com.zalbenex.cidian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import cn.droidlover.xdroidmvp.bean.EventBusModel;
import cn.droidlover.xdroidmvp.util.EventBusUtils;
import com.next.easynavigation.view.EasyNavigationBar;
import com.zalbenex.cidian.AppTest;
import com.zalbenex.cidian.R;
import com.zalbenex.cidian.dialog.UIButtonPopDialog;
import com.zalbenex.cidian.dialog.UIMainBottomDialog;
import com.zalbenex.cidian.ui.MainActivity;
import com.zalbenex.cidian.ui.WelActivity;
import com.zalbenex.cidian.ui.mine.MineActivity;
import com.zalbenex.cidian.ui.setting.SettingActivity;
import com.zalbenex.cidian.ui.user.LoginActivity;
import com.zalbenex.cidian.util.SharePreferceUtils;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Part A: the start, the app-wide prompts, leaving the app and the centre button. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppTest {

    /**
     * Starts MainActivity and returns only after its startup has stored a non-empty "helpCenter"
     * value and a further 1100 ms of looper time has passed.
     */
    private static MainActivity main() {
        // Emptied first so the wait below can only end once this launch writes the value again; a
        // value left by an earlier launch would end the wait at once.
        SharePreferceUtils.setString("helpCenter", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !SharePreferceUtils.getString("helpCenter").isEmpty());
        // Virtual time on the main looper, not wall time: tasks posted with delays up to 1100 ms
        // run here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return main;
    }

    @Test
    public void splashLogsInAGuestAndOpensMain() {
        Activity splash = Robolectric.buildActivity(WelActivity.class).setup().get();
        // The splash's guest login counts as done once a token is stored.
        waitFor(() -> !SharePreferceUtils.getString("USER_TOKEN").isEmpty());
        assertTrue(SharePreferceUtils.getString("USER_NAME").startsWith("游客"));
        // The defaults passed are the opposite of the expected values, so a key that was never
        // written fails the check.
        assertFalse(SharePreferceUtils.getBoolean("IS_LOGIN", true));
        assertEquals(1, SharePreferceUtils.getInt("VOICEPACK", 0));
        // 3000 ms of looper time lets the splash's delayed step start the main screen and finish
        // the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(follow(splash) instanceof MainActivity);
        assertTrue(splash.isFinishing());

        String guest = SharePreferceUtils.getString("USER_NAME");
        // Emptying the token makes the wait below end only after this second launch has logged in;
        // the name must then match the first guest's, so the same guest identity is kept rather
        // than a new one made.
        SharePreferceUtils.setString("USER_TOKEN", "");
        Robolectric.buildActivity(WelActivity.class).setup();
        waitFor(() -> !SharePreferceUtils.getString("USER_TOKEN").isEmpty());
        assertEquals(guest, SharePreferceUtils.getString("USER_NAME"));
    }

    @Test
    public void splashLeftEarlyOpensNothing() {
        // The splash is destroyed before any looper time passes, so its delayed start is still
        // pending when it goes.
        Activity splash = Robolectric.buildActivity(WelActivity.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Nothing is started even after 3000 ms: the pending start does not fire once the splash
        // is gone.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void privacyPolicyAsksUntilAgreedAndDisagreeLeaves() {
        MainActivity first = main();
        // Disagreeing finishes the main screen.
        first.findViewById(R.id.tv_disagree).performClick();
        assertTrue(first.isFinishing());

        // A fresh launch shows the policy again, so disagreeing stored nothing.
        MainActivity second = main();
        assertNotNull(second.findViewById(R.id.wv_privacy));
        second.findViewById(R.id.tv_agree).performClick();
        assertNull(second.findViewById(R.id.tv_agree));
        assertFalse(second.isFinishing());

        // A third launch skips the prompt: the agreement was kept across launches.
        assertNull(main().findViewById(R.id.tv_agree));
    }

    @Test
    public void newerVersionOnTheServerOffersTheUpdate() throws Exception {
        SharePreferceUtils.saveBoolean("isFirstRun", false);
        // With the installed version as packaged, no update prompt appears.
        assertNull(main().findViewById(R.id.cl_version));

        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Lowers the installed version the app reads from the package manager, so the server's
        // version counts as newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        MainActivity old = main();
        waitFor(() -> old.findViewById(R.id.cl_version) != null);
        assertTrue(String.join(" ", texts(old.getWindow().getDecorView())).contains("Faster search and more words."));
        old.findViewById(R.id.cl_version).performClick();
        Intent store = shadowOf(old).getNextStartedActivity();
        // The first choice is an intent aimed at the store app's package, with the download page
        // as its data.
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(store.getDataString().endsWith("/page/download"));

        // With checkActivities on, starting an intent that nothing resolves throws, so the store
        // intent fails and only the plain view intent given a resolver next can start.
        shadowOf((android.app.Application) app).checkActivities(true); // no store app; a browser opens links
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store.getData()), browser);
        MainActivity noStore = main();
        waitFor(() -> noStore.findViewById(R.id.cl_version) != null);
        noStore.findViewById(R.id.cl_version).performClick();
        // The fallback opens the same address without a package.
        assertEquals(store.getData(), shadowOf(noStore).getNextStartedActivity().getData());

        // "1.9" against "1.10": as text "1.10" sorts first, so the prompt appearing shows the
        // parts are compared as numbers, 10 above 9.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
        MainActivity main = main();
        com.zalbenex.cidian.model.ParamInfoModel newer = new com.zalbenex.cidian.model.ParamInfoModel();
        newer.versionCode = "1.10";
        // The server answer is handed in directly, so exactly these two versions are compared.
        main.getVersionSuccess(newer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNotNull(main.findViewById(R.id.cl_version));
    }

    @Test
    public void endedSessionAsksOnceThenOpensLogin() {
        SharePreferceUtils.saveBoolean("isFirstRun", false);
        // A token no server issued, made unique per run with nanoTime; the requests made at
        // startup with it report an ended session.
        SharePreferceUtils.setString("USER_TOKEN", "revoked" + System.nanoTime());
        MainActivity main = main();
        waitFor(() -> main.findViewById(R.id.tv_message) != null);
        assertTrue(((TextView) main.findViewById(R.id.tv_message)).getText().toString().contains("session ended"));
        // IS_LOGOUT is set while the prompt is showing.
        assertTrue(SharePreferceUtils.getBoolean("IS_LOGOUT", false));

        EventBusModel again = new EventBusModel();
        again.setTag("LOGIN_POP");
        again.setMsg("again");
        // A second session-ended event while the prompt is up must not add its message.
        EventBusUtils.sendEvent(again);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(texts(main.getWindow().getDecorView()).contains("again"));

        main.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming clears IS_LOGOUT, closes the prompt and starts the login screen with TYPE
        // "NEW_TASK" and CLEAR_TOP, which drops activities above it in the task.
        assertFalse(SharePreferceUtils.getBoolean("IS_LOGOUT", true));
        assertNull(main.findViewById(R.id.tv_message));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("NEW_TASK", login.getStringExtra("TYPE"));
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void notEnoughPointsCancelStaysConfirmCloses() {
        Activity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        EventBusModel pay = new EventBusModel();
        // The event that reports too few points; the screen on show answers it with the prompt.
        pay.setTag("user_score_pay");
        EventBusUtils.sendEvent(pay);
        UIButtonPopDialog d = dialog(UIButtonPopDialog.class);
        assertEquals(screen.getString(R.string.mine_score_pay_confirm), ((TextView) d.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(screen.getString(R.string.mine_go_invest), ((TextView) d.findViewById(R.id.tv_confirm)).getText().toString());
        // Cancel only closes the prompt.
        d.findViewById(R.id.tv_cancel).performClick();
        assertFalse(screen.isFinishing());

        EventBusUtils.sendEvent(pay);
        dialog(UIButtonPopDialog.class).findViewById(R.id.tv_confirm).performClick();
        // Confirm finishes the screen the prompt was shown on.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void notEnoughPointsAfterTheTopScreenClosedAsksOnTheOneBelow() {
        Activity below = Robolectric.buildActivity(SettingActivity.class).setup().get();
        org.robolectric.android.controller.ActivityController<SettingActivity> top = Robolectric.buildActivity(SettingActivity.class).setup();
        EventBusModel pay = new EventBusModel();
        pay.setTag("user_score_pay");
        EventBusUtils.sendEvent(pay);
        // The prompt goes to the top screen, and confirming finishes that one only.
        dialog(UIButtonPopDialog.class).findViewById(R.id.tv_confirm).performClick();
        assertTrue(top.get().isFinishing());
        // The top screen is taken through its full teardown; after that the next event must be
        // asked on the screen below, not on the destroyed one.
        top.pause().stop().destroy();

        EventBusUtils.sendEvent(pay);
        dialog(UIButtonPopDialog.class).findViewById(R.id.tv_confirm).performClick();
        assertTrue(below.isFinishing());
    }

    @Test
    public void backClosesTheDrawerFirstThenTwiceLeaves() {
        SharePreferceUtils.saveBoolean("isFirstRun", false);
        MainActivity main = main();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        // Opened without animation so the drawer is open at once.
        drawer.openDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Moves the drawer's closing on; the drawer reports itself open until its settling has
        // run.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
        // With the drawer shut, this back finishes the activity straight away.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void centreButtonSheetOpensThePersonalCentre() {
        SharePreferceUtils.saveBoolean("isFirstRun", false);
        MainActivity main = main();
        // The click is made on the centre image's parent; the sheet then opens and the centre
        // image is selected while it shows.
        View centre = ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).getCenterImage();
        ((View) centre.getParent()).performClick();
        UIMainBottomDialog sheet = dialog(UIMainBottomDialog.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(centre.isSelected());
        sheet.findViewById(R.id.tv_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the personal centre closes the sheet, clears the selection and opens
        // MineActivity with its back arrow shown.
        assertFalse(sheet.isShowing());
        assertFalse(centre.isSelected());
        Activity mine = follow(main);
        assertTrue(mine instanceof MineActivity);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_back).getVisibility());
    }
}
