package com.sollavia.nblock.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sollavia.nblock.Server;
import com.sollavia.nblock.bean.WifiInfo;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.HubStandIn;

/** Hub WiFi setup: ConnectHub's calls, as a setup screen would make them, against the hub stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConnectHubTest {

    private final HubStandIn hub = new HubStandIn();
    /**
     * Holds the what code of every message the handler gets, in order, duplicates included.
     */
    private final List<Integer> messages = Collections.synchronizedList(new ArrayList<Integer>());
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(msg.what);
        }
    };

    @Before
    public void pointAtStandIn() throws Exception {
        ConnectHub.HUB_HOST = "127.0.0.1";
        ConnectHub.HUB_PORT = hub.start();
    }

    @After
    public void stopStandIn() throws Exception {
        hub.stop();
    }

    /** A frame as ConnectHub builds them: AA*4, len, 04, cmd, 99*4, payload, AB*4. */
    private static byte[] frame(int cmd, byte[] payload) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // The length counts the payload plus the six bytes after the length field: 04, cmd and the
        // four 0x99s. An empty 0x09 frame gives 6, written 00 06, and "HomeNet" gives 13, written
        // 00 0D.
        int len = payload.length + 6;
        // The length takes two bytes, high byte first, so only payloads up to 65529 bytes fit;
        // larger ones lose their high bits.
        b.write(new byte[]{(byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) (len >> 8), (byte) len, 4,
                (byte) cmd, (byte) 0x99, (byte) 0x99, (byte) 0x99, (byte) 0x99}, 0, 12);
        b.write(payload, 0, payload.length);
        b.write(new byte[]{(byte) 0xAB, (byte) 0xAB, (byte) 0xAB, (byte) 0xAB}, 0, 4);
        return b.toByteArray();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 30 s of real time. */
    private static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        // The condition is checked first, so one that already holds returns at once. Otherwise
        // each 20 ms of real sleep is followed by 500 ms of main-looper time, so posted callbacks
        // and delayed messages get to run.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /**
     * Any earlier message with that code satisfies it, since the list is only ever added to.
     */
    private Callable<Boolean> message(final int what) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return messages.contains(what);
            }
        };
    }

    @Test
    public void wifiListGivesNetworksAndMacThenTheChosenOneIsSent() throws Exception {
        final AtomicReference<List<WifiInfo>> list = new AtomicReference<>();
        final AtomicReference<byte[]> mac = new AtomicReference<>();
        ConnectHub connectHub = new ConnectHub();
        // A 0x09 frame with no payload asks for the list. The callback gets the networks and, as
        // btCodes, the hub's MAC as ASCII bytes.
        connectHub.getWifiList(frame(0x09, new byte[0]), new WifiListCallback() {
            @Override
            public void getWifiList(List<WifiInfo> wifiInfoList, byte[] btCodes) {
                mac.set(btCodes);
                list.set(wifiInfoList);
            }
        });
        waitUntil("the WiFi list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.get() != null;
            }
        });
        assertEquals(HubStandIn.MAC, new String(mac.get(), StandardCharsets.US_ASCII));
        assertEquals(3, list.get().size());
        assertEquals("HomeNet WPA2PSK", list.get().get(0).getName() + " " + list.get().get(0).getPasswordType());
        assertEquals("Guest OPEN", list.get().get(1).getName() + " " + list.get().get(1).getPasswordType());
        // "ä" is C3 A4 after "B" (42): the hex text holds "2C" across those bytes, yet it is no comma
        assertEquals("Bäckerei WPA2PSK", list.get().get(2).getName() + " " + list.get().get(2).getPasswordType());

        // the user picks a network on the same screen: the same ConnectHub sends it
        connectHub.sendSSID(frame(0x0A, list.get().get(1).getSsid()), frame(0x0B, ascii("guest-pass")), handler);
        waitUntil("message 5", message(5));
        assertEquals("Guest", hub.ssid);
    }

    @Test
    public void ssidThenPasswordGivesMessage5() throws Exception {
        new ConnectHub().sendSSID(frame(0x0A, ascii("HomeNet")), frame(0x0B, ascii("home-pass-1")), handler);
        waitUntil("message 5", message(5));
        assertEquals("HomeNet", hub.ssid);
        assertEquals("home-pass-1", hub.password);
    }

    @Test
    public void hostPortEndGivesMessage6() throws Exception {
        // sendHost takes no frame: it sends Server.devIp and Server.devPort, and message 6
        // follows.
        new ConnectHub().sendHost(handler);
        waitUntil("message 6", message(6));
        assertEquals(Server.devIp, hub.host);
        assertEquals(Server.devPort, hub.port);
    }
}
