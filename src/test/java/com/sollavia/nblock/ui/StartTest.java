/*
 * Walks the app's start screens in Robolectric against the test server. The splash shows its
 * version and then gives way to login. Sign-up and login each go through the server, and a stored
 * token opens home with nothing typed. Most tests enter through openLogin, so they also cover the
 * splash. The checks read what the app leaves behind: toasts, the next started screen, the SPUtils
 * entries and the server's accounts and request counts.
 */
package com.sollavia.nblock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.sollavia.nblock.AppTestBase;
import com.sollavia.nblock.R;
import com.sollavia.nblock.ui.activity.dormalogin.DormaLoginActivity;
import com.sollavia.nblock.ui.activity.dormasignup.DormaSignUpActivity;
import com.sollavia.nblock.ui.activity.dormasplash.DormaSplashActivity;
import com.sollavia.nblock.ui.v2_activity.v2home.V2HomeActivity;
import com.sollavia.nblock.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start of the app: splash, sign up, log in, token start, log out. */
public class StartTest extends AppTestBase {

    private DormaLoginActivity openLogin() throws Exception {
        Activity splash = launch(DormaSplashActivity.class);
        // The version line must already be on the splash. After 7000 ms of looper time, whatever
        // the splash started next is cast to the login screen, so any other screen fails the test
        // at the cast.
        assertTrue(texts(splash.getWindow().getDecorView()).startsWith("Version: 1.0(1"));
        idleFor(7000);
        return (DormaLoginActivity) next(splash);
    }

    /**
     * Sets the text directly, with no key events; the view with that id must be an EditText or the
     * cast throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aFreshStartShowsTheVersionThenTheLoginScreen() throws Exception {
        DormaLoginActivity login = openLogin();
        assertTrue(login.findViewById(R.id.edit_login_email).isShown());
    }

    @Test
    public void signUpStoresTheAccountAndFillsTheLoginFields() throws Exception {
        DormaLoginActivity login = openLogin();
        click(login, R.id.rl_sign_up);
        Activity signUp = next(login);
        type(signUp, R.id.edit_sign_email, "new@example.com");
        type(signUp, R.id.edit_password, "secret-pass-2");
        type(signUp, R.id.edit_re_password, "secret-pass-3");
        click(signUp, R.id.rl_sign_up);
        // Passwords that differ give the toast "the two passwords differ", and no User.register
        // request reaches the server, so this check runs in the app before any call.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.received("User.register"));
        type(signUp, R.id.edit_re_password, "secret-pass-2");
        click(signUp, R.id.rl_sign_up);
        // Registering takes a server round trip, so the test waits for the dialog that follows it
        // before pressing its OK button.
        waitUntil("the sign-up dialog", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        deliverResult(login, signUp);

        SPUtils sp = new SPUtils(login);
        // After deliverResult, TOKEN holds the auth_key the server gave the new account, and the
        // email doubles as the user name. No password is stored, yet both login fields come back
        // filled.
        assertEquals(server.account("new@example.com").get("auth_key").getAsString(), sp.getString("TOKEN"));
        assertEquals("new@example.com", sp.getString("USER_EMAIL"));
        assertEquals("new@example.com", sp.getString("USER_NAME"));
        assertNull(sp.getString("USER_PASSWORD"));
        assertEquals("new@example.com", ((EditText) login.findViewById(R.id.edit_login_email)).getText().toString());
        assertEquals("secret-pass-2", ((EditText) login.findViewById(R.id.edit_login_password)).getText().toString());
    }

    @Test
    public void signUpWithATakenEmailSaysSo() throws Exception {
        Activity signUp = launch(DormaSignUpActivity.class);
        type(signUp, R.id.edit_sign_email, OWNER);
        type(signUp, R.id.edit_password, "secret-pass-2");
        type(signUp, R.id.edit_re_password, "secret-pass-2");
        click(signUp, R.id.rl_sign_up);
        // The toast "this email is already registered" comes only after the server's reply, hence
        // the wait. The password still being owner-pass-1 shows that the failed sign-up changed
        // nothing.
        waitUntil("the taken-email message", () -> "该邮箱已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("owner-pass-1", server.account(OWNER).get("password").getAsString());
    }

    @Test
    public void logInOpensTheHomeScreenWithItsThreeTabs() throws Exception {
        DormaLoginActivity login = openLogin();
        type(login, R.id.edit_login_email, OWNER);
        click(login, R.id.rl_login);
        // An empty password is refused in the app with "please enter the password", before any
        // User.login request.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.received("User.login"));

        type(login, R.id.edit_login_password, "wrong-pass");
        click(login, R.id.rl_login);
        // A wrong password shows the server's own error text and starts no other screen.
        waitUntil("the server's message", () -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());

        type(login, R.id.edit_login_password, "owner-pass-1");
        click(login, R.id.rl_login);
        V2HomeActivity home = (V2HomeActivity) awaitNext(login);
        ViewPager pager = (ViewPager) home.findViewById(R.id.vp_home);
        // The home pager's titles must read device, messages and settings, in that order.
        assertEquals("设备", pager.getAdapter().getPageTitle(0));
        assertEquals("消息", pager.getAdapter().getPageTitle(1));
        assertEquals("设置", pager.getAdapter().getPageTitle(2));
        assertEquals(server.account(OWNER).get("auth_key").getAsString(), new SPUtils(home).getString("TOKEN"));
    }

    @Test
    public void aStoredTokenLogsInAndOpensHomeThenLogOutClearsIt() throws Exception {
        V2HomeActivity home = startAsOwner();
        // The server must count exactly one login for the owner after the token start.
        assertEquals(1, server.loggedIn(OWNER));
        ((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(2);
        idle();
        click(home, R.id.dorma_user_setting);
        Activity userSet = next(home);
        click(userSet, R.id.rl_dorma_out);
        clickText(ShadowDialog.getLatestDialog(), "确定");
        // Confirming log out leaves TOKEN as an empty string rather than removing it, then starts
        // the login screen.
        assertEquals("", new SPUtils(userSet).getString("TOKEN"));
        assertEquals(DormaLoginActivity.class.getName(), shadowOf(userSet).getNextStartedActivity().getComponent().getClassName());
    }
}
