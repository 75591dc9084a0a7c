/*
 * Turns millisecond timestamps into a Chinese relative-time phrase or a whole-day count measured
 * against the current clock, and parses a fixed date-time text into milliseconds.
 */
package com.sollavia.nblock.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳处理类
 */
public class DateUtils {

    private static long second = 1000;
    private static long minute = 60 * second;// 1分钟
    private static long hour = 60 * minute;// 1小时
    private static long day = 24 * hour;// 1天
    /**
     * A month is taken as exactly 30 days.
     */
    private static long month = 30 * day;

    /**
     * 描述：生成时间差
     */
    public static String getDateDiff(long dateTimeStamp) {
        long now = new Date().getTime();
        long diffValue = now - dateTimeStamp;

        String result;

        // Every count uses truncating division, and the first unit reaching 1 wins, largest first.
        // A 10-day gap gives weekC 1 and "1周前", while a 40-day gap gives monthC 1. A future
        // timestamp makes every count 0 or less, so the result is "刚刚".
        long monthC = diffValue / month;
        long weekC = diffValue / (7 * day);
        long dayC = diffValue / day;
        long hourC = diffValue / hour;
        long minC = diffValue / minute;
        long secondC = diffValue / second;

        if (monthC >= 1) {
            result = monthC + "个月前";
        } else if (weekC >= 1) {
            result = weekC + "周前";
        } else if (dayC >= 1) {
            result = dayC + "天前";
        } else if (hourC >= 1) {
            result = hourC + "个小时前";
        } else if (minC >= 1) {
            result = minC + "分钟前";
        } else if (secondC >= 1) {
            result = secondC + "秒前";
        } else {
            result = "刚刚";
        }

        return result;
    }

    /**
     * 描述：时间差的天数
     */
    public static Integer getDate(long dateTimeStamp) {
        long now = new Date().getTime();
        long diffValue = now - dateTimeStamp;


        // Truncates toward zero, so 47 hours gives 1, and a future timestamp gives 0 or a negative
        // count.
        long dayC = diffValue / day;

        return (int) dayC;
    }

    public static long getTime(String time) {
        long timeStamp = 0;
        // Parses in the default time zone; when parsing fails, 0 is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse(time);
            timeStamp = d.getTime();
            return timeStamp;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }
}
