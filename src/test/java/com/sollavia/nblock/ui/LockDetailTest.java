/*
 * Tests that drive the lock detail screen and the per-lock settings screens it opens, each
 * starting from the owner's home device list, and check both the texts the screens show and what
 * the `server` object recorded or stores for the lock. `openRow` starts the app, waits for the
 * three-row list and opens one row's detail. `open` follows a click to a named screen by dropping
 * other started intents. `backHome` pauses and resumes home so the list can reload. `home` is set
 * only by `openRow`, so `list` and `backHome` need `openRow` to have run first.
 */
package com.sollavia.nblock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.test.platform.app.InstrumentationRegistry;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollavia.nblock.AppTestBase;
import com.sollavia.nblock.R;
import com.sollavia.nblock.ui.activity.dormalanguageselection.DormaLanguageSelectionActivity;
import com.sollavia.nblock.ui.activity.dormasetsysmessage.DormaSetSysMessageActivity;
import com.sollavia.nblock.ui.activity.dormasettime.DormaSetTimeActivity;
import com.sollavia.nblock.ui.activity.dormasetvoice.DormaSetVoiceActivity;
import com.sollavia.nblock.ui.activity.dormausercapacity.DormaUserCapacityActivity;
import com.sollavia.nblock.ui.activity.dormauserman.DormaUserManActivity;
import com.sollavia.nblock.ui.activity.dormavoicemode.DormaVoiceModeActivity;
import com.sollavia.nblock.ui.activity.dormavolumeselect.DormaVolumeSelectActivity;
import com.sollavia.nblock.ui.v2_activity.v2home.V2HomeActivity;
import com.sollavia.nblock.ui.v2_activity.v2setname.V2SetNameActivity;
import com.sollavia.nblock.ui.v2_activity.v2userlist.V2UserListActivity;
import com.sollavia.nblock.utils.ACache;
import com.sollavia.nblock.utils.LockPatternUtil;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.view.LockPatternView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Lock detail (bound and unbound) and the lock's own settings screens, run from the device list. */
public class LockDetailTest extends AppTestBase {

    /**
     * Hub ids that pair with list rows: `FRONT` is row 0 (FrontDoor), `UNBOUND` row 1 and `BACK`
     * row 2, as the tests use them with `openRow`, `owned` and `setPower`.
     */
    private static final String FRONT = "860000000000001", UNBOUND = "860000000000002", BACK = "860000000000003";
    private V2HomeActivity home;

    /** Starts the app and taps a row of the device list (0 FrontDoor, 1 the unbound lock, 2 BackDoor). */
    private Activity openRow(int row) throws Exception {
        home = startAsOwner();
        RecyclerView list = list();
        // The list fills in asynchronously, so rows are read only once all three hubs are in the
        // adapter; indexing earlier could miss a row.
        waitUntil("the device list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // `findViewHolderForAdapterPosition` returns null for a position that is not laid out, so
        // the row is scrolled into view and the layout is run first.
        list.scrollToPosition(row);
        idle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.lin_One).performClick();
        idle();
        // The detail is the activity home started from that click; `next` launches it.
        return next(home);
    }

    private RecyclerView list() {
        return (RecyclerView) home.findViewById(R.id.rcy_list);
    }

    /** Clicks a view and starts the screen it opens, passing over the prompts started before it. */
    private Activity open(Activity from, int id, Class<?> cls) throws Exception {
        click(from, id);
        // `peekNextStartedActivity` only looks at the head of the started-intent queue, while
        // `getNextStartedActivity` removes it. The loop drops intents until the wanted class is at
        // the head. If that class was never started, peek eventually returns null and the test
        // ends with an exception.
        while (!shadowOf(from).peekNextStartedActivity().getComponent().getClassName().equals(cls.getName())) {
            shadowOf(from).getNextStartedActivity();
        }
        return next(from);
    }

    /** The user comes back to the home screen: it is paused and resumed, and the list reloads. */
    private void backHome() {
        // Pause then resume, in this order, mirrors the user leaving and returning. `idle` then
        // runs what the resume posted before the tests wait on the list.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
        idle();
    }

    private static long parse(String s) throws Exception {
        // Parses in the default time zone and locale. Text that is not in this pattern, such as
        // "未获取", throws `ParseException` and fails the test.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
    }

    private static void assertClock(long expected, String shown) throws Exception {
        // Allows 5000 ms either way, with the shown value truncated to whole seconds. For example,
        // a shown time 3000 ms after `expected` passes, and one 6000 ms after fails.
        assertTrue(shown + " is not the lock's clock", Math.abs(parse(shown) - expected) < 5000);
    }

    /** Confirms "delete device" and picks the check in the sheet that follows. */
    private static void delete(Activity detail, String check) {
        // Three steps in order: the delete row opens a confirm dialog, its "确定" is clicked, and
        // the latest dialog is then the sheet of checks whose button text is `check`.
        click(detail, R.id.rl_setting_del);
        clickText(ShadowDialog.getLatestDialog(), "确定");
        clickText(ShadowDialog.getLatestDialog(), check);
    }

    private static boolean owned(String hub) {
        // A JSON null owner means the lock is not owned. The hub's object must have an "owner"
        // key, or `get` returns null and the call throws.
        return !server.lock(hub).get("owner").isJsonNull();
    }

    private static List<LockPatternView.Cell> pattern() {
        // Cells are (row, column) on the 3×3 grid: the top row left to right, then the centre. In
        // the row-major indices `drawPattern` takes, these are 0, 1, 2 and 1*3+1 = 4.
        return Arrays.asList(LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(0, 1), LockPatternView.Cell.of(0, 2), LockPatternView.Cell.of(1, 1));
    }

    @Test
    public void detailShowsTheLockAndItsUpdateAsksTheLock() throws Exception {
        Activity detail = openRow(0);
        assertEquals("FrontDoor", text(detail, R.id.tv_dev_name));
        assertEquals("电量：未获取", text(detail, R.id.tv_power));
        assertEquals("未获取", text(detail, R.id.tv_dev_time));
        assertEquals("2027-06-30", text(detail, R.id.tv_im_time));
        // The dialog is only read after the first three values, so those values are what the
        // detail shows before the lock is asked.
        clickText(ShadowDialog.getLatestDialog(), "确定"); // first visit: "ask the lock?"
        // The clock and the fingerprint version arrive as separate answers, so the wait covers
        // both before the other fields are checked.
        waitUntil("the lock's answers", () -> !"未获取".equals(text(detail, R.id.tv_dev_time))
                && "FPH-3.02".equals(text(detail, R.id.tv_dorma_fingerprint_version)));
        assertEquals("86%", text(detail, R.id.tv_power));
        assertEquals("DL-S100", text(detail, R.id.tv_product_number));
        assertEquals("FES20190618", text(detail, R.id.tv_device_id));
        assertEquals("V2.1.7", text(detail, R.id.tv_software_version));
        assertEquals("SWN-0217", text(detail, R.id.tv_wireless_module));
        // The lock's clock is expected to read 95000 ms behind the phone, within `assertClock`'s 5
        // s.
        assertClock(System.currentTimeMillis() - 95000, text(detail, R.id.tv_dev_time));

        // Power is changed on the server after the first round; tapping `tv_right` has to ask the
        // lock again for 40% to show.
        server.setPower(FRONT, 40);
        click(detail, R.id.tv_right);
        waitUntil("the new power", () -> "40%".equals(text(detail, R.id.tv_power)));
        // Counts every `Device.getProperty` the server received across both rounds, the first
        // visit and the update.
        assertEquals(6, server.received("Device.getProperty"));
    }

    @Test
    public void renameSendsTheNameAndTheDetailAndListShowIt() throws Exception {
        Activity detail = openRow(0);
        Activity setName = open(detail, R.id.rl_setting_dorma_name, V2SetNameActivity.class);
        assertEquals("FrontDoor", text(setName, R.id.tv_original_name));
        // An empty name gives a toast and sends nothing to the server.
        click(setName, R.id.rl_set);
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.received("Device.alias"));

        type(setName.getWindow().getDecorView(), R.id.et_input, "Garage");
        click(setName, R.id.rl_set);
        // `setName` finishes once the rename is answered. Its result reaches the detail only
        // through `deliverResult`, which is what updates `tv_dev_name`.
        waitUntil("the rename", setName::isFinishing);
        deliverResult(detail, setName);
        assertEquals("Garage", text(detail, R.id.tv_dev_name));
        assertEquals("Garage", server.lock(FRONT).get("alias").getAsString());
        // History entry 0 is the rename, and its data carries the alias and nothing else.
        assertEquals("{\"alias\":\"Garage\"}", server.history(FRONT).get(0).getAsJsonObject().get("data").toString());
        click(detail, R.id.rl_back);
        backHome();
        waitUntil("the renamed row", () -> texts(list()).contains("Garage"));
    }

    @Test
    public void deleteNeedsTheTextPasswordAndAWrongOneRemovesNothing() throws Exception {
        Activity detail = openRow(0);
        click(detail, R.id.rl_setting_del);
        clickText(ShadowDialog.getLatestDialog(), "确定");
        // With neither a text password nor a gesture stored, the dialog asks for one to be set,
        // and no removal request is sent.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先在安全设置中设置密码或手势密码"));
        assertEquals(0, server.received("Device.remove"));

        new SPUtils(detail).putString("TextPassword", "pass1234"); // as DormaPasswordTwoActivity stores it
        // The sheet now offers the password check, because a text password is stored.
        delete(detail, "密码验证");
        Activity check = next(detail);
        assertEquals("删除设备-验证密码", text(check, R.id.tv_dorma_title));
        // The check runs as the text is set, with no confirm click. A wrong password shows the
        // error count and keeps the screen open; the right one finishes it.
        type(check.getWindow().getDecorView(), R.id.edt, "pass9999");
        assertEquals("密码错误1次", text(check, R.id.tv_message_error));
        assertFalse(check.isFinishing());
        type(check.getWindow().getDecorView(), R.id.edt, "pass1234");
        assertTrue(check.isFinishing());
        deliverResult(detail, check);
        waitUntil("the removal", detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(owned(FRONT));
        backHome();
        waitUntil("the list without the lock", () -> list().getAdapter().getItemCount() == 2);
        // After the removal, row 0 is the unbound lock.
        waitUntil("the unbound lock's row", () -> "未绑定\n".equals(texts(list().getChildAt(0))));
    }

    @Test
    public void deleteWithAGestureSetAsksForTheGesture() throws Exception {
        // The gesture is stored as pattern bytes in `ACache` before the detail opens, so the sheet
        // offers the gesture check.
        ACache.get(RuntimeEnvironment.getApplication()).put("GesturePassword", LockPatternUtil.patternToBytes(pattern()));
        Activity detail = openRow(2);
        delete(detail, "手势验证");
        Activity check = next(detail);
        // Three cells differ from the stored four-cell pattern, so the attempt fails and the
        // screen shows the tries left.
        drawPattern(check, 0, 1, 2);
        assertEquals("手势密码错误，还可以再输入4次", text(check, R.id.messageTv));
        drawPattern(check, 0, 1, 2, 4);
        assertTrue(check.isFinishing());
        deliverResult(detail, check);
        waitUntil("the removal", detail::isFinishing);
        assertFalse(owned(BACK));
        // Deleting `BACK` leaves the other bound lock owned.
        assertTrue(owned(FRONT));
    }

    @Test
    public void unboundDetailShowsItsValuesAndDeletes() throws Exception {
        Activity detail = openRow(1);
        // The unbound lock has no fetched power or product number, but shows its own expiry date.
        assertEquals("电量：未获取", text(detail, R.id.tv_power));
        assertEquals("未获取", text(detail, R.id.tv_product_number));
        assertEquals("2027-12-31", text(detail, R.id.tv_im_time));
        new SPUtils(detail).putString("TextPassword", "pass1234");
        delete(detail, "密码验证");
        Activity check = next(detail);
        type(check.getWindow().getDecorView(), R.id.edt, "pass1234");
        deliverResult(detail, check);
        waitUntil("the removal", detail::isFinishing);
        assertFalse(owned(UNBOUND));
    }

    @Test
    public void capacityComesFromTheLockAndAUserIsRenamedAtTheLock() throws Exception {
        Activity capacity = open(openRow(0), R.id.rl_setting_dorma_management, DormaUserCapacityActivity.class);
        // A fingerprint user is added at the keypad before the refresh. The storage then reads 2
        // fingerprints, 1 password and 1 card, four users in all.
        server.addUserAtKeypad(FRONT, "finger-print", "normal");
        click(capacity, R.id.tv_right);
        waitUntil("the storage", () -> "2/100".equals(text(capacity, R.id.tv_dorma_fingerprint_storage)));
        assertEquals("1/50", text(capacity, R.id.tv_dorma_password_storage));
        assertEquals("1/50", text(capacity, R.id.tv_card_storage));
        assertEquals("0/10", text(capacity, R.id.tv_combinations));
        assertEquals("0/5", text(capacity, R.id.tv_wireless));

        Activity users = open(capacity, R.id.rl_dorma_password_storage, DormaUserManActivity.class);
        RecyclerView rows = (RecyclerView) users.findViewById(R.id.rv_list);
        // The password-storage row opens the list of password users, which is exactly one user,
        // Mother.
        waitUntil("the password users", () -> rows.getAdapter().getItemCount() == 1 && texts(rows).contains("昵称：Mother"));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_re_name).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK with an empty name only shows a toast. The single `Device.setLockUsername` counted
        // later comes from the "Mum" attempt.
        dialog.findViewById(R.id.btnOk).performClick();
        idle();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(dialog.getWindow().getDecorView(), R.id.et_input, "Mum");
        dialog.findViewById(R.id.btnOk).performClick();
        waitUntil("the new name", () -> texts(rows).contains("昵称：Mum"));
        assertEquals("Mum", server.lock(FRONT).getAsJsonArray("users").get(0).getAsJsonObject().get("alias").getAsString());
        assertEquals(1, server.received("Device.setLockUsername"));

        // Ids 1 to 4 cover the four users counted by the storage above, 2 + 1 + 1, so the lock
        // ends with none.
        for (int id = 1; id <= 4; id++) server.removeUserAtKeypad(FRONT, id);
        ((SmartRefreshLayout) users.findViewById(R.id.refreshLayout)).autoRefresh();
        // `autoRefresh` starts an animated refresh; the second of idling lets it send the request
        // before the empty list is awaited.
        idleFor(1000);
        waitUntil("the list of a lock without users", () -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void voiceSettingsComeFromTheLockAndEachScreenChangesOne() throws Exception {
        Activity voice = open(openRow(0), R.id.rl_setting_voice, DormaSetVoiceActivity.class);
        click(voice, R.id.tv_right);
        // The wait is on one field; the others are then read from the same answer.
        waitUntil("the lock's voice settings", () -> "关闭".equals(text(voice, R.id.tv_alwaysOn)));
        assertEquals("中文", text(voice, R.id.tv_language_selection));
        assertEquals("语音", text(voice, R.id.tv_voice_mode));
        assertEquals("中", text(voice, R.id.tv_volume_select));

        // Each sub-screen is opened from `voice` and one option clicked. The voice screen shows
        // the new value only after the change comes back.
        click(open(voice, R.id.rl_language_selection, DormaLanguageSelectionActivity.class), R.id.rl_english);
        waitUntil("the new language", () -> "英文".equals(text(voice, R.id.tv_language_selection)));
        click(open(voice, R.id.rl_voice_mode, DormaVoiceModeActivity.class), R.id.rl_beep);
        waitUntil("the new mode", () -> "提示音".equals(text(voice, R.id.tv_voice_mode)));
        click(open(voice, R.id.rl_volume_select, DormaVolumeSelectActivity.class), R.id.rl_mute);
        waitUntil("the new volume", () -> "静音".equals(text(voice, R.id.tv_volume_select)));
        // After the three changes, the server's stored `lvva` holds all four fields, with
        // `alwaysOn` unchanged.
        assertEquals("{\"locale\":\"en-US\",\"voiceSet\":1,\"parseVolume\":\"mute\",\"alwaysOn\":false}",
                server.lock(FRONT).get("lvva").toString());
        // A pushed `get-lvva` reply carries no `parseVolume`. The volume falls back to "未获取",
        // while locale zh-CN shows as "中文".
        server.push(OWNER, "{\"hub\":\"" + FRONT + "\",\"message\":{\"event\":\"get-lvva\"},\"properties\":{\"lvva\":{\"locale\":\"zh-CN\",\"voiceSet\":2,\"alwaysOn\":true}}}");
        waitUntil("a reply without the volume", () -> "开启".equals(text(voice, R.id.tv_alwaysOn)));
        assertEquals("未获取", text(voice, R.id.tv_volume_select));
        assertEquals("中文", text(voice, R.id.tv_language_selection));
    }

    @Test
    public void clockIsReadFromTheLockAndSetToAPickedTime() throws Exception {
        Activity clock = open(openRow(0), R.id.rl_setting_time, DormaSetTimeActivity.class);
        assertEquals("未获取", text(clock, R.id.tv_dev_time));
        click(clock, R.id.rl_get_time);
        waitUntil("the lock's clock", () -> !"未获取".equals(text(clock, R.id.tv_dev_time)));
        assertClock(System.currentTimeMillis() - 95000, text(clock, R.id.tv_dev_time));
        SPUtils sp = new SPUtils(clock);
        // Both time events are pushed for `BACK`. The loop waits until `BACK`'s stored `sysTime`
        // changes, then checks that the clock shown for `FRONT` is unaffected.
        for (String event : new String[] {"get-time", "set-time"}) {
            long before = sp.getLong(BACK + "sysTime");
            server.push(OWNER, "{\"hub\":\"" + BACK + "\",\"message\":{\"event\":\"" + event + "\",\"time\":\""
                    + (event.equals("get-time") ? "240101000000" : "230101000000") + "\"},\"properties\":{}}");
            waitUntil("the other lock's " + event, () -> sp.getLong(BACK + "sysTime") != before);
        }
        // A second passes so that any effect of the other lock's events would reach the screen.
        idleFor(1000);
        assertClock(System.currentTimeMillis() - 95000, text(clock, R.id.tv_dev_time));

        // Setting the time before one is picked only gives a toast.
        click(clock, R.id.rl_set_time);
        assertEquals("请选择设置时间", ShadowToast.getTextOfLatestToast());
        click(clock, R.id.rl_sysTime);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) find(picker, DatePicker.class)).updateDate(2024, 4, 6);
        ((TimePicker) find(picker, TimePicker.class)).setHour(10);
        ((TimePicker) find(picker, TimePicker.class)).setMinute(20);
        ((NumberPicker) find(picker, NumberPicker.class)).setValue(30);
        // `updateDate` takes a zero-based month, so 4 is May, and the picks show as "2024-05-06
        // 10:20:30".
        clickText(picker, "确定");
        assertEquals("2024-05-06 10:20:30", text(clock, R.id.tv_now_time));
        click(clock, R.id.rl_set_time);
        // The condition idles a second on each poll, so the shown clock ticks forward from the
        // time that was set.
        waitUntil("the new clock ticking", () -> {
            idleFor(1000);
            return text(clock, R.id.tv_dev_time).startsWith("2024-05-06 10:2");
        });
        // About one second after 10:20:30, within the 5 s tolerance.
        assertClock(parse("2024-05-06 10:20:31"), text(clock, R.id.tv_dev_time));
        // The server stores the clock as digits in yyMMddHHmm order, so the prefix is 24 05 06 10
        // 20.
        assertTrue(server.lock(FRONT).get("clock").getAsString().startsWith("2405061020"));
        assertEquals(1, server.received("Device.setProperty"));
    }

    @Test
    public void systemInfoUpdateFillsTheLocksValues() throws Exception {
        // Row 2 opens `BACK`'s detail, whose system info screen is checked here.
        Activity info = open(openRow(2), R.id.rl_setting_sys_message, DormaSetSysMessageActivity.class);
        click(info, R.id.tv_right);
        waitUntil("the lock's info", () -> "FPH-3.02".equals(text(info, R.id.tv_dorma_fingerprint_version)));
        assertEquals("15%", text(info, R.id.tv_power));
        assertEquals("DL-S100", text(info, R.id.tv_product_number));
        assertEquals("ES20190618", text(info, R.id.tv_device_id));
        assertEquals("V2.1.7", text(info, R.id.tv_software_version));
        // A `product-info` push that carries only the serial replaces the device id shown.
        server.push(OWNER, "{\"hub\":\"" + BACK + "\",\"message\":{\"event\":\"product-info\",\"electronicSerial\":\"ES7\"},\"properties\":{}}");
        waitUntil("a short serial", () -> "ES7".equals(text(info, R.id.tv_device_id)));
    }

    @Test
    public void userListCountsTheLocksUsersOfEachKind() throws Exception {
        // Only the login is needed; the user list is launched directly with the hub in the
        // `dev_mac` extra.
        startAsOwner();
        server.addUserAtKeypad(FRONT, "combination", "group");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), V2UserListActivity.class).putExtra("dev_mac", FRONT);
        Activity users = launch(V2UserListActivity.class, intent);
        // Each count is awaited or read as 1, including the combination user added as a group
        // user.
        waitUntil("the counts", () -> "1".equals(text(users, R.id.tv_combinations_count)));
        assertEquals("1", text(users, R.id.tv_password_count));
        assertEquals("1", text(users, R.id.tv_finger_count));
        assertEquals("1", text(users, R.id.tv_card_count));
        // After this removal `UNBOUND` has no users, so every count should read 0.
        server.removeUserAtKeypad(UNBOUND, 1); // its only user: the lock answers []
        Activity none = launch(V2UserListActivity.class, new Intent(intent).putExtra("dev_mac", UNBOUND));
        waitUntil("the counts of a lock without users", () -> "0".equals(text(none, R.id.tv_password_count)));
    }

    /**
     * Searches depth first and returns the first view in pre-order that is an instance of `cls`,
     * or null if there is none.
     */
    private static View find(View v, Class<?> cls) {
        if (cls.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }
}
