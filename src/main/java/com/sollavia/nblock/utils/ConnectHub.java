/*
 * Talks to a device over one TCP connection kept in mSocket; every method checks it and opens a
 * new one when it is null or reports not connected. Each public request method starts its own
 * thread, writes one frame, reads one reply with getData, and reports through a callback or an
 * Android Handler. A reply passes only when index 7 repeats the frame's command byte and index 24
 * is zero. Two chains run one thread after another on the same socket: sendSSID then sendPassword,
 * and sendHost then sendPort then sendEnd. host, port and end build the outgoing frames.
 */
package com.sollavia.nblock.utils;

import android.os.Handler;

import com.sollavia.nblock.Server;
import com.sollavia.nblock.bean.WifiInfo;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConnectHub {

    // 主机地址（可改：调用方可指向别的主机）
    public static String HUB_HOST = "203.0.113.66";
    /**
     * Both values are read at each connect attempt, so changing HUB_HOST or HUB_PORT affects the
     * next new socket, not one already open.
     */
    public static int HUB_PORT = 9999;
    /**
     * Shared by all worker threads of this instance; it is replaced on reconnect and set to null
     * only after getWifiList closes its streams.
     */
    private Socket mSocket;


    /**
     * Connects on a new thread with a 3000 ms connect timeout and passes the socket to the
     * callback on that thread. The callback also runs when connecting failed, and then gets the
     * unconnected socket. When mSocket is already connected, nothing is done and the callback is
     * not called.
     */
    public void startConnect(final ConnectCallback connectCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mSocket == null || !mSocket.isConnected()) {
                    try {
                        mSocket = new Socket();
                        SocketAddress socketAddress = new InetSocketAddress(HUB_HOST, HUB_PORT);
                        mSocket.connect(socketAddress, 3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    connectCallback.isConnect(mSocket);
                }
            }
        }).start();

    }


    /**
     * Socket.isConnected stays true after a socket is closed, so this returns true until mSocket
     * is replaced or set to null.
     */
    public boolean isConnectToHub() {
        if (mSocket != null) {
            return mSocket.isConnected();
        } else {
            return false;
        }
    }


    /**
     * 获取wifi列表
     *
     * @param wifiListCallback wifi回调
     */
    public void getWifiList(final byte[] sendMessage, final WifiListCallback wifiListCallback) {
        // Runs the whole exchange on a worker thread and calls wifiListCallback there. If no
        // connection can be made, it returns without calling the callback at all.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mSocket == null || !mSocket.isConnected()) {
                    try {
                        // Unlike startConnect, this constructor connects without a timeout;
                        // setSoTimeout only limits each later read to 3000 ms, after which getData
                        // sees the read fail.
                        mSocket = new Socket(HUB_HOST, HUB_PORT);
                        mSocket.setSoTimeout(3000);
                    } catch (Exception e) {
                        System.out.println("访问主机失败.");
                        e.printStackTrace();
                    }
                }
                OutputStream out;
                try {
                    // Checked again because the connect attempt above may have thrown, leaving
                    // mSocket null or unconnected; returning here skips the callback.
                    if (mSocket == null || !mSocket.isConnected()) {
                        return;
                    }
                    out = mSocket.getOutputStream();
                } catch (IOException e) {
                    System.out.println("获取输出流失败.");
                    return;
                }
                try {
                    // A failed write is only logged; the method still goes on to read a reply.
                    out.write(sendMessage);
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("发送失败.");
                }
                InputStream in;
                try {
                    in = mSocket.getInputStream();
                } catch (IOException e) {
                    System.out.println("获取输入流失败.");
                    return;
                }

                try {
                    // getData does a single read, so this 10-second pause lets more of the reply
                    // arrive before that one read. The 3000 ms read timeout only starts once
                    // getData reads.
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                byte[] data = getData(in);
                System.out.println(ByteUtils.bytesToHexString(data));


                // getData returns at least 25 bytes, so offsets 8 to 19 always exist; on a failed
                // read these 12 bytes are zeros.
                byte[] mac = new byte[12];
                for (int i = 0; i < 12; i++) {
                    mac[i] = data[i + 8];
                }

                List<String> wifiNames = new ArrayList<>();
                List<String> passwordTypes = new ArrayList<>();
                Charset latin1 = Charset.forName("ISO-8859-1"); // 一字节一字符，按字节0x2C分割，不会切在字节中间
                String[] split = new String(data, 25, data.length - 25, latin1).split(","); // 从25字节的回复头之后开始
                // Fields after the header come in groups of four, with the name at index 1 and the
                // password type at index 3 of each group. For example, a,N1,b,T1,c,N2,d,T2 gives
                // names N1 and N2 and types T1 and T2. A 25-byte reply leaves an empty string,
                // which gives one empty field and no names. String.split drops trailing empty
                // fields.
                for (int i = 0; i < split.length; i++) {
                    if (i % 4 == 1) {
                        // Latin-1 maps each reply byte to one char, so the hex holds the raw bytes
                        // and they can be rebuilt below.
                        wifiNames.add(ByteUtils.bytesToHexString(split[i].getBytes(latin1)));

                    } else if (i % 4 == 3) {
                        passwordTypes.add(ByteUtils.bytesToHexString(split[i].getBytes(latin1)));
                    }
                }

                List<WifiInfo> wifiInfos = new ArrayList<>();
                try {
                    // Names and types are paired by index. If there are fewer types than names,
                    // get throws, the catch ends the loop, and the list keeps only the entries
                    // built before that point.
                    for (int i = 0; i < wifiNames.size(); i++) {
                        WifiInfo wifiInfo = new WifiInfo();
                        wifiInfo.setName(ByteUtils.hexStringToString(wifiNames.get(i)));
                        wifiInfo.setPasswordType(ByteUtils.hexStringToString(passwordTypes.get(i)));
                        // The SSID keeps the raw reply bytes, while the name is rebuilt as text
                        // through hexStringToString.
                        wifiInfo.setSsid(ByteUtils.hexStringToBytes(wifiNames.get(i)));
                        wifiInfos.add(wifiInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on this worker thread, not on the thread that called getWifiList.
                wifiListCallback.getWifiList(wifiInfos, mac);

                try {
                    // If either close throws, the catch skips the next line and mSocket is not
                    // cleared.
                    in.close();
                    out.close();
                    mSocket = null; // 流关闭即套接字关闭，下次调用重新连接
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * Writes sendMessage and checks that the reply repeats 0x0A at index 7 with zero at index 24.
     * On success it starts sendPassword, which finds mSocket still open and reuses it, because
     * this method never closes the socket.
     */
    public void sendSSID(final byte[] sendMessage, final byte[] password, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mSocket == null || !mSocket.isConnected()) {
                    try {
                        mSocket = new Socket(HUB_HOST, HUB_PORT);
                        mSocket.setSoTimeout(3000);
                    } catch (Exception e) {
                        System.out.println("访问主机失败.");
                        e.printStackTrace();
                    }
                }
                OutputStream out;
                try {
                    if (mSocket == null || !mSocket.isConnected()) {
                        return;
                    }
                    out = mSocket.getOutputStream();
                } catch (IOException e) {
                    System.out.println("获取输出流失败.");
                    return;
                }
                try {
                    out.write(sendMessage);
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("发送失败.");
                }
                InputStream in;
                try {
                    in = mSocket.getInputStream();
                } catch (IOException e) {
                    System.out.println("获取输入流失败.");
                    return;
                }
                // Unlike getWifiList there is no pause here, so the reply must arrive within the
                // 3000 ms read timeout; otherwise the check below fails on the zeroed 25-byte
                // result.
                byte[] data = getData(in);
                Logger.e("0x0A" + ByteUtils.bytesToHexString(data));

                if (data[7] == 0x0A && data[24] == 0x00) {
                    sendPassword(password, handler);
                } else {
                    Logger.e("error 0X0A");
                    handler.sendEmptyMessage(7); // 7：热点名未被接受或没有回复，设置失败
                }
            }
        }).start();

    }


    /**
     * Writes the password bytes unchanged and reads one reply. Message 5 goes to the handler
     * whether or not the reply passes the 0x0B check; a failed check is only logged. No message is
     * sent if no connection can be made.
     */
    public void sendPassword(final byte[] password, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mSocket == null || !mSocket.isConnected()) {
                    try {
                        mSocket = new Socket(HUB_HOST, HUB_PORT);
                        mSocket.setSoTimeout(3000);
                    } catch (Exception e) {
                        System.out.println("访问主机失败.");
                        e.printStackTrace();
                    }
                }
                OutputStream out;
                try {
                    if (mSocket == null || !mSocket.isConnected()) {
                        return;
                    }
                    out = mSocket.getOutputStream();
                } catch (IOException e) {
                    System.out.println("获取输出流失败.");
                    return;
                }
                try {
                    out.write(password);
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("发送失败.");
                }
                InputStream in;
                try {
                    in = mSocket.getInputStream();
                } catch (IOException e) {
                    System.out.println("获取输入流失败.");
                    return;
                }
                byte[] data = getData(in);
                Logger.e("0X0B" + ByteUtils.bytesToHexString(data));

                if (data[7] != 0X0B || data[24] != 0X00) {
                    Logger.e("error 0X0B");
                }
                handler.sendEmptyMessage(5);
            }
        }).start();
    }


    /**
     * Starts the chain host, port, end. Each step writes its frame, logs a reply whose index 7 or
     * index 24 does not match, and starts the next step whatever the result. The frame is built on
     * the calling thread before the worker starts, so Server.devIp is read at call time.
     */
    public void sendHost(final Handler handler) {
        final byte[] host = host();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mSocket == null || !mSocket.isConnected()) {
                    try {
                        mSocket = new Socket(HUB_HOST, HUB_PORT);
                        mSocket.setSoTimeout(3000);
                    } catch (Exception e) {
                        System.out.println("访问主机失败.");
                        e.printStackTrace();
                    }
                }
                // Prints each byte as a signed decimal with no separator; nothing else uses this
                // output.
                for (int i = 0; i < host.length; i++) {
                    System.out.print(host[i] + "");

                }
                OutputStream out;
                try {
                    if (mSocket == null || !mSocket.isConnected()) {
                        return;
                    }
                    out = mSocket.getOutputStream();
                } catch (IOException e) {
                    System.out.println("获取输出流失败.");
                    return;
                }
                try {
                    out.write(host);
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("发送失败.");
                }
                InputStream in;
                try {
                    in = mSocket.getInputStream();
                } catch (IOException e) {
                    System.out.println("获取输入流失败.");
                    return;
                }
                byte[] data = getData(in);
                Logger.e("0X0C" + ByteUtils.bytesToHexString(data));

                if (data[7] != 0X0C || data[24] != 0X00) {
                    Logger.e("error 0X0C");
                }
                sendPort(handler);
            }
        }).start();
    }


    /**
     * Second step of the chain: sends the frame from port(), built from Server.devPort when this
     * method is called, and then starts sendEnd.
     */
    public void sendPort(final Handler handler) {
        final byte[] port = port();

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mSocket == null || !mSocket.isConnected()) {
                    try {
                        mSocket = new Socket(HUB_HOST, HUB_PORT);
                        mSocket.setSoTimeout(3000);
                    } catch (Exception e) {
                        System.out.println("访问主机失败.");
                        e.printStackTrace();
                    }
                }
                OutputStream out;
                try {
                    if (mSocket == null || !mSocket.isConnected()) {
                        return;
                    }
                    out = mSocket.getOutputStream();
                } catch (IOException e) {
                    System.out.println("获取输出流失败.");
                    return;
                }
                try {
                    out.write(port);
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("发送失败.");
                }
                InputStream in;
                try {
                    in = mSocket.getInputStream();
                } catch (IOException e) {
                    System.out.println("获取输入流失败.");
                    return;
                }
                byte[] data = getData(in);
                Logger.e("0X0D" + ByteUtils.bytesToHexString(data));

                if (data[7] != 0X0D || data[24] != 0X00) {
                    Logger.e("error 0X0D");
                }
                sendEnd(handler);
            }
        }).start();
    }


    /**
     * Last step: sends the fixed end frame and posts message 6 with a 10000 ms delay after the
     * reply is logged. It posts nothing if it returned early for lack of a connection, and the
     * socket stays open afterwards.
     */
    public void sendEnd(final Handler handler) {
        final byte[] end = end();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mSocket == null || !mSocket.isConnected()) {
                    try {
                        mSocket = new Socket(HUB_HOST, HUB_PORT);
                        mSocket.setSoTimeout(3000);
                    } catch (Exception e) {
                        System.out.println("访问主机失败.");
                        e.printStackTrace();
                    }
                }
                OutputStream out;
                try {
                    if (mSocket == null || !mSocket.isConnected()) {
                        return;
                    }
                    out = mSocket.getOutputStream();
                } catch (IOException e) {
                    System.out.println("获取输出流失败.");
                    return;
                }
                try {
                    out.write(end);
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("发送失败.");
                }
                InputStream in;
                try {
                    in = mSocket.getInputStream();
                } catch (IOException e) {
                    System.out.println("获取输入流失败.");
                    return;
                }
                byte[] data = getData(in);
                Logger.e("0X0E" + ByteUtils.bytesToHexString(data));

                if (data[7] != 0X0E || data[24] != 0X00) {
                    Logger.e("error 0X0E");
                }
                Logger.e("结束指令");
                handler.sendEmptyMessageDelayed(6, 10000);
            }
        }).start();
    }


    /**
     * 接受数据
     */
    private byte[] getData(InputStream in) {
        // length stays 0 when read throws, as it does on the 3000 ms read timeout; read itself can
        // also return -1 at end of stream.
        int length = 0;
        // A single read takes at most 1024 bytes; any more stay in the stream for the next read on
        // this socket.
        byte[] t = new byte[1024];
        try {
            length = in.read(t);
        } catch (IOException e) {
            Logger.e("接受数据错误");
        }

        System.out.println("length == " + length);
        // With a length of zero or less nothing is printed.
        for (int i = 0; i < length; i++) {
            System.out.print(t[i] + "");
        }
        return Arrays.copyOf(t, Math.max(length, 25)); // 只返回读到的字节；读取失败时为25个0（命令字为0，各步的回复检查都不通过）
    }


    /**
     * Needs a socket created by an earlier call; with mSocket null this throws
     * NullPointerException.
     */
    public void close() {
        try {
            mSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a frame of four 0xAA bytes, two length bytes, 0x04, command byte 0x0C at index 7,
     * four 0x99 bytes, the bytes of Server.devIp, and then four 0xAB bytes. The total size is 16
     * bytes plus the payload.
     */
    private byte[] host() {
        byte[] host = ByteUtils.stringTobytes(Server.devIp);
        List<Byte> mBytes = new ArrayList<>();
        mBytes.add((byte) 0xAA);
        mBytes.add((byte) 0xAA);
        mBytes.add((byte) 0xAA);
        mBytes.add((byte) 0xAA);
        // The length counts the payload plus 6; for a 12-byte payload it is 18, and toHexString
        // gives "12".
        int length = host.length + 6;
        String hexString = Integer.toHexString(length);
        byte[] bytes = ByteUtils.hexStringToBytes(hexString);
        // A one-byte conversion result is written after a 0x00; a two-byte result is written with
        // its two bytes in reverse order.
        if (bytes.length == 1) {
            mBytes.add((byte) 0x00);
            mBytes.add(bytes[0]);
        } else {
            mBytes.add(bytes[1]);
            mBytes.add(bytes[0]);
        }

        mBytes.add((byte) 0x04);
        mBytes.add((byte) 0x0C);
        mBytes.add((byte) 0x99);
        mBytes.add((byte) 0x99);
        mBytes.add((byte) 0x99);
        mBytes.add((byte) 0x99);
        for (int i = 0; i < host.length; i++) {
            mBytes.add(host[i]);
        }


        for (int i = 0; i < 4; i++) {
            mBytes.add((byte) 0xab);
        }


        byte[] result = new byte[mBytes.size()];
        for (int i = 0; i < mBytes.size(); i++) {
            result[i] = mBytes.get(i);

        }
        return result;
    }


    /**
     * Same layout as host(), with command byte 0x0D and Server.devPort as the payload. For
     * example, a 4-byte payload gives a length of 10 and a 20-byte frame.
     */
    private byte[] port() {
        byte[] port = ByteUtils.stringTobytes(Server.devPort);

        List<Byte> mBytes = new ArrayList<>();
        mBytes.add((byte) 0xAA);
        mBytes.add((byte) 0xAA);
        mBytes.add((byte) 0xAA);
        mBytes.add((byte) 0xAA);
        int length = port.length + 6;
        String hexString = Integer.toHexString(length);
        byte[] bytes = ByteUtils.hexStringToBytes(hexString);
        if (bytes.length == 1) {
            mBytes.add((byte) 0x00);
            mBytes.add(bytes[0]);
        } else {
            mBytes.add(bytes[1]);
            mBytes.add(bytes[0]);
        }

        mBytes.add((byte) 0x04);
        mBytes.add((byte) 0x0D);
        mBytes.add((byte) 0x99);
        mBytes.add((byte) 0x99);
        mBytes.add((byte) 0x99);
        mBytes.add((byte) 0x99);
        for (int i = 0; i < port.length; i++) {
            mBytes.add(port[i]);
        }


        for (int i = 0; i < 4; i++) {
            mBytes.add((byte) 0xab);
        }


        byte[] result = new byte[mBytes.size()];
        for (int i = 0; i < mBytes.size(); i++) {
            result[i] = mBytes.get(i);

        }
        return result;
    }


    /**
     * Same layout with command byte 0x0E and no payload. The length bytes 0x00 0x06 match a
     * payload of 0 plus 6, giving a 16-byte frame, and each call makes a new array.
     */
    private byte[] end() {

        byte[] end = {(byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0x00,
                (byte) 0x06, (byte) 0x04, (byte) 0x0E, (byte) 0x99, (byte) 0x99,
                (byte) 0x99, (byte) 0x99, (byte) 0xAB, (byte) 0xAB, (byte) 0xAB, (byte) 0xAB};

        return end;
    }


}
