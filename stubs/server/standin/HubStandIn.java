/*
 * Stand-in for the hub device's WiFi setup port (what utils/ConnectHub talks to), not the real thing.
 * Plain TCP on 127.0.0.1. A frame is AA AA AA AA | len (2 B) | 04 | cmd | 99 99 99 99 | payload | AB AB AB AB with
 * len = 6 + payload. It records the SSID (0A), password (0B), host (0C) and port (0D) it is sent and answers every
 * frame with AA AA AA AA | len | 04 | the same cmd | its 12-byte MAC | 99 99 99 99 | status 00 | list | AB AB AB AB;
 * the list (its networks as comma-separated fields "index,ssid,signal,auth,") only for any other cmd (the scan).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class HubStandIn {

    public static final String MAC = "A0B1C2D3E4F5";
    private static final String[][] NETWORKS = {{"HomeNet", "-45", "WPA2PSK"}, {"Guest", "-70", "OPEN"},
            {"Bäckerei", "-60", "WPA2PSK"}};

    /** What the hub was last sent. */
    public volatile String ssid, password, host, port;
    private ServerSocket listener;

    /** Listens on 127.0.0.1 at a free port and returns it. */
    public int start() throws IOException {
        listener = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket s = listener.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(s);
                            }
                        }).start();
                    }
                } catch (IOException closed) {
                    // stopped
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return listener.getLocalPort();
    }

    public void stop() throws IOException {
        listener.close();
    }

    private void serve(Socket s) {
        try (Socket c = s) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            byte[] head = new byte[6];
            while (true) {
                in.readFully(head);
                byte[] body = new byte[((head[4] & 0xFF) << 8 | (head[5] & 0xFF)) + 4];
                in.readFully(body);
                int cmd = body[1];
                String payload = new String(body, 6, body.length - 10, StandardCharsets.UTF_8);
                String list = "";
                if (cmd == 0x0A) ssid = payload;
                else if (cmd == 0x0B) password = payload;
                else if (cmd == 0x0C) host = payload;
                else if (cmd == 0x0D) port = payload;
                else if (cmd != 0x0E) {
                    for (int i = 0; i < NETWORKS.length; i++) {
                        list += (i + 1) + "," + NETWORKS[i][0] + "," + NETWORKS[i][1] + "," + NETWORKS[i][2] + ",";
                    }
                }
                out.write(reply(cmd, list.getBytes(StandardCharsets.UTF_8)));
                out.flush();
            }
        } catch (IOException closed) {
            // the app closed the connection
        }
    }

    private static byte[] reply(int cmd, byte[] list) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int len = 19 + list.length;
        b.write(new byte[]{(byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) (len >> 8), (byte) len, 0x04,
                (byte) cmd});
        b.write(MAC.getBytes(StandardCharsets.US_ASCII));
        b.write(new byte[]{(byte) 0x99, (byte) 0x99, (byte) 0x99, (byte) 0x99, 0x00});
        b.write(list);
        b.write(new byte[]{(byte) 0xAB, (byte) 0xAB, (byte) 0xAB, (byte) 0xAB});
        return b.toByteArray();
    }
}
