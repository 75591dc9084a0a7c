/*
 * Reads this app's own versionCode and versionName from the PackageManager.
 */
package com.sollavia.nblock.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本号工具类
 */
public class APKVersionCodeUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the app's own package is not found, the result is 0 rather than an exception.
            return 0;
        }
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The same failure gives an empty name instead of null.
            return "";
        }
    }
}
