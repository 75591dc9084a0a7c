/*
 * Keeps one process-wide MINA socket connection to the server and sends requests over it as
 * JSON-array text frames whose first element is a message id. connect() builds a single connector
 * once, with the codec filter, the handler and a reconnection filter, then blocks until a connect
 * attempt finishes. On the first write of each new session, write() adds a client-mode TLS filter
 * to the session. It then registers the listener and result class with the handler under the id
 * plus one, the same key the handler computes from a reply's first element. All connection state
 * is static and shared by every caller.
 */
package com.sollavia.nblock.mina;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sollavia.nblock.MyApplication;
import com.sollavia.nblock.Server;
import com.sollavia.nblock.utils.Network;
import com.sollavia.nblock.utils.RequestMsgPackage;
import com.orhanobut.logger.Logger;

import java.net.InetSocketAddress;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.ssl.SslFilter;
import org.apache.mina.transport.socket.SocketConnector;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MinaClient<T> {

    /**
     * The latest connect attempt; whether it is connected decides isConnected, getSession and
     * whether write sends or reconnects.
     */
    private static ConnectFuture connectFuture;
    private static volatile MinaClient minaClient;
    private static SocketConnector connector = null;
    /**
     * Loop flag for the reconnection filter; cleared once a reconnect succeeds.
     */
    private static boolean needReConnected = true;
    private static IoFilter filter = null;
    private static InetSocketAddress address = null;
    private static MinaClientHandler minaClientHandler = null;
    /**
     * Next request id, starting at 1; each send method except heartBeat and write takes it and
     * increments it, while heartBeat always uses 999999.
     */
    private static int id = 1;
    private Context context = MyApplication.getContext();
    /**
     * Whether the current session already carries the TLS filter; reset whenever a new session is
     * opened, so TLS is added once per session.
     */
    private static boolean isSSL = false;

    private MinaClient(){

    }
    /**
     * 获取单例
     */
    public static MinaClient getInstance(){
        if (minaClient == null){
            synchronized (MinaClient.class){
                if (minaClient == null){
                    minaClient = new MinaClient();
                }
            }
        }
        return minaClient;
    }


    /**
     * 连接服务器（已连接时不再新建会话），会话关闭时每隔3秒尝试重连，失败则启动MinaService继续连接
     */
    public static synchronized void connect() throws Exception {
        if (isConnected()) return; // keep the live session (and its TLS) rather than open a second one beside it
        if(filter == null)
           filter = new ProtocolCodecFilter(BeanFactory.getBean(MinaCodecFactory.class));
        // The address is resolved once from Server.appIp and Server.appPort, so later changes to
        // those values are not used.
        if (address == null) {
           address = new InetSocketAddress(Server.appIp, Integer.parseInt(Server.appPort));
        }
        // The connector and its filter chain are built only on the first call; later calls reuse
        // them and only start a new connect.
        if (connector == null) {
            connector = new NioSocketConnector();
            connector.setConnectTimeoutMillis(60000);
            connector.getFilterChain().addLast( "mycoder", filter);
            minaClientHandler = BeanFactory.getBean(MinaClientHandler.class);
            connector.setHandler(minaClientHandler);
            // After 180 seconds with no reads or writes, MINA calls the handler's sessionIdle with
            // BOTH_IDLE.
            connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, 180);
            // A 40960-byte receive buffer (10240*4).
            connector.getSessionConfig().setReceiveBufferSize(10240*4);
            // Placed first in the chain, so it sees a session close before the codec filter does.
            connector.getFilterChain().addFirst("reconnection", new IoFilterAdapter() {

                private int count;

                // Runs on the closing session's I/O thread and blocks it for the 3-second sleep
                // and the connect wait.
                @Override
                public void sessionClosed(IoFilter.NextFilter nextFilter, IoSession session) throws Exception {
                    try{
                        needReConnected = true;
                        // The loop makes one attempt per close: success clears the flag, and
                        // failure breaks out after starting MinaService, which then polls every 5
                        // seconds.
                        while (needReConnected) {
                            Thread.sleep(3000);
                            connectFuture = connector.connect(address);
                            connectFuture.awaitUninterruptibly();
                            if (connectFuture.isConnected()) {
                                Logger.d("重连成功");
                                needReConnected = false;

                                count = 0;
                                // The reconnected session has no TLS yet, so the next write adds
                                // it.
                                isSSL = false;
                            } else {
                                Logger.d("重连失败，3秒后继续重新连:");
                                count++;
                                Context context = MyApplication.getContext();
                                Intent intent = new Intent(context, MinaService.class);
                                // Has no effect beyond waking the service if it is already
                                // running, because the service creates its polling task only once.
                                context.startService(intent);
                                count = 0;
                                break;
                            }
                        }
                    }catch (Exception e){
                        Logger.d("重连失败，3秒后继续重新连:");
                    }
                }
            });
        }
        isSSL = false; // 新会话还没有TLS，第一次write时加上
        // Blocks the caller until the connect succeeds, fails or reaches the 60-second timeout.
        connectFuture = connector.connect(address);
        connectFuture.awaitUninterruptibly();
    }

    /**
     * 发送对象
     * @param clazz 返回数据映射到java的对象
     * @param msg 数据信息
     * @param responseListener 回调函数
     */
    private synchronized boolean write(final Class<T> clazz, String msg, final ResponseListener<T> responseListener){
        boolean result = true;
        if (connectFuture != null && connectFuture.isConnected()){
            if(!isSSL) {

                // Set before the filter is built, so TLS setup is tried at most once per session
                // even if a step below throws.
                isSSL = true;
                {
                    SSLContext sslContext = null;
                    try {
                        sslContext = SSLContext.getInstance("TLS");
                        // Null key and trust managers make JSSE use the platform defaults, so the
                        // server is checked against the default trust store.
                        sslContext.init(null, null, new SecureRandom());
                    } catch (KeyManagementException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    final SslFilter sslFilter = new SslFilter(sslContext);
                    // Client mode makes this side start the handshake.
                    sslFilter.setUseClientMode(true);
                    try {
                        // addFirst places TLS nearest the socket, so outgoing text is encoded
                        // before it is encrypted and incoming bytes are decrypted before they are
                        // decoded.
                        connectFuture.getSession().getFilterChain().addFirst("sslFilter", sslFilter);
                        sslFilter.startSsl(connectFuture.getSession());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            connectFuture.getSession().write(msg);
            // msg must start with "[" followed by an integer and a comma; for example
            // "[7,\"User.get\",{}]" gives "7" and replyId 8, which matches a reply whose first
            // element is 7.
            int replyId = Integer.parseInt(msg.substring(1, msg.indexOf(','))) + 1; // 按本条消息自己的id登记（心跳为999999）
            minaClientHandler.setResponseListener(replyId, responseListener);
            minaClientHandler.setClass(replyId, clazz);
        } else {
            // connect() can block for up to 60 seconds, so it runs on a new thread instead of the
            // caller's, which may be the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MinaClient.connect();
                    } catch (Exception e) {
                    }
                }
            }).start();
            result = false;
        }
        return result;
    }

    /**
     * 按照数据包格式对数据进行封包
     * @param requestMsgPackage 数据包，具体格式param(类型,参数,[数据])
     * @param clazz 返回数据映射到java的对象
     * @param responseListener 数据交互
     */
    public void request(RequestMsgPackage requestMsgPackage,Class<T> clazz,ResponseListener<T> responseListener){
        boolean result = true;
        String params = null;
        if(Network.isConnected(context) && Network.isAvailable(context)){
            JSONArray array = requestMsgPackage.array;
            try {
                array.put(0,id++);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params = array.toString();
            result = write(clazz, params, responseListener);
            if (!result){
                Toast.makeText(context,"Connecting network...",Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(context,"Please check your network!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends only when a session is already connected, so a heartbeat never starts a reconnect; its
     * fixed id 999999 maps replies to key 1000000, and each new heartbeat's listener replaces the
     * previous one.
     */
    public void heartBeat(RequestMsgPackage requestMsgPackage,Class<T> clazz,ResponseListener<T> responseListener){
        String params = null;
        if(Network.isConnected(context) && Network.isAvailable(context) && isConnected()){
            JSONArray array = requestMsgPackage.array;
            try {
                array.put(0,999999);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params = array.toString();
            write(clazz, params, responseListener);
        }
    }

    /**
     * 自定义账号注册验证
     * @param requestMsgPackage 数据包，具体格式param(类型,参数,[数据])
     * @param clazz 返回数据映射到java的对象
     * @param responseListener 数据交互
     */
    public void register(RequestMsgPackage requestMsgPackage,Class<T> clazz,ResponseListener<T> responseListener){
        boolean result = true;
        String params = null;
        if(Network.isConnected(context) && Network.isAvailable(context)){
            JSONArray array = requestMsgPackage.array;
            try {
                array.put(0,id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String pam = null;
            try {
                // JSONObject.quote escapes both values, so quotes in an email or password cannot
                // break the frame; with id 4 the frame is
                // [4,"User.register",{"email":"…","password":"…"}].
                pam = "[" + (id++) + ",\"User.register\",{\"email\":" + JSONObject.quote(String.valueOf(requestMsgPackage.array.get(1))) + ",\"password\":" + JSONObject.quote(String.valueOf(requestMsgPackage.array.get(2))) + "}]";
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result = write(clazz, pam, responseListener);
            if (!result){
                Toast.makeText(context,"Connecting network...",Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(context,"Please check your network!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 自定义字符对数据进行封包
     * @param items 自定义String
     * @param clazz 返回数据映射到java的对象
     * @param responseListener 数据交互
     * @param type 请求类型
     */
    public void requestByObject(String items ,Class<T> clazz,ResponseListener<T> responseListener,String... type){
        boolean result = true;
        String pam = null;
        StringBuilder sbf = null;
        if(Network.isConnected(context) && Network.isAvailable(context)){
            // An empty items string or no types sends nothing and shows no toast.
            if(items.length() > 0 && type.length > 0){
                sbf = new StringBuilder("[" + (id++) + ",");
                for (int i=0;i<type.length;i++){
                    sbf.append("\"");
                    sbf.append(type[i]);
                    sbf.append("\",");
                }
                sbf.append(items);
                sbf.append("]");
                pam = sbf.toString();
                result = write(clazz, pam, responseListener);
                if (!result){
                    Toast.makeText(context,"Connecting network...",Toast.LENGTH_SHORT).show();
                }
            }
        }else {
            Toast.makeText(context,"Please check your network!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 自定义请求数据
     * @param type 自定义类型
     * @param clazz 返回数据映射到java的对象
     * @param responseListener 数据交互
     * @param param 数据封包
     */
    public void requestByString(String type,Class<T> clazz,ResponseListener<T> responseListener,String param){
        boolean result = true;
        String pam = null;
        StringBuilder sbf = null;
        if(Network.isConnected(context) && Network.isAvailable(context)){
            sbf = new StringBuilder("[" + (id++) + ",\"" + type + "\",");
            sbf.append(param);
            sbf.append("]");

            pam = sbf.toString();
            result = write(clazz, pam, responseListener);
            if (!result){
                Toast.makeText(context,"Connecting network...",Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(context,"Please check your network!",Toast.LENGTH_SHORT).show();
        }
    }

    //获取通道连接状态
    public synchronized static boolean isConnected(){
        return connectFuture != null && connectFuture.isConnected();
    }

    //返回session，session可以传对象
    public synchronized static IoSession getSession(){
        // Null whenever there is no connected session.
        return connectFuture != null && connectFuture.isConnected() ? connectFuture.getSession() : null;
    }

    public synchronized static ConnectFuture getConnectFuture(){
        return connectFuture;
    }

    /**
     * Not synchronized, and null until connect() first runs.
     */
    public static SocketConnector getConnector() {
        return connector;
    }
}
