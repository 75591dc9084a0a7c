package com.sollavia.nblock;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sollavia.nblock.ui.activity.dormasplash.DormaSplashActivity;
import com.sollavia.nblock.ui.v2_activity.v2home.V2HomeActivity;
import com.sollavia.nblock.utils.SPUtils;

import standin.CloudServer;

/**
 * Runs the app under Robolectric against the cloud server stand-in on 127.0.0.1, started once per JVM.
 * Each test starts with the stand-in's data file state and with no session logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String OWNER = "owner@example.com";
    /**
     * Static, so one server is shared by every test class run in the same JVM.
     */
    protected static CloudServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startStandIn() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port. The app is pointed at whatever port start
            // returns.
            server = new CloudServer("stubs/server/locks.json");
            Server.appIp = "127.0.0.1";
            Server.appPort = String.valueOf(server.start(0));
        }
        // Runs before every test, so no test sees data another one changed.
        server.reset();
    }

    @After
    public void closeScreens() {
        // Closed newest first, so a screen goes down before the one that started it.
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app itself
            }
        }
    }

    /** Starts an activity as the system would for this intent. */
    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start and resume in one call.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Starts the screen that {@code from} has asked for, and fails if it asked for none. */
    @SuppressWarnings("unchecked")
    protected Activity next(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off the queue, so each started screen is
        // launched at most once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // fail throws, so a null intent never reaches the next line.
        if (intent == null) fail(from.getClass().getSimpleName() + " started no screen");
        // The class comes from the intent's component, so only explicit intents can be followed.
        return launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Waits for the screen the app starts next (replies arrive from MINA's threads) and starts it. */
    protected Activity awaitNext(Activity from) throws Exception {
        // peek leaves the intent queued for next to take.
        waitUntil("a new screen after " + from.getClass().getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Hands the result of a screen started for a result back to the screen that asked for it. */
    protected static void deliverResult(Activity parent, Activity child) {
        // The child's own intent is passed so the result matches the request the parent made.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Starts the app as the launcher does, with the owner's token stored as after an earlier login. */
    protected V2HomeActivity startAsOwner() throws Exception {
        // With a token stored, the splash goes on to the home screen instead of the login screen.
        new SPUtils(RuntimeEnvironment.getApplication()).putString("TOKEN", server.account(OWNER).get("auth_key").getAsString());
        return (V2HomeActivity) awaitNext(launch(DormaSplashActivity.class));
    }

    /** The host takes the fragment's view down and builds it again, as a pager or a back stack does. */
    protected static Fragment rebuild(FragmentManager fm, String tag) {
        Fragment f = fm.findFragmentByTag(tag);
        // Both steps commit synchronously, so the same fragment instance has a new view when this
        // returns.
        fm.beginTransaction().detach(f).commitNow();
        fm.beginTransaction().attach(f).commitNow();
        return f;
    }

    protected static void idle() {
        // Runs only the tasks already due; the looper clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds: replies and pushes arrive from MINA's threads. */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            // Boolean.TRUE.equals treats a null result as false.
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Clicks the view with this id and lets the click's handlers run. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks the view that shows this text (or its clickable parent), as a finger would. */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) fail("no \"" + text + "\" on screen:\n" + texts(root));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    protected static void clickText(Dialog dialog, String text) {
        clickText(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree. The first exact whole-text match in
        // depth-first order wins.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The camera (a picture file, the scanner stand-in's input) sees a QR code holding this text. */
    protected static void cameraSees(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            // Set modules become black and the rest white, one pixel per module.
            for (int y = 0; y < 200; y++) image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        }
        File png = File.createTempFile("camera", ".png");
        // The file is kept until the JVM exits, so the picture stays readable for the rest of the
        // test.
        png.deleteOnExit();
        ImageIO.write(image, "png", png);
        // A system property outlives the test, so later tests see this picture until another one
        // is set.
        System.setProperty("nblock.camera.picture", png.getPath());
    }

    /** Draws a pattern through the cells 0..8 (row * 3 + column) of the screen's pattern view with one finger. */
    protected static void drawPattern(Activity activity, int... cells) {
        View view = activity.findViewById(R.id.lockPatternView);
        long t = SystemClock.uptimeMillis();
        // Runs cells.length + 1 steps: DOWN on the first cell, MOVE through the rest, then UP on
        // the last again. For example, 0,4,8 gives DOWN 0, MOVE 4, MOVE 8, UP 8. An empty list
        // throws.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Aims at the cell's centre. For example, cell 5 is column 2, row 1: x = 2.5 * width /
            // 3 and y = 1.5 * height / 3.
            float x = (cell % 3 + 0.5f) * view.getWidth() / 3, y = (cell / 3 + 0.5f) * view.getHeight() / 3;
            // All events share the down time t and are spaced 50 ms apart.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, x, y, 0));
        }
        idle();
    }

    /** All the texts the screen shows, in layout order, for assertions on what a user sees. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, and each text is followed by a newline, so equality checks must
        // include the final newline.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
