/*
 * Handles MINA events for the client connection and routes each server reply to the request that
 * caused it. Senders register a listener and result class by key. messageReceived moves every
 * reply to the main thread and parses it as a JSON array [id, code, message, payload?]. A reply
 * whose id plus one has no registered listener is treated as a server push and posted on EventBus.
 * The two maps are written from the sending thread and read and cleared on the main thread.
 */
package com.sollavia.nblock.mina;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sollavia.nblock.utils.MyEvent;
import com.sollavia.nblock.utils.MyThrowable;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * @ClassName: MinaClientHandler
 * 处理mina会话事件，并将服务器回传的消息分发给对应的请求监听或通过EventBus推送
 */
public class MinaClientHandler<T> extends IoHandlerAdapter {

    /**
     * Keyed by request id plus one, the same key for both maps.
     */
    private Map<Integer,Class<T>> classMap = new HashMap<>(10);
    private Map<Integer,ResponseListener<T>> listenerMap = new HashMap<>(10);
    /**
     * Posts reply handling to the main looper, so listener callbacks and EventBus posts run on the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Gson gson = new Gson();

    /**
     * 添加响应监听
     * @param id 请求id,与服务器请求返回id对应
     * @param responseListener 结果回调
     */
    public void setResponseListener(int id, ResponseListener responseListener){
        listenerMap.put(id, responseListener);
    }

    /**
     * @param id 请求id,与响应监听的id相同
     * @param clazz 映射java对象
     */
    public void setClass(int id, Class<T> clazz){
        classMap.put(id, clazz);
    }

    /**
     * 捕获异常，记录日志
     * @param session
     * @param cause
     * @throws Exception
     */
    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        Logger.e(cause.getMessage(),cause);
        super.sessionClosed(session);
    }


    /**
     * 业务逻辑处理，消息接收
     * @param session
     * @param message
     * @throws Exception
     */
    @Override
    public void messageReceived(final IoSession session, final Object message) throws Exception {
        //切换到主线程处理消息
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The decoder's output object is used as text through String.valueOf.
                String result = String.valueOf(message);
                Log.e("djskldjlsj", "推送消息------" + result);
                int id = 0;
                try {
                    JSONArray resultArray = new JSONArray(result);
                    // A reply [7,0,"ok",{…}] gives key 8, the key write() registered for request
                    // 7.
                    id = resultArray.getInt(0) + 1;
                    ResponseListener<T> responseListener = listenerMap.get(id);
                    // A [0,0,…] frame posts element 3 as an event; a [-1,0,…] frame posts reLogin;
                    // any other unmatched frame is dropped.
                    if (responseListener == null) {//推送消息
                        if (resultArray.getInt(0) == 0 && resultArray.getInt(1) == 0) {
                            String message = resultArray.getString(3);
                            EventBus.getDefault().post(new MyEvent(message));
                        } else if (resultArray.getInt(0) == -1 && resultArray.getInt(1) == 0) {
                            EventBus.getDefault().post(new MyEvent("reLogin"));
                        }
                        return;
                    }
                    Class<T> clazz = classMap.get(id);
                    int resultCode = resultArray.getInt(1);
                    String resultMessage = resultArray.getString(2);
                    // Code 0 succeeds; a reply with only three elements yields "OK", which is
                    // passed straight through when the class is String and otherwise parsed by
                    // Gson into that class.
                    if (resultCode == 0) {
                        String resultObject = "OK";
                        if (resultArray.length() > 3) {
                            resultObject = resultArray.getString(3);
                        }
                        responseListener.onResponse(clazz == String.class ? (T) resultObject : gson.fromJson(resultObject, clazz));
                    } else if (resultMessage.contains("Authorization is required") || resultCode == 305) {
                        EventBus.getDefault().post(new MyEvent("reLogin"));
                    } else {
                        responseListener.onFailure(new MyThrowable(resultCode, resultMessage));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every path, so each listener is used at most once; if parsing
                    // fails before the id is read, key 0 is removed.
                    listenerMap.remove(id);
                    classMap.remove(id);
                }
            }
        });

    }

    /**
     * 消息发送，测试中打印了日志信息
     * @param session
     * @param message
     * @throws Exception
     */
    @Override
    public void messageSent(IoSession session, Object message) throws Exception {
        Logger.d("发送了:"+message);
    }

    /**
     * 会话关闭时
     * @param session
     * @throws Exception
     */
    @Override
    public void sessionClosed(IoSession session) throws Exception {
        Logger.d("mina"+"关闭"+session.getId() + "closed from " + session.getRemoteAddress());
        super.sessionClosed(session);
    }

    /**
     * 会话创建是触发
     * @param session
     * @throws Exception
     */
    @Override
    public void sessionCreated(IoSession session) throws Exception {
        Logger.d("创建一个远程连接回话:" + session.getRemoteAddress());
    }

    /**
     * 会话空闲时通知重新登录，双向空闲时交给会话关闭处理
     * @param session
     * @param status
     * @throws Exception
     */
    @Override
    public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
        Logger.d("10 seconds idle "+session.isConnected());
        // Posts reLogin on every idle event, whatever its status.
        EventBus.getDefault().post(new MyEvent("reLogin"));
        if (status == IdleStatus.BOTH_IDLE) {
            super.sessionClosed(session);
        }
    }

    /**
     * 会话打开时
     * @param session
     * @throws Exception
     */
    @Override
    public void sessionOpened(IoSession session) throws Exception {
        Logger.d("连接到远程服务器:" + session.getRemoteAddress() );
    }
}
