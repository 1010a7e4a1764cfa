/*
 * Robolectric tests of the account screens against the stubs server: e-mail and guest login,
 * registration and its refusals, a forgotten password reset with the mailed code, a changed
 * password, logout, the 500 ms click guard and how User.loginSuccess stores a user. Accounts makes
 * fresh accounts on the server and can store a logged-in token before a screen opens; the helpers
 * here open screens, fill fields and click. tap waits 520 ms of wall time before each click
 * because the screens drop a click within 500 ms of the last one. answered waits for the progress
 * dialog to go, so the server's reply is in before the checks run.
 */
package com.zalbenex.cidian.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.zalbenex.cidian.AppTest;
import com.zalbenex.cidian.R;
import com.zalbenex.cidian.dialog.UIButtonPopDialog;
import com.zalbenex.cidian.model.MUser;
import com.zalbenex.cidian.model.User;
import com.zalbenex.cidian.ui.MainActivity;
import com.zalbenex.cidian.ui.mine.MineActivity;
import com.zalbenex.cidian.ui.user.LoginActivity;
import com.zalbenex.cidian.ui.user.PassWordActivity;
import com.zalbenex.cidian.ui.user.RegisteredActivity;
import com.zalbenex.cidian.ui.user.UserSettingActivity;
import com.zalbenex.cidian.util.SharePreferceUtils;
import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Part F, the account: log in, register, forgotten and changed password, log out; the rules under them. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTest {

    /** A click as a user makes it: XActivity drops a second click within 500 ms. */
    public static void tap(View v) {
        // Real sleep, not looper time: the guard measures wall time, and 520 ms clears its 500 ms
        // window. An interrupt is rethrown unchecked so callers need no throws clause.
        try { Thread.sleep(520); } catch (InterruptedException e) { throw new RuntimeException(e); }
        v.performClick();
    }

    /**
     * Replaces the field's whole text; the view with that id must be an EditText or the cast
     * throws.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Waits until the screen's progress dialog is gone (the server has answered). */
    static void answered() {
        // Counts as answered when no dialog was ever shown or the latest one is no longer showing.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Opens the account screen the way the user does: personal centre, then the account row. */
    static UserSettingActivity accountScreen() {
        // Opened with TYPE "1"; the wait ends when the stored token is accepted and IS_LOGIN
        // becomes true, so Accounts.loggedIn must have run first.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, new Intent().putExtra("TYPE", "1")).setup().get();
        waitFor(() -> SharePreferceUtils.getBoolean("IS_LOGIN", false));
        // The account row; follow gives the activity it starts.
        mine.findViewById(R.id.tv_location).performClick();
        return (UserSettingActivity) follow(mine);
    }

    @Test
    public void emailLoginKeepsTheUserWrongPasswordKeepsTheScreen() {
        String email = Accounts.email("login");
        Accounts.register(email, null);
        LoginActivity login = loginScreen();
        type(login.getWindow().getDecorView(), R.id.ed_email, email);
        type(login.getWindow().getDecorView(), R.id.ed_password, "wrong");
        // A wrong password gets a server reply but leaves the screen open and the user logged out.
        tap(login.findViewById(R.id.tv_login));
        answered();
        assertFalse(login.isFinishing());
        assertFalse(SharePreferceUtils.getBoolean("IS_LOGIN", false));

        type(login.getWindow().getDecorView(), R.id.ed_password, Accounts.PASSWORD);
        tap(login.findViewById(R.id.tv_login));
        waitFor(login::isFinishing);
        assertTrue(SharePreferceUtils.getBoolean("IS_LOGIN", false));
        assertEquals(email, SharePreferceUtils.getString("userEmail"));
        assertEquals(email.replaceAll("@.*", ""), SharePreferceUtils.getString("USER_NAME"));
        assertFalse(SharePreferceUtils.getString("USER_TOKEN").isEmpty());
    }

    @Test
    public void guestLoginKeepsAGuestTokenAndCloses() {
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.tv_guest));
        // The screen closes at once, the guest token arrives afterwards (hence the wait), and
        // IS_LOGIN stays false.
        assertTrue(login.isFinishing());
        waitFor(() -> !SharePreferceUtils.getString("USER_TOKEN").isEmpty());
        assertFalse(SharePreferceUtils.getBoolean("IS_LOGIN", true));
    }

    @Test
    public void registerMakesAnAccountThatLogsIn() {
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.tv_register));
        Activity reg = follow(login);
        assertTrue(reg instanceof RegisteredActivity);
        String email = Accounts.email("reg");
        View root = reg.getWindow().getDecorView();
        type(root, R.id.ed_name, "Mei");
        type(root, R.id.ed_email, email);
        type(root, R.id.ed_password, "pw12345");
        type(root, R.id.ed_confirm_password, "pw12345");
        tap(reg.findViewById(R.id.tvComfirm));
        waitFor(reg::isFinishing);
        // The nickname typed on the screen is read back from the server's login answer, showing
        // the form's fields reached the account.
        assertEquals("Mei", Accounts.login(email, "pw12345").getAsJsonObject("data")
                .getAsJsonObject("clientUser").get("userNick").getAsString());
    }

    @Test
    public void registerRefusesUnequalPasswordsAndUntickedTerms() {
        RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        View root = reg.getWindow().getDecorView();
        type(root, R.id.ed_name, "Mei");
        type(root, R.id.ed_email, Accounts.email("refused"));
        type(root, R.id.ed_password, "pw12345");
        type(root, R.id.ed_confirm_password, "pw12346");
        tap(reg.findViewById(R.id.tvComfirm));
        // Unequal passwords are refused with a toast before any request.
        assertEquals(reg.getString(R.string.login_enter_password_twice), ShadowToast.getTextOfLatestToast());
        type(root, R.id.ed_confirm_password, "pw12345");
        // Registration is refused after this tap on the terms box, so the box starts ticked and
        // the tap unticks it.
        tap(reg.findViewById(R.id.iv_service));
        tap(reg.findViewById(R.id.tvComfirm));
        assertEquals(reg.getString(R.string.registered_agree_registerd), ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() throws Exception {
        String email = Accounts.email("forgot");
        Accounts.register(email, null);
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.tv_forget));
        Activity pw = follow(login);
        assertTrue(pw instanceof PassWordActivity);
        View root = pw.getWindow().getDecorView();
        type(root, R.id.ed_email, email);
        tap(pw.findViewById(R.id.tv_send_code));
        // The send button is disabled once the code has gone out.
        waitFor(() -> !pw.findViewById(R.id.tv_send_code).isEnabled());
        // The stubs server leaves each mail as a file in the folder named by the cidian.outbox
        // property; the one for this address ends with the address and ".txt".
        File[] mails = new File(System.getProperty("cidian.outbox")).listFiles((d, n) -> n.endsWith(email + ".txt"));
        Matcher code = Pattern.compile("code is (\\d{6})").matcher(Files.readString(mails[0].toPath()));
        assertTrue(code.find());

        // A code sure to differ from the mailed one: "111111" when the mail says "000000",
        // otherwise "000000".
        type(root, R.id.ed_code, "000000".equals(code.group(1)) ? "111111" : "000000");
        type(root, R.id.ed_password, "newpw1");
        type(root, R.id.ed_confirm_password, "newpw1");
        tap(pw.findViewById(R.id.tv_ok));
        answered();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("wrong or expired code"));
        // A wrong code keeps the screen open.
        assertFalse(pw.isFinishing());

        type(root, R.id.ed_code, code.group(1));
        tap(pw.findViewById(R.id.tv_ok));
        waitFor(pw::isFinishing);
        // Code 0 marks success: the new password now logs in and the old one no longer does.
        assertEquals(0, Accounts.login(email, "newpw1").get("code").getAsInt());
        assertNotEquals(0, Accounts.login(email, Accounts.PASSWORD).get("code").getAsInt());
    }

    @Test
    public void changePasswordFromTheAccountScreen() {
        String email = Accounts.email("change");
        Accounts.loggedIn(email);
        UserSettingActivity settings = accountScreen();
        // The screen shows the logged-in user's e-mail.
        assertEquals(email, ((TextView) settings.findViewById(R.id.tv_email)).getText().toString());
        tap(settings.findViewById(R.id.tv_password));
        View root = settings.getWindow().getDecorView();
        type(root, R.id.ed_old_password, Accounts.PASSWORD);
        type(root, R.id.ed_new_password, "changed1");
        type(root, R.id.ed_confirm_password, "changed2");
        settings.findViewById(R.id.tv_confirm).performClick();
        // Unequal new passwords are refused with a toast before any request.
        assertEquals(settings.getString(R.string.login_enter_password_twice), ShadowToast.getTextOfLatestToast());
        type(root, R.id.ed_confirm_password, "changed1");
        settings.findViewById(R.id.tv_confirm).performClick();
        // With matching passwords the screen finishes once the change is made, and the new
        // password logs in.
        waitFor(settings::isFinishing);
        assertEquals(0, Accounts.login(email, "changed1").get("code").getAsInt());
    }

    @Test
    public void logoutClearsTheUserAndGoesOnAsGuest() {
        String token = Accounts.loggedIn(Accounts.email("logout"));
        UserSettingActivity settings = accountScreen();
        tap(settings.findViewById(R.id.tv_ok));
        UIButtonPopDialog confirm = dialog(UIButtonPopDialog.class);
        // Logging out first asks for confirmation.
        assertEquals(settings.getString(R.string.mine_logout_confirm), ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitFor(settings::isFinishing);
        // After confirming, the main screen is started and the account screen finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SharePreferceUtils.getBoolean("IS_LOGIN", true));
        assertEquals("", SharePreferceUtils.getString("userEmail"));
        // The user is replaced by a new guest: not logged in, no e-mail and a fresh, non-empty
        // token.
        assertNotEquals(token, SharePreferceUtils.getString("USER_TOKEN"));
        assertFalse(SharePreferceUtils.getString("USER_TOKEN").isEmpty());
        // The server refuses the old token with 401, so logout ended it there as well.
        assertEquals(401, post("user/userInfo", "{}", token).get("code").getAsInt());
    }

    @Test
    public void aSecondClickWithin500msIsDropped() throws Exception {
        LoginActivity login = loginScreen();
        View register = login.findViewById(R.id.tv_register);
        register.performClick();
        // Two clicks in a row start one activity; getNextStartedActivity hands out each started
        // intent once, so the second call finding none means the second click was dropped.
        register.performClick();
        assertTrue(shadowOf(login).getNextStartedActivity() != null);
        assertNull(shadowOf(login).getNextStartedActivity());
        Thread.sleep(520);
        // After 520 ms of wall time a click is taken again.
        register.performClick();
        assertTrue(shadowOf(login).getNextStartedActivity() != null);
    }

    @Test
    public void savedUserIsLoggedInOnlyAsARegisteredUser() {
        MUser member = new MUser();
        // userClassify 1 is stored as a logged-in user together with its e-mail.
        member.userClassify = 1;
        member.userEmail = "m@example.com";
        member.userNick = "M";
        User.getInstance().loginSuccess(member);
        assertTrue(SharePreferceUtils.getBoolean("IS_LOGIN", false));
        assertEquals("m@example.com", SharePreferceUtils.getString("userEmail"));

        // A user without userClassify set is stored as a guest: not logged in, with its nickname
        // kept as the user name.
        MUser guest = new MUser();
        guest.userNick = "游客1";
        User.getInstance().loginSuccess(guest);
        assertFalse(SharePreferceUtils.getBoolean("IS_LOGIN", true));
        assertEquals("游客1", SharePreferceUtils.getString("USER_NAME"));

        // A null user leaves IS_LOGIN false and throws nothing.
        User.getInstance().loginSuccess(null);
        assertFalse(SharePreferceUtils.getBoolean("IS_LOGIN", true));
    }
}
