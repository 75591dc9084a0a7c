package com.sollavia.nblock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.sollavia.nblock.AppTestBase;
import com.sollavia.nblock.R;
import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.ui.activity.dormasplash.DormaSplashActivity;
import com.sollavia.nblock.ui.activity.prompt.PromptActivity;
import com.sollavia.nblock.ui.v2_activity.v2devdetail.V2DevDetailActivity;
import com.sollavia.nblock.ui.v2_activity.v2devdetailunbind.V2DevDetailUnBindActivity;
import com.sollavia.nblock.ui.v2_activity.v2home.V2HomeActivity;
import com.sollavia.nblock.utils.RequestMsgPackage;
import com.sollavia.nblock.utils.SPUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The device tab: the list of locks, remote open and close in the activation window, row taps, re-login. */
public class DeviceListTest extends AppTestBase {

    private static final String FRONT = "860000000000001", UNBOUND = "860000000000002", BACK = "860000000000003";
    private V2HomeActivity home;
    private RecyclerView list;
    /**
     * Prompt intents drained from the home screen's queue but not yet claimed by an awaitPrompt
     * call.
     */
    private final List<Intent> prompts = new ArrayList<>();

    private void openList() throws Exception {
        home = startAsOwner();
        list = (RecyclerView) home.findViewById(R.id.rcy_list);
        // Three child views means all three rows are laid out.
        waitUntil("the three locks", () -> list.getChildCount() == 3);
        idleFor(1000); // the first list of the process also auto-refreshes once: let it end
    }

    private View row(int i) {
        return list.getChildAt(i);
    }

    /** Waits for a prompt with this text among the screens the home screen starts, and takes its intent. */
    private Intent awaitPrompt(String text) throws Exception {
        waitUntil("the prompt " + text, () -> {
            // getNextStartedActivity removes each intent from the queue; only prompts are kept, so
            // other started screens are dropped here.
            for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(PromptActivity.class.getName())) prompts.add(i);
            }
            return prompts.stream().anyMatch(i -> text.equals(i.getStringExtra("text")));
        });
        // The first match is removed, so the same prompt text sent twice must be awaited twice.
        Intent found = prompts.stream().filter(i -> text.equals(i.getStringExtra("text"))).findFirst().get();
        prompts.remove(found);
        return found;
    }

    private int icon(int row, int id) {
        // The resource id the row's icon was loaded from tells a lit button from a grey one.
        return shadowOf(((ImageView) row(row).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the row's button, confirms the dialog if one shows, and returns the dialog's title text (or null). */
    private String tapAndConfirm(int row, String button) {
        // Remembered so a dialog already showing is not mistaken for one opened by this tap.
        Dialog before = ShadowDialog.getLatestDialog();
        clickText(row(row), button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || dialog == before || !dialog.isShowing()) return null;
        String shown = texts(dialog.getWindow().getDecorView());
        clickText(dialog, "确定");
        return shown;
    }

    /** A finger pulls the list down. Robolectric runs the spinner's animation without telling the view it ended, as a drawn frame would: the test does. */
    private void pull() throws Exception {
        // The list's parent is the pull-to-refresh layout that takes the drag.
        ViewGroup layout = (ViewGroup) list.getParent();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 5, 0));
        // The finger goes down at y 5 and moves in 20 px steps to y 405, a 400 px pull.
        for (int y = 25; y <= 405; y += 20) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 405, 0));
        idleFor(500);
        // onAnimationEnd is not public, so reflection calls it to end the spinner's animation.
        Method ended = View.class.getDeclaredMethod("onAnimationEnd");
        ended.setAccessible(true);
        // The spinner is whichever child of the layout is not the list.
        ended.invoke(layout.getChildAt(layout.getChildAt(0) == list ? 1 : 0)); // the spinner
        idleFor(1500);
    }

    @Test
    public void theListShowsEachLockAndAPullReloadsIt() throws Exception {
        openList();
        assertTrue(texts(row(0)).startsWith("FrontDoor\n关门\n开门"));
        assertEquals("未绑定\n", texts(row(1)));
        assertEquals("BackDoor\n关门\n开门\n", texts(row(2)));
        // The host takes the tab's view down and builds it again, as a pager or a back stack does
        Fragment tab = rebuild(home.getSupportFragmentManager(), "android:switcher:" + R.id.vp_home + ":0");
        // The rebuilt tab has a new view, so the list is looked up again.
        list = (RecyclerView) tab.getView().findViewById(R.id.rcy_list);
        waitUntil("the three locks again", () -> list.getChildCount() == 3);

        // An alert for the back door should mark only row 2.
        server.alert(BACK, "low-power");
        waitUntil("the low-power mark", () -> texts(row(2)).contains("电量低"));
        assertFalse(texts(row(0)).contains("电量低"));

        int asked = server.received("Info.tree");
        pull();
        // Exactly one more tree request shows the pull caused a single reload.
        waitUntil("a reload", () -> server.received("Info.tree") == asked + 1);
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void anAccountWithoutLocksShowsTheEmptyView() throws Exception {
        Activity splash = launch(DormaSplashActivity.class);
        // The splash waits before moving on to login; 7 s of looper time passes that wait.
        idleFor(7000);
        Activity login = next(splash);
        click(login, R.id.rl_sign_up);
        Activity signUp = next(login);
        ((EditText) signUp.findViewById(R.id.edit_sign_email)).setText("new@example.com");
        ((EditText) signUp.findViewById(R.id.edit_password)).setText("secret-pass-2");
        ((EditText) signUp.findViewById(R.id.edit_re_password)).setText("secret-pass-2");
        click(signUp, R.id.rl_sign_up);
        waitUntil("the sign-up dialog", () -> ShadowDialog.getLatestDialog() != null);
        // Confirming the sign-up dialog lets the sign-up screen finish, and its result goes back
        // to login.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        deliverResult(login, signUp);
        click(login, R.id.rl_login);
        home = (V2HomeActivity) awaitNext(login);

        View empty = home.findViewById(R.id.nullRlDev);
        // The new account has no locks, so the empty view shows instead of the list.
        waitUntil("the empty view", empty::isShown);
        assertFalse(home.findViewById(R.id.rcy_list).isShown());
        int asked = server.received("Info.tree");
        // Tapping the empty view asks for the tree again.
        click(home, R.id.nullRlDev);
        waitUntil("a reload", () -> server.received("Info.tree") == asked + 1);
        assertTrue(empty.isShown());
    }

    @Test
    public void theActivationCodeLetsTheOpenButtonOpenTheLock() throws Exception {
        openList();
        server.typeActivationCode(FRONT);
        awaitPrompt("FrontDoor:激活密码请求开关门");
        // The open icon turns lit once the front door is in its activation window.
        waitUntil("the lit buttons", () -> icon(0, R.id.iv_open) == R.mipmap.device_unlock_icon);
        assertTrue(tapAndConfirm(0, "开门").contains("确定远程打开门吗？"));
        // One prompt comes as the command is sent, and a second with the lock's name when it
        // succeeds.
        awaitPrompt("远程开门");
        // Launching the success prompt shows it displays exactly its text.
        Activity result = launch(PromptActivity.class, awaitPrompt("FrontDoor:远程开门成功"));
        assertEquals("FrontDoor:远程开门成功\n", texts(result.getWindow().getDecorView()));
        assertTrue(server.lock(FRONT).get("open").getAsBoolean());
        assertEquals("remote-open-door", server.history(FRONT).get(0).getAsJsonObject().get("event").getAsString());
    }

    @Test
    public void theActivationCodeLetsTheCloseButtonCloseTheLock() throws Exception {
        openList();
        // The door is opened at the lock first, so the remote close has an effect to check.
        server.openDoorAtLock(FRONT, 1);
        server.typeActivationCode(FRONT);
        awaitPrompt("FrontDoor:激活密码请求开关门");
        assertTrue(tapAndConfirm(0, "关门").contains("确定远程关门吗？"));
        awaitPrompt("远程关门");
        awaitPrompt("FrontDoor:远程关门成功");
        assertFalse(server.lock(FRONT).get("open").getAsBoolean());
        assertEquals("remote-switch", server.history(FRONT).get(0).getAsJsonObject().get("event").getAsString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theOpenDialogOpensItsLockAfterTheListChangedUnderIt() throws Exception {
        openList();
        server.typeActivationCode(BACK);
        awaitPrompt("BackDoor:激活密码请求开关门");
        clickText(row(2), "开门");
        // The dialog is kept before the list changes, so the confirm acts on it after the rows
        // move.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Meanwhile the unbound lock above it is deleted, and a push reloads the list
        MinaClient.getInstance().request(new RequestMsgPackage("Device.remove", UNBOUND), String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String result) {
                server.alert(FRONT, "wrong-password");
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
        // With the unbound lock gone, the back door moves from row 2 to row 1.
        waitUntil("the list without it", () -> list.getChildCount() == 2);
        clickText(dialog, "确定");
        waitUntil("BackDoor open", () -> server.lock(BACK).get("open").getAsBoolean());
        // The dialog opened the lock it was shown for, not the lock now in its old row.
        assertFalse(server.lock(FRONT).get("open").getAsBoolean());
    }

    @Test
    public void theButtonsSendNothingOutsideTheWindow() throws Exception {
        openList();
        // Outside the window the open icon is grey.
        assertEquals(R.mipmap.device_unlock_icon_gray, icon(0, R.id.iv_open));
        assertEquals(null, tapAndConfirm(0, "开门"));
        assertEquals("门锁未处于激活模式", ShadowToast.getTextOfLatestToast());
        assertEquals(null, tapAndConfirm(0, "关门"));

        server.typeActivationCode(FRONT);
        awaitPrompt("FrontDoor:激活密码请求开关门");
        tapAndConfirm(0, "开门");
        waitUntil("the open command", () -> server.received("Device.control") == 1);
        // One command uses up the window, so the close tap opens no dialog.
        assertEquals("the window is used up", null, tapAndConfirm(0, "关门"));

        // The window is kept with the wall clock (new Date()), which the test cannot move: age the stored start.
        server.typeActivationCode(FRONT);
        awaitPrompt("FrontDoor:激活密码请求开关门");
        // A stored start 51 s ago puts the window past its end, so the next tap is refused.
        new SPUtils(home).putLong(FRONT + "dev_activated_time", System.currentTimeMillis() - 51000);
        assertEquals(null, tapAndConfirm(0, "开门"));
        // Still one control command: the refused tap sent nothing.
        assertEquals(1, server.received("Device.control"));
    }

    @Test
    public void aTapOnARowOpensTheBoundOrTheUnboundDetail() throws Exception {
        openList();
        clickText(row(0), "FrontDoor");
        Activity detail = next(home);
        assertTrue(detail instanceof V2DevDetailActivity);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("FrontDoor"));
        // The detail screen gets the lock number as dev_mac.
        assertEquals(FRONT, detail.getIntent().getStringExtra("dev_mac"));
        clickText(row(1), "未绑定");
        Activity unbound = next(home);
        assertTrue(unbound instanceof V2DevDetailUnBindActivity);
        assertEquals(UNBOUND, unbound.getIntent().getStringExtra("dev_mac"));
    }

    @Test
    public void aReLoginPushOrAnExpiredSessionLogsInAgainByToken() throws Exception {
        openList();
        int byToken = server.received("User.loginByToken");
        server.pushReLogin(OWNER);
        // The re-login push makes the app log in by token again.
        waitUntil("a login by token", () -> server.received("User.loginByToken") > byToken);

        server.expireLogins(OWNER);
        // After logins expire, the pull's request finds the session gone and the app logs in
        // again.
        pull();
        waitUntil("the session back", () -> server.loggedIn(OWNER) == 1);
        server.typeActivationCode(FRONT);
        awaitPrompt("FrontDoor:激活密码请求开关门");
        tapAndConfirm(0, "开门");
        // The open works on the restored session.
        waitUntil("the lock open", () -> server.lock(FRONT).get("open").getAsBoolean());
    }
}
