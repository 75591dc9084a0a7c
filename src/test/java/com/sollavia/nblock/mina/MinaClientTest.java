package com.sollavia.nblock.mina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sollavia.nblock.AppTestBase;
import com.sollavia.nblock.Server;
import com.sollavia.nblock.bean.User;
import com.sollavia.nblock.utils.MyEvent;
import com.sollavia.nblock.utils.MyThrowable;
import com.sollavia.nblock.utils.RequestMsgPackage;

import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The app's MINA client against the server stand-in: replies reach their listeners, pushes reach EventBus. */
public class MinaClientTest extends AppTestBase {

    /**
     * Holds either a result object or a Throwable from whichever listener answered last; tests
     * clear it with getAndSet(null) between requests.
     */
    private final AtomicReference<Object> reply = new AtomicReference<>();
    private final PushCatcher catcher = new PushCatcher();

    public static class PushCatcher {
        final AtomicReference<String> pushed = new AtomicReference<>();

        @Subscribe
        public void onEvent(MyEvent event) {
            // Keeps only the type of the latest event, which the test reads as JSON text.
            pushed.set(event.getType());
        }
    }

    @Before
    public void connect() throws Exception {
        // The client's connection is static and outlives a test, so it is opened only when not
        // already connected.
        if (!MinaClient.isConnected()) MinaClient.connect();
    }

    /**
     * Each listener writes into the shared slot from a MINA thread; the AtomicReference makes that
     * value visible to the polling test thread.
     */
    private <T> ResponseListener<T> listener() {
        return new ResponseListener<T>() {
            @Override
            public void onResponse(T t0) {
                reply.set(t0);
            }

            @Override
            public void onFailure(Throwable e0) {
                reply.set(e0);
            }
        };
    }

    @Test
    public void registerThenLoginByTokenGetsTheUserBack() throws Exception {
        // Registration is asked for a User, so the reply is deserialized to that class.
        MinaClient.getInstance().register(new RequestMsgPackage("new@example.com", "secret-pass-2"), User.class, listener());
        // a heartbeat while the register reply is pending: that reply still reaches its own listener, as a User
        MinaClient.getInstance().heartBeat(new RequestMsgPackage("Info.tree"), String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String t0) {
            }

            @Override
            public void onFailure(Throwable e0) {
            }
        });
        waitUntil("the register reply", () -> reply.get() != null);
        // Clears the slot so the next waitUntil sees only the loginByToken reply.
        User user = (User) reply.getAndSet(null);
        assertEquals("new@example.com", user.getEmail());

        // Logs in with the auth_key returned by the registration, proving the key is usable at
        // once.
        MinaClient.getInstance().request(new RequestMsgPackage("User.loginByToken", user.getAuth_key()), String.class, listener());
        waitUntil("the loginByToken reply", () -> reply.get() != null);
        // With String as the reply class the listener gets the raw JSON, so the check is a
        // substring match on the email field.
        assertTrue(String.valueOf(reply.get()), String.valueOf(reply.get()).contains("\"email\":\"new@example.com\""));
    }

    @Test
    public void anErrorReplyReachesOnFailureWithTheServersCodeAndText() throws Exception {
        MinaClient.getInstance().request(new RequestMsgPackage("User.login", "owner@example.com", "wrong"), String.class, listener());
        waitUntil("the login reply", () -> reply.get() != null);
        // A failure carries MyThrowable, holding the server's error code and message.
        MyThrowable error = (MyThrowable) reply.get();
        assertEquals(401, error.getErrorCode());
        assertEquals("Wrong email or password", error.getMessage());
    }

    @Test
    public void aPushArrivesOnEventBus() throws Exception {
        // Registered before any request, so no push can arrive before the catcher listens.
        EventBus.getDefault().register(catcher);
        AtomicReference<String> pushed = catcher.pushed;
        try {
            MinaClient.getInstance().request(new RequestMsgPackage("User.login", "owner@example.com", "owner-pass-1"), String.class, listener());
            // The activation code is typed only after the owner's login reply, so the session is
            // logged in when the lock sends its alert.
            waitUntil("the login reply", () -> reply.get() != null);
            server.typeActivationCode("860000000000001");
            waitUntil("the alert push", () -> pushed.get() != null);
            // The event type holds the pushed JSON: it must name the hub and say activated.
            assertTrue(pushed.get(), pushed.get().contains("\"hub\":\"860000000000001\"") && pushed.get().contains("activated"));
        } finally {
            // Unregistered in finally so the catcher never stays on the shared default bus for
            // later tests.
            EventBus.getDefault().unregister(catcher);
        }
    }

    @Test
    public void afterTheServerComesBackARequestIsAnsweredOnTheNewSession() throws Exception {
        RequestMsgPackage login = new RequestMsgPackage("User.login", OWNER, "owner-pass-1");
        MinaClient.getInstance().request(login, String.class, listener());
        // The condition clears the slot as it sees the reply, so only a reply on the new session
        // can end the last wait.
        waitUntil("the login reply", () -> reply.getAndSet(null) != null);
        server.stop(); // the session closes, and the reconnect 3 s later finds no server
        // Done but not connected means the reconnect attempt has finished and failed.
        waitUntil("the failed reconnect", () -> MinaClient.getConnectFuture().isDone() && !MinaClient.isConnected());
        server.start(Integer.parseInt(Server.appPort));
        MinaClient.getInstance().request(login, String.class, listener()); // not sent: it opens a new session
        waitUntil("the new session", MinaClient::isConnected);
        // Sent again now that a session is open, since the previous request only opened it.
        MinaClient.getInstance().request(login, String.class, listener());
        waitUntil("the login reply on the new session", () -> reply.get() != null);
        assertTrue(String.valueOf(reply.get()), String.valueOf(reply.get()).contains("\"email\":\"owner@example.com\""));
    }

    @Test
    public void theServiceStopsForGoodOnceConnected() throws Exception {
        // Created and started with flags 0 and start id 1, as the system would start it.
        ServiceController<MinaService> service = Robolectric.buildService(MinaService.class).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 8000; // its timer looks every 5 s
        while (!shadowOf(service.get()).isStoppedBySelf() && System.currentTimeMillis() < end) Thread.sleep(50);
        assertTrue("stopSelf once connected", shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // No start was queued, so destroying the service does not start it again.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
