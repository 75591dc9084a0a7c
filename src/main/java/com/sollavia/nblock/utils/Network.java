/*
 * Answers connectivity questions from ConnectivityManager's currently active network.
 */
package com.sollavia.nblock.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class Network {

    private static NetworkInfo info(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null when the service is missing or no network is active; both checks then return false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * 是否已连接
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = info(context);
        // Connected means data can flow now; available only means connectivity is possible, so it
        // can be true while still connecting.
        return info != null && info.isConnected();
    }

    /**
     * 网络是否可用
     */
    public static boolean isAvailable(Context context) {
        NetworkInfo info = info(context);
        return info != null && info.isAvailable();
    }
}
