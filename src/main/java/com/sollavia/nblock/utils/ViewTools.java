/*
 * Single helper for setting TextView text; the view itself must not be null.
 */
package com.sollavia.nblock.utils;

import android.widget.TextView;

/**
 * 控件工具类
 */
public class ViewTools {

    /**
     * 设置文字，null 显示为空
     */
    public static void setTextViewText(TextView view, String text) {
        view.setText(text == null ? "" : text);
    }
}
