package com.sollavia.nblock.mina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sollavia.nblock.AppTestBase;
import com.sollavia.nblock.bean.User;
import com.sollavia.nblock.utils.MyEvent;
import com.sollavia.nblock.utils.MyThrowable;
import com.sollavia.nblock.utils.RequestMsgPackage;

import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;

/** The app's MINA client against the server stand-in: replies reach their listeners, pushes reach EventBus. */
public class MinaClientTest extends AppTestBase {

    private final AtomicReference<Object> reply = new AtomicReference<>();
    private final PushCatcher catcher = new PushCatcher();

    public static class PushCatcher {
        final AtomicReference<String> pushed = new AtomicReference<>();

        @Subscribe
        public void onEvent(MyEvent event) {
            pushed.set(event.getType());
        }
    }

    @Before
    public void connect() throws Exception {
        if (!MinaClient.isConnected()) MinaClient.connect();
    }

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
        MinaClient.getInstance().register(new RequestMsgPackage("new@example.com", "secret-pass-2"), User.class, listener());
        waitUntil("the register reply", () -> reply.get() != null);
        User user = (User) reply.getAndSet(null);
        assertEquals("new@example.com", user.getEmail());

        MinaClient.getInstance().request(new RequestMsgPackage("User.loginByToken", user.getAuth_key()), String.class, listener());
        waitUntil("the loginByToken reply", () -> reply.get() != null);
        assertTrue(String.valueOf(reply.get()), String.valueOf(reply.get()).contains("\"email\":\"new@example.com\""));
    }

    @Test
    public void anErrorReplyReachesOnFailureWithTheServersCodeAndText() throws Exception {
        MinaClient.getInstance().request(new RequestMsgPackage("User.login", "owner@example.com", "wrong"), String.class, listener());
        waitUntil("the login reply", () -> reply.get() != null);
        MyThrowable error = (MyThrowable) reply.get();
        assertEquals(401, error.getErrorCode());
        assertEquals("Wrong email or password", error.getMessage());
    }

    @Test
    public void aPushArrivesOnEventBus() throws Exception {
        EventBus.getDefault().register(catcher);
        AtomicReference<String> pushed = catcher.pushed;
        try {
            MinaClient.getInstance().request(new RequestMsgPackage("User.login", "owner@example.com", "owner-pass-1"), String.class, listener());
            waitUntil("the login reply", () -> reply.get() != null);
            server.typeActivationCode("860000000000001");
            waitUntil("the alert push", () -> pushed.get() != null);
            assertTrue(pushed.get(), pushed.get().contains("\"hub\":\"860000000000001\"") && pushed.get().contains("activated"));
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
    }
}
