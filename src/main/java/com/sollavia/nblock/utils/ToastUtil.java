/*
 * Shows toasts from any thread by posting to a main-looper Handler. All calls share one static
 * Toast: the first creates it with the application context, and later ones reset its text and
 * duration and show it again. A burst of messages therefore replaces one another instead of
 * queuing. The network helpers turn a Retrofit error response or a Throwable into text and route
 * it through showMessage.
 */
package com.sollavia.nblock.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sollavia.nblock.MyApplication;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Response;

/**
 * 这是吐司工具类
 */
public class ToastUtil {

    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast = null;
    private static Object synObj = new Object();

    /**
     * 短时间显示Toast
     */
    public static void showMessage(String msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示Toast
     */
    public static void showMessage(int msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    public static void showNetErrorMessage(Response<JsonObject> response) {
        // Nothing is shown when the response, its raw form or its error body is null.
        if(response==null||response.raw()==null||response.errorBody()==null)return;
        try {
            // Reading errorBody().string() consumes the body, so callers cannot read it again
            // afterwards.
            showMessage(response.raw().toString()+"\n"+response.errorBody().string(), Toast.LENGTH_LONG);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void showNetErrorMessage(Throwable t) {
        // A Throwable with no message and no matching type yields null, which showMessage silently
        // ignores.
        String error = t.getMessage();
        if (t instanceof SocketTimeoutException) {  //判断超时异常
            error = "timeOut ："+error;
        } else if (t instanceof ConnectException) { //判断连接异常
            error = "Net error ："+error;
        } else if (t instanceof RuntimeException) {
            error = "RuntimeException error ："+error;
        }
        showMessage(error);
    }

    /**
     * 按指定时长显示Toast
     */
    public static void showMessage(final CharSequence msg, final int len) {
        // Null or empty text is skipped; the int overload has no such check.
        if (msg != null && !msg.equals("")) {
            handler.post(new Runnable() {
                public void run() {
                    // Every runnable runs on the main thread, and the lock also guards the shared
                    // toast field.
                    synchronized (synObj) {
                        if (toast != null) {
                            toast.setText(msg);
                            toast.setDuration(len);
                        } else {
                            toast = Toast.makeText(MyApplication.getContext().getApplicationContext(), msg, len);
                        }
                        toast.show();
                    }
                }
            });
        }
    }

    /**
     * 按指定时长显示Toast
     */
    public static void showMessage(final int msg, final int len) {
        handler.post(new Runnable() {
            public void run() {
                synchronized (synObj) {
                    if (toast != null) {
                        toast.setText(msg);
                        toast.setDuration(len);
                    } else {
                        toast = Toast.makeText(MyApplication.getContext().getApplicationContext(), msg, len);
                    }
                    toast.show();
                }
            }
        });
    }

}
