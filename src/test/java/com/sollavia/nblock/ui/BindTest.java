package com.sollavia.nblock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sollavia.nblock.AppTestBase;
import com.sollavia.nblock.R;
import com.sollavia.nblock.ui.v2_activity.v2binddev.V2BindDevActivity;
import com.sollavia.nblock.ui.v2_activity.v2binddevstep.V2BindDevStepActivity;
import com.sollavia.nblock.ui.v2_activity.v2home.V2HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Binding a new lock: scan its QR code, add it, type the activation code at the lock, activate. */
public class BindTest extends AppTestBase {

    /**
     * The lock's number; its QR codes read "SN0004-" followed by this number.
     */
    private static final String HUB = "860000000000004";
    /**
     * Dialog text expected once a lock is added and waits for its activation code.
     */
    private static final String ASK_CODE = "请在锁的面板输入“激活密码”，并耐心等待锁端成功发送“激活消息”。";
    /**
     * Set by openBind or the test itself; unboundRows reads its device list.
     */
    private V2HomeActivity home;

    /**
     * Taps add on the home screen and returns the bind screen it started.
     */
    private V2BindDevActivity openBind() throws Exception {
        home = startAsOwner();
        click(home, R.id.rl_add_dev);
        return (V2BindDevActivity) next(home);
    }

    /** The camera sees a QR code holding this text; the user allows the camera and scans. */
    private void scan(Activity bind, String text) throws Exception {
        // Order matters: the picture must be set and the permission granted before the click
        // starts the scanner, and its result is delivered back only after it runs.
        cameraSees(text);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(bind, R.id.rl_zxing_imei);
        deliverResult(bind, next(bind));
    }

    private static void bindWithPhone(Activity bind, String phone) {
        ((EditText) bind.findViewById(R.id.edit_phone)).setText(phone);
        // The phone is typed first because the add click reads it from the field.
        click(bind, R.id.rl_bind_dev);
    }

    /** Scans the lock's QR code and adds it with the user's phone: the activation panel and dialog show. */
    private void add(V2BindDevActivity bind, String qr) throws Exception {
        scan(bind, qr);
        bindWithPhone(bind, "13800138000");
        // The add reply arrives on a MINA thread, so the panel switch is polled rather than
        // checked at once.
        waitUntil("the activation panel", () -> shown(bind, R.id.rl_add_dev));
        assertFalse(shown(bind, R.id.rl_bind_dev));
        assertTrue(dialogText(), dialogText().contains(ASK_CODE));
    }

    /** The next button turns blue once the lock has sent its "activated" alert. */
    private static boolean nextIsBlue(Activity bind) {
        // getBackground returns a separate Drawable each time, but drawables from the same
        // resource share a ConstantState, so comparing those shows which shape is set.
        return bind.findViewById(R.id.rl_add_dev).getBackground().getConstantState()
                == bind.getResources().getDrawable(R.drawable.btn_shape_blue).getConstantState();
    }

    /** The code typed at a lock reaches the bind screen; its next button opens the step screen. */
    private V2BindDevStepActivity activate(V2BindDevActivity bind, String typedAt) throws Exception {
        server.typeActivationCode(typedAt);
        waitUntil("the activated alert", () -> nextIsBlue(bind));
        click(bind, R.id.rl_add_dev);
        // The bind screen finishes itself when it opens the step screen.
        assertTrue(bind.isFinishing());
        return (V2BindDevStepActivity) next(bind);
    }

    private static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Rows of the device tab that show the lock as not bound. */
    private int unboundRows() {
        // The -1 limit keeps trailing empty pieces, so pieces minus one counts occurrences:
        // "a未绑定\nb未绑定\n" gives 3 pieces, so 2 rows.
        return texts(home.findViewById(R.id.rcy_list)).split("未绑定", -1).length - 1;
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String dialogText() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void scanningTheLockQrCodeFillsTheLockNumber() throws Exception {
        V2BindDevActivity bind = openBind();
        assertTrue(shown(bind, R.id.rl_bind_dev));
        assertFalse(shown(bind, R.id.rl_add_dev));
        scan(bind, "SN0004-" + HUB);
        // Only the part before the dash fills the lock number field.
        assertEquals("SN0004", ((TextView) bind.findViewById(R.id.edit_imei)).getText().toString());
        scan(bind, "SN04-86000000004");
        // A code whose parts are too short for the expected form is refused with a toast.
        assertEquals("二维码不符合要求", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addingAScannedLockAsksForTheActivationCode() throws Exception {
        V2BindDevActivity bind = openBind();
        add(bind, "SN0004-" + HUB);
        // Adding alone makes the owner the lock's owner but leaves it not activated.
        assertEquals(OWNER, server.lock(HUB).get("owner").getAsString());
        assertFalse(server.lock(HUB).get("activated").getAsBoolean());
        assertEquals(1, server.received("Device.add"));
    }

    @Test
    public void addRefusesAMissingLockAWrongPhoneAndAnUnknownLock() throws Exception {
        V2BindDevActivity bind = openBind();
        bindWithPhone(bind, "13800138000");
        // With no lock scanned yet, the add is refused locally with a toast.
        assertEquals("设备编号不能为空", ShadowToast.getTextOfLatestToast());
        scan(bind, "SN0009-860000000000009");
        bindWithPhone(bind, "1380013800");
        assertEquals("手机账号有误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.received("Device.add"));
        bindWithPhone(bind, "13800138000");
        waitUntil("the offline message", () -> "设备不在线".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(bind, R.id.rl_bind_dev));
    }

    @Test
    public void typingTheCodeAtTheLockThenNextBindsIt() throws Exception {
        V2BindDevActivity bind = openBind();
        add(bind, "SN0004-" + HUB);
        click(bind, R.id.rl_add_dev); // before the code is typed at the lock: only the dialog again
        assertTrue(dialogText(), dialogText().startsWith("激活设备"));
        assertFalse(bind.isFinishing());
        V2BindDevStepActivity step = activate(bind, HUB);
        waitUntil("the bind result", () -> screen(step).contains("绑定成功"));
        assertTrue(server.lock(HUB).get("activated").getAsBoolean());
        clickText(step.getWindow().getDecorView(), "确定");
        assertTrue(step.isFinishing());
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rcy_list);
        // Four items, with one row still unbound, means the new lock now shows as bound.
        waitUntil("the lock bound in the list", () -> list.getAdapter().getItemCount() == 4 && unboundRows() == 1);
    }

    @Test
    public void aFailedBindShowsRetryAndRetrySendsItAgain() throws Exception {
        V2BindDevActivity bind = openBind();
        add(bind, "SN0004-" + HUB);
        // The code is typed at a different lock, so the step screen's bind fails and shows a
        // retry.
        V2BindDevStepActivity step = activate(bind, "860000000000001");
        waitUntil("the retry", () -> screen(step).contains("重新绑定"));
        assertFalse(server.lock(HUB).get("activated").getAsBoolean());
        // Now the right lock sends its code, so a retry can succeed.
        server.typeActivationCode(HUB);
        assertEquals("重新绑定", ((TextView) step.findViewById(R.id.tv_btn)).getText().toString());
        step.findViewById(R.id.rl_bind_dev).performClick(); // the reply is not handled before the looper runs
        assertFalse(screen(step), screen(step).contains("绑定成功"));
        waitUntil("the bind result", () -> screen(step).contains("绑定成功"));
        assertEquals(2, server.received("Device.activate"));
        assertTrue(server.lock(HUB).get("activated").getAsBoolean());
    }

    @Test
    public void theActivationScreenPassesOnThePhoneTypedOnIt() throws Exception {
        String hub = "860000000000002";
        startAsOwner();
        // With is_bind "1" the screen opens on the activation panel, skipping the add step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), V2BindDevActivity.class).putExtra("is_bind", "1");
        V2BindDevActivity bind = launch(V2BindDevActivity.class, intent);
        assertTrue(shown(bind, R.id.rl_add_dev));
        scan(bind, "SN0002-" + hub);
        ((EditText) bind.findViewById(R.id.edit_phone)).setText("13800138000");
        V2BindDevStepActivity step = activate(bind, hub);
        // The phone typed on this screen and the scanned lock number go to the step screen as
        // extras.
        assertEquals("13800138000", step.getIntent().getStringExtra("user_phone"));
        assertEquals(hub, step.getIntent().getStringExtra("dev_im"));
    }

    @Test
    public void theUnboundDetailScreenLeadsToTheSameFlow() throws Exception {
        String hub = "860000000000002";
        home = startAsOwner();
        // Waits for the list to show the unbound lock before tapping it.
        waitUntil("the list", () -> unboundRows() == 1);
        clickText(home.findViewById(R.id.rcy_list), "未绑定");
        Activity detail = next(home);
        // On the unbound detail screen, tapping the battery entry asks to bind first in a dialog.
        clickText(detail.getWindow().getDecorView(), "电量");
        assertTrue(dialogText().contains("该设备还未绑定"));
        clickText(ShadowDialog.getLatestDialog(), "确定");
        V2BindDevActivity bind = (V2BindDevActivity) next(detail);
        add(bind, "SN0002-" + hub);
        V2BindDevStepActivity step = activate(bind, hub);
        waitUntil("the bind result", () -> screen(step).contains("绑定成功"));
        assertTrue(server.lock(hub).get("activated").getAsBoolean());
    }
}
