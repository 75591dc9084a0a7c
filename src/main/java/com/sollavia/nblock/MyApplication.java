/*
 * Keeps the application Context in a static field for code that has no Context of its own, and
 * registers the Android log adapter once at startup. getContext returns null before onCreate runs.
 */
package com.sollavia.nblock;

import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * 应用入口：保存全局 Context，初始化日志
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static Context getContext() {
        return context;
    }
}
