/*
 * Drives the settings tab of the home screen and the screens it opens, checking each choice in
 * stored values and in home's labels. The home field links the helpers: openFromSettings sets it,
 * label and sp read it, so each test opens settings, or logs in, before using them. Choices are
 * kept by SPUtils and ACache; home's labels show them only after backTo pauses and resumes it.
 * Password and gesture screens react to typing and drawing with no submit button, so tests step
 * through them by typing and checking what opened.
 */
package com.sollavia.nblock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sollavia.nblock.AppTestBase;
import com.sollavia.nblock.R;
import com.sollavia.nblock.ui.v2_activity.v2home.V2HomeActivity;
import com.sollavia.nblock.ui.activity.creategesture.CreateGestureActivity;
import com.sollavia.nblock.ui.activity.dormalogin.DormaLoginActivity;
import com.sollavia.nblock.ui.activity.dormapasswordtwo.DormaPasswordTwoActivity;
import com.sollavia.nblock.ui.activity.dormasplash.DormaSplashActivity;
import com.sollavia.nblock.ui.activity.gesturelogin.GestureLoginActivity;
import com.sollavia.nblock.ui.activity.passwordinput.PasswordInputActivity;
import com.sollavia.nblock.utils.ACache;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.SwitchButton;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings tab and the screens it opens: time format, notifications, password, gesture, about, user. */
public class SettingsTest extends AppTestBase {

    /**
     * Set by openFromSettings or by the login test; null until then.
     */
    private Activity home;

    /** Starts as the owner and opens the settings row with this id. */
    private Activity openFromSettings(int row) throws Exception {
        home = startAsOwner();
        ((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(2);
        idle();
        click(home, row);
        return next(home);
    }

    /** The user comes back to a screen: it is paused and resumed as when the screen above it closes. */
    private static void backTo(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        // Home re-reads its labels on resume, which the assertions after backTo rely on.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
    }

    private String label(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private SPUtils sp() {
        return new SPUtils(home);
    }

    private static void type(Activity activity, String password) {
        ((EditText) activity.findViewById(R.id.edt)).setText(password);
        // Idling lets the screen react to the new text, since typing alone advances it: eight
        // characters move on, seven do not.
        idle();
    }

    /** Whether the switch shows "on" (the view draws its state and has no getter). */
    private static boolean isOn(Activity activity, int id) throws Exception {
        // SwitchButton has no getter, so its private "check" field is read by reflection; renaming
        // that field breaks this helper.
        Field check = SwitchButton.class.getDeclaredField("check");
        check.setAccessible(true);
        return check.getBoolean(activity.findViewById(id));
    }

    private String message(Activity activity) {
        return ((TextView) activity.findViewById(R.id.messageTv)).getText().toString();
    }

    @Test
    public void timeFormatIsStoredShownAndUsedForMessageTimes() throws Exception {
        Activity format = openFromSettings(R.id.rl_time_format);
        assertEquals("yyyy-MM-dd HH:mm:ss", label(R.id.tv_dorma_time));
        click(format, R.id.rl_time_3);
        // The third choice is stored as "3" and shown on home as month-day-year.
        assertEquals("3", sp().getString("time_format"));
        click(format, R.id.rl_back);
        assertTrue(format.isFinishing());
        backTo(home);
        assertEquals("MM-dd-yyyy HH:mm:ss", label(R.id.tv_dorma_time));

        // The messages tab shows the history rows' times in the chosen format after a pull
        ((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(1);
        idle();
        View rows = home.findViewById(R.id.rv_list);
        // First waits for rows in the default year-first format.
        waitUntil("the history rows", () -> texts(rows).matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d.*"));
        View messages = null;
        // Finds the messages fragment to reach its own refresh layout; if none is found, messages
        // stays null and the next line throws.
        for (android.support.v4.app.Fragment f : ((V2HomeActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.sollavia.nblock.ui.v2_fragment.v2devmessage.V2DevMessageFragment) messages = f.getView();
        }
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) messages.findViewById(R.id.refreshLayout)).autoRefresh();
        idleFor(1000);
        // Requires a day-month-year time at the start of a line after the pull.
        waitUntil("the rows in the new format", () -> texts(rows).matches("(?s)(.*\\n)?\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d\\n.*"));
        assertFalse(texts(rows).matches("(?s).*\\d{4}-\\d\\d-\\d\\d.*"));
    }

    @Test
    public void notificationSwitchesAreStoredAndShownInSettings() throws Exception {
        Activity notification = openFromSettings(R.id.rl_notification);
        assertTrue(texts(notification.findViewById(android.R.id.content)).endsWith("声音\n震动\n"));
        click(notification, R.id.but_sound_check);
        click(notification, R.id.but_shock_check);
        // A switch turned on stores its name; turned off it stores "".
        assertEquals("sound", sp().getString("app_sound"));
        assertEquals("shock", sp().getString("app_shock"));
        assertTrue(isOn(notification, R.id.but_sound_check) && isOn(notification, R.id.but_shock_check));
        backTo(home);
        // Home joins the enabled options with a Chinese comma, or shows one alone.
        assertEquals("声音，震动", label(R.id.tv_notification));
        click(notification, R.id.but_sound_check);
        assertEquals("", sp().getString("app_sound"));
        assertFalse(isOn(notification, R.id.but_sound_check));
        backTo(home);
        assertEquals("震动", label(R.id.tv_notification));
    }

    @Test
    public void textPasswordIsSetWithAConfirmationAndTurnedOffWithIt() throws Exception {
        Activity safe = openFromSettings(R.id.dorma_safe_setting);
        assertEquals("返回\n安全设置\n密码验证\n手势验证\n指纹验证\n", texts(safe.findViewById(android.R.id.content)));
        click(safe, R.id.but_password_check);
        Activity input = next(safe);
        type(input, "abcd123");
        // Seven characters start nothing; the eighth opens the confirmation screen.
        assertNull(shadowOf(input).peekNextStartedActivity());
        type(input, "abcd1234");
        Activity two = next(input);
        assertTrue(two instanceof DormaPasswordTwoActivity);
        type(two, "abcd1235");
        assertTrue(texts(two.getWindow().getDecorView()).contains("两次输入的密码不一致"));
        // A mismatch shows a message and stores nothing, so the key stays null.
        assertNull(sp().getString("TextPassword"));
        type(two, "abcd1234");
        assertTrue(two.isFinishing());
        assertEquals("abcd1234", sp().getString("TextPassword"));
        backTo(safe);
        // Home is resumed last so its label reflects the new password.
        backTo(home);
        assertEquals("密码验证", label(R.id.tv_dorma_safe));

        click(safe, R.id.but_password_check);
        Activity off = next(safe);
        type(off, "abcd1299");
        assertEquals("你的密码输入错误", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves it stored and shows a toast and a failure count.
        assertTrue(texts(off.getWindow().getDecorView()).contains("密码错误1次"));
        assertEquals("abcd1234", sp().getString("TextPassword"));
        type(off, "abcd1234");
        assertTrue(off.isFinishing());
        // The right password turns it off by storing "".
        assertEquals("", sp().getString("TextPassword"));
        backTo(home);
        assertEquals("", label(R.id.tv_dorma_safe));
    }

    @Test
    public void threeWrongPasswordsLockOutAndOpenTheLoginScreen() throws Exception {
        Activity safe = openFromSettings(R.id.dorma_safe_setting);
        sp().putString("TextPassword", "abcd1234");
        click(safe, R.id.but_password_check);
        Activity off = next(safe);
        assertTrue(off instanceof PasswordInputActivity);
        type(off, "wrong-01");
        type(off, "wrong-02");
        // Two wrong passwords show no dialog; the third does, and confirming it clears the token
        // and password and opens login.
        assertNull(ShadowDialog.getLatestDialog());
        type(off, "wrong-03");
        clickText(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("", sp().getString("TOKEN"));
        assertEquals("", sp().getString("TextPassword"));
        assertEquals(DormaLoginActivity.class.getName(), shadowOf(off).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gestureIsDrawnTwiceToSetItAndOnceToTurnItOff() throws Exception {
        Activity safe = openFromSettings(R.id.dorma_safe_setting);
        click(safe, R.id.but_gesture_check);
        Activity create = next(safe);
        assertTrue(create instanceof CreateGestureActivity);
        drawPattern(create, 0, 1, 2);
        // Three points are rejected; at least four are needed.
        assertEquals("至少连接4个点，请重新绘制", message(create));
        drawPattern(create, 0, 1, 2, 5);
        assertEquals("请再次绘制手势密码", message(create));
        drawPattern(create, 0, 1, 2, 4);
        assertEquals("与上次绘制不一致，请再次绘制", message(create));
        // Nothing is stored until the second drawing matches the first.
        assertNull(ACache.get(home).getAsString("GesturePassword"));
        drawPattern(create, 0, 1, 2, 5);
        assertTrue(create.isFinishing());
        // The pattern is stored as its point indices in order, so 0, 1, 2, 5 becomes "0125".
        assertEquals("0125", ACache.get(home).getAsString("GesturePassword"));
        backTo(home);
        assertEquals("手势验证", label(R.id.tv_dorma_safe));

        backTo(safe);
        click(safe, R.id.but_gesture_check);
        Activity off = next(safe);
        assertTrue(off instanceof GestureLoginActivity);
        drawPattern(off, 0, 1, 2, 4);
        // A wrong gesture keeps the screen open and the stored gesture unchanged.
        assertFalse(off.isFinishing());
        assertEquals("0125", ACache.get(home).getAsString("GesturePassword"));
        drawPattern(off, 0, 1, 2, 5);
        assertTrue(off.isFinishing());
        assertEquals("", ACache.get(home).getAsString("GesturePassword"));
    }

    @Test
    public void fiveWrongGesturesLockOutAndOpenTheLoginScreen() throws Exception {
        Activity safe = openFromSettings(R.id.dorma_safe_setting);
        ACache.get(home).put("GesturePassword", "0125");
        click(safe, R.id.but_gesture_check);
        Activity off = next(safe);
        for (int i = 0; i < 4; i++) drawPattern(off, 3, 4, 5, 8);
        // Four wrong gestures show no dialog; the fifth does.
        assertNull(ShadowDialog.getLatestDialog());
        drawPattern(off, 3, 4, 5, 8);
        clickText(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("", sp().getString("TOKEN"));
        assertEquals("", ACache.get(home).getAsString("GesturePassword"));
        assertEquals(DormaLoginActivity.class.getName(), shadowOf(off).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheAppVersion() throws Exception {
        Activity about = openFromSettings(R.id.rl_about);
        // Only the prefix is fixed; the rest of the version string is not asserted.
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("版本号: 1.0(1"));
    }

    @Test
    public void userSettingShowsTheNameOfTheUserWhoLoggedIn() throws Exception {
        Activity splash = launch(DormaSplashActivity.class);
        // Lets the splash delay pass so it starts the login screen.
        idleFor(7000);
        Activity login = next(splash);
        ((EditText) login.findViewById(R.id.edit_login_email)).setText(OWNER);
        ((EditText) login.findViewById(R.id.edit_login_password)).setText("owner-pass-1");
        click(login, R.id.rl_login);
        // awaitNext waits for the login round trip to open home.
        home = awaitNext(login);
        ((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(2);
        idle();
        click(home, R.id.dorma_user_setting);
        Activity user = next(home);
        assertEquals(OWNER, ((TextView) user.findViewById(R.id.tv_dorma_name)).getText().toString());
    }
}
