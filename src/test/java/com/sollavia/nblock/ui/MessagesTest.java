/*
 * Tests for the home screen's messages tab: a lock's history list, its device, type and period
 * filters, paging, and the prompts the tab raises for events the locks push. `open` selects pager
 * page 1 and counts the list adapter's `onChanged` calls in `changes`. `reload` compares that
 * count before and after an action, and `pushed` adds reading the "text" extra of the prompt
 * started from home. `ask` sends requests through the app's `MinaClient`, and `answered` uses one
 * extra request to wait out earlier replies. `tab` finds the fragment's own view because both tabs
 * reuse the same view ids.
 */
package com.sollavia.nblock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollavia.nblock.AppTestBase;
import com.sollavia.nblock.R;
import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.ui.v2_activity.v2home.V2HomeActivity;
import com.sollavia.nblock.ui.v2_fragment.v2devmessage.V2DevMessageFragment;
import com.sollavia.nblock.utils.RequestMsgPackage;
import com.sollavia.nblock.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The messages tab: a lock's history, its filters and pages, and what the locks push. */
public class MessagesTest extends AppTestBase {

    private static final String FRONT = "860000000000001";
    private V2HomeActivity home;
    /**
     * Raised only by the observer that `open` registers, so only `onChanged` notifications count,
     * not item-range ones.
     */
    private int changes;
    /**
     * Static because `ask` and `answered` are static. It counts replies and failures alike, so a
     * failed request also ends a wait.
     */
    private static int answers;

    /** Starts the app on the messages tab and waits for the first lock's history. */
    private void open() throws Exception {
        home = startAsOwner();
        ((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(1);
        list().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes++;
            }
        });
        // The list must hold at least one row before anything else is checked.
        waitUntil("the first lock's history", () -> list().getAdapter().getItemCount() > 0);
        // The first messages tab of the process reloads itself once, a second after it opens
        if (((SmartRefreshLayout) tab().findViewById(R.id.refreshLayout)).isRefreshing()) reload(() -> idleFor(1000));
    }

    /** Does what makes the tab ask for the history again, and waits for the list it gets. */
    private void reload(Runnable action) throws Exception {
        // The count is read before the action, so only a change that comes after it ends the wait.
        int before = changes;
        action.run();
        waitUntil("the history's reply", () -> changes > before);
    }

    /** Lets something happen that the lock pushes; returns the prompt the tab opened for it. */
    private String pushed(Runnable atLock) throws Exception {
        reload(atLock);
        // `getNextStartedActivity` removes the prompt's intent, so each `pushed` call reads the
        // next prompt.
        return shadowOf(home).getNextStartedActivity().getStringExtra("text");
    }

    /** Sends a request the lock's detail and setting screens send, through the app's client. */
    @SuppressWarnings("unchecked")
    private static void ask(Object... request) {
        // Both callbacks raise the count, so `answered` cannot hang on a request that fails.
        MinaClient.getInstance().request(new RequestMsgPackage(request), String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String result) {
                answers++;
            }

            @Override
            public void onFailure(Throwable e) {
                answers++;
            }
        });
    }

    /** Waits until the stand-in has answered what the app sent before (it answers in order). */
    private static void answered() throws Exception {
        int before = answers;
        // `Info.tree` is sent last, so its reply arrives after everything sent before it.
        ask("Info.tree");
        waitUntil("the stand-in's answers", () -> answers > before);
    }

    /** The messages tab's own views (the devices tab has views with the same ids). */
    private View tab() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // The first `V2DevMessageFragment` among the host's fragments supplies the view.
            if (f instanceof V2DevMessageFragment) return f.getView();
        }
        throw new AssertionError("no messages tab");
    }

    private void tap(int id) {
        tab().findViewById(id).performClick();
        idle();
    }

    private RecyclerView list() {
        return (RecyclerView) tab().findViewById(R.id.rv_list);
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** One history row as the list's adapter draws it. */
    @SuppressWarnings("unchecked")
    private View row(int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list().getAdapter();
        // A fresh holder of view type 0 is created and bound, so a row can be read even if it is
        // not laid out on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(), 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private List<String> labels() {
        List<String> out = new ArrayList<>();
        // Labels are read in adapter order, newest first as the expected lists are written.
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) out.add(text(row(i), R.id.tv_message_name));
        return out;
    }

    private static int icon(View row) {
        // `getCreatedFromResId` gives the resource the icon was loaded from, compared against
        // `R.mipmap` ids.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_message)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theTabShowsTheFirstLocksHistoryAndPullingUpLoadsTheNextPage() throws Exception {
        // The 200 openings make the first page 200 rows long; the lock's 7 older events wait for
        // the next page.
        for (int i = 0; i < 200; i++) server.openDoorAtLock(FRONT, 2);
        new SPUtils(RuntimeEnvironment.getApplication()).putString("time_format", "4");
        open();
        assertEquals("FrontDoor", text(tab(), R.id.tv_dev_list));
        assertEquals(200, list().getAdapter().getItemCount());
        // The list is scrolled to its last row, then the nested scroll with 100 unconsumed pixels
        // drags past the end and starts loading more. The second of idling lets that load run.
        list().scrollToPosition(199);
        idle();
        reload(() -> {
            ((SmartRefreshLayout) tab().findViewById(R.id.refreshLayout)).onNestedScroll(list(), 0, 0, 0, 100);
            idleFor(1000);
        });
        // 200 from the first page plus the 7 older events.
        assertEquals(207, list().getAdapter().getItemCount());
        assertEquals(Arrays.asList("普通用户Father指纹开门", "错误密码报警", "远程开门成功", "音量设置为中", "门锁绑定成功", "在线消息", "离线消息"),
                labels().subList(200, 207));
        int[] icons = new int[7];
        for (int i = 0; i < 7; i++) icons[i] = icon(row(200 + i));
        assertEquals(Arrays.toString(new int[]{R.mipmap.device_unlock_icon, R.mipmap.message_warning_icon, R.mipmap.device_unlock_icon,
                R.mipmap.message_setting_icon, R.mipmap.device_binding_success_icon, R.mipmap.message_icon, R.mipmap.message_icon}), Arrays.toString(icons));
        // `created_at` is an ISO string in UTC; it is parsed as UTC and formatted in the default
        // zone for comparison.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject event = server.history(FRONT).get(200).getAsJsonObject();
        assertEquals(new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a").format(iso.parse(event.get("created_at").getAsString())),
                text(row(200), R.id.tv_message_time));
    }

    @Test
    public void theDevicePickerSwitchesToAnotherLocksHistory() throws Exception {
        // A password user added without a tag shows in BackDoor's history as "增加3号密码".
        server.addUserAtKeypad("860000000000003", "password", null); // a user without a tag
        open();
        tap(R.id.rl_dev_list);
        reload(() -> clickText(popup(), "BackDoor"));
        assertEquals("BackDoor", text(tab(), R.id.tv_dev_list));
        assertEquals(Arrays.asList("增加3号密码", "低电压报警", "门锁绑定成功"), labels());
        // "All devices" empties the list, and a reload after it brings back no lock's history
        tap(R.id.rl_dev_list);
        // Picking all devices and then all time is expected to bring no list change, so `answered`
        // waits for the server's replies instead of `reload`.
        clickText(popup(), "全部设备");
        tap(R.id.rl_time);
        clickText(popup(), "所有时间");
        answered();
        assertEquals(0, list().getAdapter().getItemCount());
        // The lock added but not activated has no events: the empty view shows
        tap(R.id.rl_dev_list);
        RecyclerView devices = (RecyclerView) popup().findViewById(R.id.recy_list);
        // Position 1 in the device popup is the lock that is added but not activated.
        reload(() -> devices.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_click_to).performClick());
        assertEquals(View.VISIBLE, tab().findViewById(R.id.rl_null_message).getVisibility());
        assertEquals(View.GONE, tab().findViewById(R.id.rl_is_message).getVisibility());
    }

    @Test
    public void theTabStillTakesPushesAfterItsViewIsBuiltAgain() throws Exception {
        open();
        // The host takes the tab's view down and builds it again, as a pager or a back stack does
        rebuild(home.getSupportFragmentManager(), "android:switcher:" + R.id.vp_home + ":1");
        server.openDoorAtLock(FRONT, 1);
        // A prompt raised after the rebuild shows the tab still takes pushes.
        waitUntil("the prompt", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("FrontDoor:开门消息", shadowOf(home).getNextStartedActivity().getStringExtra("text"));
    }

    @Test
    public void theTypeFilterShowsOnlyThatKind() throws Exception {
        // The returned user number appears in the user-kind label.
        int user = server.addUserAtKeypad(FRONT, "card", "temp");
        server.typeActivationCode(FRONT);
        open();
        // Each entry holds the filter's label, then the labels expected under it, newest first.
        String[][] kinds = {
                {"在线消息", "在线消息", "离线消息"},
                {"开门消息", "普通用户Father指纹开门", "远程开门成功"},
                {"报警消息", "错误密码报警"},
                {"用户消息", "增加" + user + "号临时用户卡"},
                {"操作消息", "激活报警", "音量设置为中", "门锁绑定成功"},
                {"全部消息", "激活报警", "增加" + user + "号临时用户卡", "普通用户Father指纹开门", "错误密码报警", "远程开门成功",
                        "音量设置为中", "门锁绑定成功", "在线消息", "离线消息"}};
        for (String[] kind : kinds) {
            tap(R.id.rl_message);
            reload(() -> clickText(popup(), kind[0]));
            assertEquals(kind[0], text(tab(), R.id.tv_message));
            assertEquals(Arrays.asList(kind).subList(1, kind.length), labels());
        }
    }

    @Test
    public void thePeriodFilterAndACustomRangeShowOnlyTheEventsInThem() throws Exception {
        open();
        tap(R.id.rl_time);
        // The 7-day and 30-day filters each keep only the events whose times fall inside them.
        reload(() -> clickText(popup(), "最近7天"));
        assertEquals(Arrays.asList("普通用户Father指纹开门", "错误密码报警", "远程开门成功"), labels());
        tap(R.id.rl_time);
        reload(() -> clickText(popup(), "最近30天"));
        assertEquals(Arrays.asList("普通用户Father指纹开门", "错误密码报警", "远程开门成功", "音量设置为中", "门锁绑定成功", "在线消息"), labels());
        // A range picked on the date screen, 45 to 35 days ago, holds only the oldest event
        tap(R.id.rl_time);
        clickText(popup(), "自定义时间");
        Activity dates = next(home);
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        // Start 45 days back and end 35 days back, taken from today's date.
        from.add(Calendar.DAY_OF_MONTH, -45);
        to.add(Calendar.DAY_OF_MONTH, -35);
        pickDate(dates, R.id.rl_start_time, from);
        pickDate(dates, R.id.rl_end_time, to);
        click(dates, R.id.tv_right);
        // The date screen's result goes to home, which passes it to the tab.
        reload(() -> deliverResult(home, dates));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // The range shows from the start day at 00:00:00 to the end day at 23:59:59.
        assertEquals(day.format(from.getTime()) + " 00:00:00~" + day.format(to.getTime()) + " 23:59:59",
                text(tab(), R.id.tv_time));
        assertEquals(Arrays.asList("离线消息"), labels());
    }

    private static void pickDate(Activity screen, int row, Calendar date) {
        click(screen, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker picker = datePicker(dialog.getWindow().getDecorView());
        // `Calendar.MONTH` is zero-based like `updateDate`'s month, so it passes through
        // unchanged.
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        clickText(dialog, "确定");
    }

    private static DatePicker datePicker(View view) {
        if (view instanceof DatePicker) return (DatePicker) view;
        // The `ViewGroup` check in the loop condition makes a leaf view skip the loop and return
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aPushFromTheLockPromptsStoresWhatTheScreensReadAndShowsInTheHistory() throws Exception {
        open();
        SPUtils sp = new SPUtils(home);
        // Each prompt's text is the lock's name, a colon, then the event; the history row for it
        // is then at position 0.
        assertEquals("FrontDoor:开门消息", pushed(() -> server.openDoorAtLock(FRONT, 1)));
        assertEquals("管理用户Mother密码开门", labels().get(0));
        assertEquals("FrontDoor:增加4号指纹普通用户", pushed(() -> server.addUserAtKeypad(FRONT, "finger-print", "normal")));
        assertEquals("增加4号普通用户指纹", labels().get(0));
        assertEquals("FrontDoor:增加5号卡报警用户", pushed(() -> server.addUserAtKeypad(FRONT, "card", "alert")));
        assertEquals("FrontDoor:低电量报警", pushed(() -> server.alert(FRONT, "low-power")));
        // The low-power alert also stores a per-hub flag in `SPUtils` under the hub id plus
        // "lpw_power".
        assertTrue(sp.getBoolean(FRONT + "lpw_power", false));
        assertEquals("低电压报警", labels().get(0));
        // Settings changed (volume, then clock) and the lock's answers to what the detail, voice and capacity screens ask
        assertEquals("FrontDoor:语音音量设置成功", pushed(() -> ask("Device.setProperty", FRONT, "volume", "loud")));
        // Answers to these requests store per-hub keys, which are checked right after each one.
        assertEquals("FrontDoor:门锁状态数据更新成功", pushed(() -> ask("Device.getProperty", FRONT, "lvva")));
        assertEquals("高 中文 语音 关闭", sp.getString(FRONT + "parseVolume") + " " + sp.getString(FRONT + "local") + " "
                + sp.getString(FRONT + "voiceSet") + " " + sp.getString(FRONT + "alwaysOn"));
        assertEquals("FrontDoor:用户容量已更新", pushed(() -> ask("Device.getProperty", FRONT, "storage")));
        assertEquals("100 98 2", sp.getString(FRONT + "finger_capacity") + " " + sp.getString(FRONT + "finger_remaining") + " "
                + sp.getString(FRONT + "finger_used"));
        assertEquals("FrontDoor:获取电量成功", pushed(() -> ask("Device.getProperty", FRONT, "power")));
        assertEquals("10", sp.getString(FRONT + "power"));
        // 3600000 ms is one hour, so the clock is set one hour behind the phone in the
        // yyMMddHHmmss form.
        String hourBehind = new SimpleDateFormat("yyMMddHHmmss").format(new Date(new Date().getTime() - 3600000));
        assertEquals("FrontDoor:设置系统时间成功", pushed(() -> ask("Device.setProperty", FRONT, "time", hourBehind)));
        long lag = sp.getLong(FRONT + "sysTime");
        // The stored lag must be about one hour: from 1 s under it, since the seconds-only format
        // drops milliseconds, up to 2 s over it.
        assertTrue("clock lag " + lag, lag > 3599000 && lag < 3602000);
        // The newest five entries, in reverse order of the requests above them.
        assertEquals(Arrays.asList("时间设置成功", "设备电量查询成功", "用户容量查询成功", "语音设置查询成功", "音量设置为高"), labels().subList(0, 5));
    }
}
