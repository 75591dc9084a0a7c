/*
 * Drives the older lock screens under Robolectric against the test server inherited from
 * AppTestBase: each test logs in by token, launches a screen by Intent, and acts through clicks,
 * dialogs, popups and delivered results. The helpers share the inherited server and the prompts
 * list, which keeps PromptActivity texts drained from the started-activity queue, so assertions
 * can count prompts across calls. openDetail needs openHome to have finished loading the list,
 * since it taps the FrontDoor row. scan and bind rely on cameraSees being set before the add
 * button is clicked.
 */
package com.sollavia.nblock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollavia.nblock.AppTestBase;
import com.sollavia.nblock.R;
import com.sollavia.nblock.ui.activity.dormaabout.DormaAboutActivity;
import com.sollavia.nblock.ui.activity.dormadetail.DormaDetailActivity;
import com.sollavia.nblock.ui.activity.dormahome.DormaHomeActivity;
import com.sollavia.nblock.ui.activity.dormalogin.DormaLoginActivity;
import com.sollavia.nblock.ui.activity.dormaloginmanage.DormaLoginManageActivity;
import com.sollavia.nblock.ui.activity.dormasafeset.DormaSafeSetActivity;
import com.sollavia.nblock.ui.activity.dormasetname.DormaSetNameActivity;
import com.sollavia.nblock.ui.activity.dormasetsysmessage.DormaSetSysMessageActivity;
import com.sollavia.nblock.ui.activity.dormasettime.DormaSetTimeActivity;
import com.sollavia.nblock.ui.activity.dormasetvoice.DormaSetVoiceActivity;
import com.sollavia.nblock.ui.activity.dormausercapacity.DormaUserCapacityActivity;
import com.sollavia.nblock.ui.activity.dormausermanage.DormaUserManageActivity;
import com.sollavia.nblock.ui.activity.gesturelogin.GestureLoginActivity;
import com.sollavia.nblock.ui.activity.passwordinput.PasswordInputActivity;
import com.sollavia.nblock.ui.activity.prompt.PromptActivity;
import com.sollavia.nblock.ui.fragment.dormalist.DormaListFragment;
import com.sollavia.nblock.utils.ACache;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older lock screens nothing links to, started by Intent after a token login: home, list, detail, user manage. */
public class OlderScreensTest extends AppTestBase {

    private static final String FRONT = "860000000000001";
    private static final String FREE = "860000000000004";
    /**
     * Keeps every prompt text seen in one test, duplicates included, so Collections.frequency can
     * count repeats. JUnit makes a new instance per test, so the list starts empty each time.
     */
    private final List<String> prompts = new ArrayList<>();

    /** Logs in by token, then starts the older home screen as a caller would, and waits for its lock list. */
    private DormaHomeActivity openHome() throws Exception {
        startAsOwner();
        final DormaHomeActivity home = launch(DormaHomeActivity.class);
        // The list fills from the server asynchronously, so waitUntil polls until the FrontDoor
        // row is drawn.
        waitUntil("the lock list", () -> texts(home.findViewById(R.id.rcy_list)).contains("FrontDoor"));
        return home;
    }

    /** The older detail screen of FrontDoor, opened by tapping its row. */
    private Activity openDetail(DormaHomeActivity home) throws Exception {
        clickText(home.findViewById(R.id.rcy_list), "FrontDoor");
        // The tap starts the detail screen from home, which next turns into the running activity.
        return next(home);
    }

    /** Texts of the prompt screens the activity has opened so far. */
    private List<String> prompts(Activity from) {
        Intent i;
        // Drains every intent started since the last call; non-prompt intents are thrown away
        // here, so a test that also checks another started screen must do so before calling
        // prompts.
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            // Only PromptActivity intents count; each "text" extra is appended, so two prompts of
            // the same text give a frequency of 2.
            if (i.getComponent().getClassName().equals(PromptActivity.class.getName())) prompts.add(i.getStringExtra("text"));
        }
        return prompts;
    }

    private static String dialogText() {
        // getLatestDialog is null before any dialog, and this would then throw, which is why the
        // waitUntil conditions check for null first.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Asserts the screen the activity started last, and the lock it was given. */
    private static Intent started(Activity from, Class<?> cls, String mac) {
        // Consumes one started intent; if none was started, i is null and the next line throws,
        // failing the test.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        assertEquals(mac, i.getStringExtra("dev_mac"));
        return i;
    }

    /** Scans this text with the list's add button (camera already allowed). */
    private void scan(DormaHomeActivity home, String text) throws Exception {
        // The camera answer must be set before the click, since the granted add button opens the
        // scanner at once.
        cameraSees(text);
        click(home, R.id.rl_add);
        deliverResult(home, next(home));
    }

    /** Types the phone and lock serial into the bind dialog, confirms, and waits for the lock-bind result. */
    private void bind(DormaHomeActivity home, String result) throws Exception {
        // Needs the bind dialog already showing, which callers wait for by its title.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("13800138000");
        ((EditText) dialog.findViewById(R.id.et_input_code)).setText("ES2019061800004");
        dialog.findViewById(R.id.btnOk).performClick();
        waitUntil("the bind result", () -> prompts(home).contains(result));
        // The count is for the whole test, so bind is used once per test and earlier rejected
        // scans must leave it at 0.
        assertEquals(1, server.received("Device.activate"));
    }

    /** Scrolls the lock list to row i, as a finger would, and returns what that row shows. */
    private static String row(Activity home, int i) {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rcy_list);
        // Scrolling and then idling lays the row out; findViewHolderForAdapterPosition returns
        // null for an undrawn row, giving "" so a waitUntil retries.
        list.scrollToPosition(i);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        return holder == null ? "" : texts(holder.itemView);
    }

    private static int rows(Activity activity, int id) {
        // Counts adapter items rather than drawn rows, so it can match server.history size even
        // when rows are off screen.
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void listTabShowsLocksWithLastEventAndUserTabShowsTheUser() throws Exception {
        // Stored before openHome so the user tab has a name to show.
        new SPUtils(RuntimeEnvironment.getApplication()).putString("USER_NAME", OWNER); // as the earlier login stored it
        DormaHomeActivity home = openHome();
        waitUntil("the last event of FrontDoor", () -> row(home, 0).contains("普通用户Father指纹开门"));
        // Each TextView in the row ends with a newline; an unbound row shows only its status, as
        // row 1 does.
        assertEquals("FrontDoor\n30分钟前，\n普通用户Father指纹开门\n开门\n", row(home, 0));
        assertEquals("未绑定\n", row(home, 1));
        waitUntil("the last event of BackDoor", () -> row(home, 2).contains("BackDoor\n1个小时前，\n低电压报警\n"));

        click(home, R.id.rl_user);
        assertEquals(OWNER, text(home, R.id.tv_dorma_name));
        // Switching to the user tab hides the lock list.
        assertFalse(home.findViewById(R.id.rcy_list).isShown());
        click(home, R.id.rl_safe_setting);
        assertEquals(DormaSafeSetActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.rl_dorma_about);
        assertEquals(DormaAboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.rl_dorma_out);
        clickText(ShadowDialog.getLatestDialog(), "确定");
        // Confirming sign-out clears the stored token to "" and returns to the login screen.
        assertEquals("", new SPUtils(home).getString("TOKEN"));
        assertEquals(DormaLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRotatedHomeKeepsOneLockList() throws Exception {
        startAsOwner();
        // setup runs create, start and resume; recreate then mimics a rotation, where a restored
        // list fragment plus a newly added one would count 2.
        ActivityController<DormaHomeActivity> home = Robolectric.buildActivity(DormaHomeActivity.class).setup();
        home.recreate();
        int lists = 0;
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) if (f instanceof DormaListFragment) lists++;
        assertEquals(1, lists);
        // Ends the lifecycle so the activity does not outlive the test.
        home.pause().stop().destroy();
    }

    @Test
    public void listAndDetailPagesBuiltAgainStillTakePushes() throws Exception {
        DormaHomeActivity home = openHome();
        FragmentManager pages = ((FragmentActivity) openDetail(home)).getSupportFragmentManager();
        // The hosts take each view down and build it again, as a pager or a back stack does
        rebuild(home.getSupportFragmentManager(), "list");
        rebuild(pages, "android:switcher:" + R.id.vp_detail + ":0");
        rebuild(pages, "android:switcher:" + R.id.vp_detail + ":1");
        server.addUserAtKeypad(FRONT, "card", "alert");
        // Two prompts means the rebuilt list and the rebuilt message page each still react to the
        // push.
        waitUntil("the user prompts", () -> Collections.frequency(prompts(home), "增加4号卡报警用户") == 2);
    }

    @Test
    public void addingAScannedLockAddsThenActivatesIt() throws Exception {
        DormaHomeActivity home = openHome();
        cameraSees("DLK8600000000004");
        click(home, R.id.rl_add_dev);
        // The click only asks for the camera; the scanner starts after the permission result
        // below.
        PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        // Discards the intent of the permission request so next(home) later returns the scanner.
        shadowOf(home).getNextStartedActivity(); // the system's permission question
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Delivers the grant as the system would, with the request code the activity chose.
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        Activity scanner = next(home);
        assertTrue(scanner instanceof CaptureActivity);
        deliverResult(home, scanner);
        waitUntil("the bind dialog", () -> ShadowDialog.getLatestDialog() != null && dialogText().contains("绑定设备"));
        // The lock already belongs to the owner after the add step, before any activation.
        assertEquals(OWNER, server.lock(FREE).get("owner").getAsString());

        // The code typed at the lock is what lets activation succeed; the refusing test skips it
        // and gets "绑定失败".
        server.typeActivationCode(FREE);
        bind(home, "绑定成功");
        assertTrue(server.lock(FREE).get("activated").getAsBoolean());
        // After a successful bind a dialog tells the user the next step on the lock.
        assertTrue(dialogText(), dialogText().contains("请在听到锁的提示音之后，在后盖按M键"));
    }

    @Test
    public void addRefusesABadCodeAndAnAddedLockAndBindFailsWithoutTheActivationCode() throws Exception {
        DormaHomeActivity home = openHome();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A code of the wrong form is rejected by toast before anything is sent.
        scan(home, "SN0004-" + FREE);
        assertEquals("二维码不符合要求", ShadowToast.getTextOfLatestToast());
        scan(home, "DLK8600000000001");
        waitUntil("the already-added message", () -> "门锁已经添加了".equals(ShadowToast.getTextOfLatestToast()));
        // Neither rejected scan reached the activation call.
        assertEquals(0, server.received("Device.activate"));
        scan(home, "DLK8600000000004");
        waitUntil("the bind dialog", () -> ShadowDialog.getLatestDialog() != null && dialogText().contains("绑定设备"));
        bind(home, "绑定失败");
        assertFalse(server.lock(FREE).get("activated").getAsBoolean());
    }

    @Test
    public void theActivationAlertOffersARemoteOpen() throws Exception {
        DormaHomeActivity home = openHome();
        // An activation code typed at a bound lock raises the alarm dialog offering a remote open.
        server.typeActivationCode(FRONT);
        waitUntil("the remote open offer", () -> ShadowDialog.getLatestDialog() != null && dialogText().contains("激活报警，是否远程开门？"));
        clickText(ShadowDialog.getLatestDialog(), "确定");
        waitUntil("the open result", () -> prompts(home).contains("远程开门成功"));
        // Reads the field directly because the wait above already drained the queue into it.
        assertTrue(prompts.contains("远程开门"));
        assertTrue(server.lock(FRONT).get("open").getAsBoolean());
    }

    @Test
    public void aLockRowOpensItsDetailWithFilteredMessages() throws Exception {
        DormaHomeActivity home = openHome();
        Activity detail = openDetail(home);
        assertTrue(detail instanceof DormaDetailActivity);
        assertEquals("FrontDoor", text(detail, R.id.tv_dorma_title));
        // Waits for the adapter to hold one row per history entry on the server.
        waitUntil("the history", () -> rows(detail, R.id.rv_list) == server.history(FRONT).size());
        assertTrue(texts(detail.findViewById(R.id.rv_list)).contains("普通用户Father指纹开门"));

        click(detail, R.id.rl_message);
        // Filters are chosen from a popup window, found through the application shadow.
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "报警消息");
        waitUntil("the alerts", () -> rows(detail, R.id.rv_list) == 1);
        assertEquals("报警消息", text(detail, R.id.tv_message));
        assertTrue(texts(detail.findViewById(R.id.rv_list)).contains("错误密码报警"));
        click(detail, R.id.rl_time);
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "最近1天");
        // With no matching row the empty-message view is shown and the list has no items.
        waitUntil("no alert today", () -> detail.findViewById(R.id.rl_null_message).isShown());
        assertEquals(0, rows(detail, R.id.rv_list));
        click(detail, R.id.rl_time);
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "最近7天");
        waitUntil("the alert of this week", () -> rows(detail, R.id.rv_list) == 1);
        server.addUserAtKeypad(FRONT, "card", "alert"); // a duress card user: the list and the messages prompt it
        waitUntil("the user prompts", () -> Collections.frequency(prompts(home), "增加4号卡报警用户") == 2);
        // A user event without a tag gives a prompt with no alert suffix.
        server.push(OWNER, "{\"hub\":\"" + FRONT + "\",\"message\":{\"event\":\"user-management\"},"
                + "\"properties\":{\"user-management\":{\"id\":9,\"type\":\"password\",\"operation\":\"successfully-added\"}}}");
        waitUntil("the prompts of a user without tag", () -> Collections.frequency(prompts(home), "增加9号密码") == 2);
    }

    @Test
    public void detailSettingsOpenEachScreenForTheLockAndRenameRetitlesIt() throws Exception {
        Activity detail = openDetail(openHome());
        click(detail, R.id.rl_setting_dorma_management);
        // Each settings row starts its screen with FrontDoor's mac as "dev_mac".
        started(detail, DormaUserCapacityActivity.class, FRONT);
        click(detail, R.id.rl_setting_voice);
        assertEquals("FrontDoor", started(detail, DormaSetVoiceActivity.class, FRONT).getStringExtra("dev_alias"));
        click(detail, R.id.rl_setting_time);
        started(detail, DormaSetTimeActivity.class, FRONT);
        click(detail, R.id.rl_setting_sys_message);
        started(detail, DormaSetSysMessageActivity.class, FRONT);

        click(detail, R.id.rl_setting_dorma_name);
        Activity rename = next(detail);
        assertTrue(rename instanceof DormaSetNameActivity);
        assertEquals("FrontDoor", text(rename, R.id.edit_dorma_name));
        ((EditText) rename.findViewById(R.id.edit_dorma_name)).setText("Front gate");
        // Saving renames the lock on the server, closes the rename screen and retitles the detail.
        click(rename, R.id.rl_set_name);
        waitUntil("the new title", () -> "Front gate".equals(text(detail, R.id.tv_dorma_title)));
        assertTrue(rename.isFinishing());
        assertEquals("Front gate", server.lock(FRONT).get("alias").getAsString());
    }

    @Test
    public void deleteNeedsThePasswordOrGestureCheck() throws Exception {
        DormaHomeActivity home = openHome();
        Activity detail = openDetail(home);
        click(detail, R.id.rl_setting_del);
        clickText(ShadowDialog.getLatestDialog(), "确定");
        // With neither a text nor a gesture password set, confirming shows a hint and starts
        // nothing.
        assertTrue(dialogText(), dialogText().contains("请先在安全设置中设置密码或手势密码"));
        assertNull(shadowOf(detail).getNextStartedActivity());

        ACache.get(detail).put("GesturePassword", "0125");
        click(detail, R.id.rl_setting_del);
        clickText(ShadowDialog.getLatestDialog(), "确定");
        clickText(ShadowDialog.getLatestDialog(), "手势验证");
        Intent gesture = shadowOf(detail).getNextStartedActivity();
        assertEquals(GestureLoginActivity.class.getName(), gesture.getComponent().getClassName());
        // The gesture screen is told by "password_type" that it checks a delete.
        assertEquals("del_check", gesture.getStringExtra("password_type"));

        ACache.get(detail).put("GesturePassword", "");
        // The gesture is cleared and a text password set, so the password path is taken.
        new SPUtils(detail).putString("TextPassword", "abcd1234");
        click(detail, R.id.rl_setting_del);
        clickText(ShadowDialog.getLatestDialog(), "确定");
        clickText(ShadowDialog.getLatestDialog(), "密码验证");
        Activity check = next(detail);
        assertTrue(check instanceof PasswordInputActivity);
        ((EditText) check.findViewById(R.id.edt)).setText("abcd1234");
        idle();
        // Returning the check's result to the detail triggers the deletion on the server.
        deliverResult(detail, check);
        waitUntil("the lock removed", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
        // The server's owner becomes JSON null, so the lock is unbound.
        assertTrue(server.lock(FRONT).get("owner").isJsonNull());
        // Pulled down, the list's first row, FrontDoor's before, shows the unbound lock without a name or event
        ((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
        // Lets the refresh animation and reload run before polling the list.
        idleFor(1000);
        waitUntil("the list without FrontDoor", () -> row(home, 1).startsWith("BackDoor"));
        assertEquals("未绑定\n", row(home, 0));
    }

    @Test
    public void userManageOpensUsersAndCapacityAndLoginManagement() throws Exception {
        startAsOwner();
        // Launched with an explicit Intent carrying "dev_mac", as the detail screen would.
        Activity manage = launch(DormaUserManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DormaUserManageActivity.class).putExtra("dev_mac", FRONT));
        assertEquals("用户管理", text(manage, R.id.tv_dorma_title));
        click(manage, R.id.rl_user_capacity);
        started(manage, DormaUserCapacityActivity.class, FRONT);
        click(manage, R.id.rl_login_manage);
        Activity login = next(manage);
        assertTrue(login instanceof DormaLoginManageActivity);
        click(login, R.id.rl_back);
        // The back row closes the login management screen.
        assertTrue(login.isFinishing());
    }
}
