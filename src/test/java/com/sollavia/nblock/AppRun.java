package com.sollavia.nblock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.sollavia.nblock.ui.activity.dormasplash.DormaSplashActivity;

import org.junit.Test;

/**
 * Starts the app from its launcher under Robolectric against the stand-ins and prints each screen it shows
 * (the activity and its visible texts). Not part of the test suite; README gives the command. With the system
 * properties app.email and app.password it logs in on the login screen as a user would.
 */
public class AppRun extends AppTestBase {

    private Activity show(Activity activity) {
        idle();
        System.out.println("== " + activity.getClass().getSimpleName() + "\n" + texts(activity.getWindow().getDecorView()));
        return activity;
    }

    @Test
    public void run() throws Exception {
        Activity screen = show(launch(DormaSplashActivity.class));
        // Moves the main looper's clock 7 s on so the splash's timed step runs. next fails if no
        // screen was started.
        idleFor(7000);
        screen = show(next(screen));
        String email = System.getProperty("app.email");
        // Without app.email the run stops after printing the second screen.
        if (email == null) return;
        ((EditText) screen.findViewById(R.id.edit_login_email)).setText(email);
        ((EditText) screen.findViewById(R.id.edit_login_password)).setText(System.getProperty("app.password", ""));
        click(screen, R.id.rl_login);
        long end = System.currentTimeMillis() + 10000;
        // The login reply arrives from another thread, so this polls for up to 10 s of wall time
        // and runs the looper between looks.
        while (shadowOf(screen).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        // No screen followed the login, so the login screen is printed as it stands.
        if (shadowOf(screen).peekNextStartedActivity() == null) {
            show(screen);
            return;
        }
        show(next(screen));
    }
}
