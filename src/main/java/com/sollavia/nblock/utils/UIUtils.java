/*
 * Returns the current display width in pixels, which changes with orientation.
 */
package com.sollavia.nblock.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具类
 */
public class UIUtils {

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
