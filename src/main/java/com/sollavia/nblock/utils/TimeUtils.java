/*
 * Static helpers that convert between server time strings, epoch milliseconds and local clock text
 * using SimpleDateFormat. Most methods build their own formatter per call, while string2Millis
 * uses the caller's DateFormat. Parse failures are printed and turned into a fallback value (null,
 * -1, a fixed string or a re-cut input) rather than thrown.
 */
package com.sollavia.nblock.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * Expects a "dateTtime" string with a five-char tail, for example "2020-01-02T03:04:05.000Z":
     * the time part is cut to "03:04:05" and parsed as UTC with timeFormat.
     */
    public static String GMTToLocal(String gmtDate, String timeFormat) {
        int indexT = gmtDate.indexOf("T");
        String dateT = gmtDate.substring(0, indexT);
        String timeT = gmtDate.substring(indexT + 1, gmtDate.length() - 5);
        // Takes the two chars ending six from the end: for "2020-01-02T03:04:05.000Z" that is
        // "05", used only by the fallback.
        String second = gmtDate.substring(gmtDate.length() - 8, gmtDate.length() - 6);
        // Date and time are joined by a space, so timeFormat must match that shape, e.g.
        // "yyyy-MM-dd HH:mm:ss".
        String convertString = dateT + " " + timeT;
        SimpleDateFormat sdf_convert = new SimpleDateFormat(timeFormat, Locale.ENGLISH);
        Date result_date;

        // gmtDate is already dereferenced above, so null input throws before this check.
        if (gmtDate != null) {
            try {
                sdf_convert.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
                result_date = sdf_convert.parse(convertString);
                long result_time = result_date.getTime();
                sdf_convert.setTimeZone(TimeZone.getDefault());
                // The same pattern formats the instant in the device zone, so in UTC+8 the example
                // gives "2020-01-02 11:04:05".
                gmtDate = sdf_convert.format(result_time);
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback returns the input minus its last three chars, then ':' and the
                // seconds digits cut above.
                timeT = gmtDate.substring(0, gmtDate.length() - 3);
                return timeT + ":" + second;
            }
        }
        return gmtDate;
    }

    public static String dateToMillis(String c) {
        String times = null;
        // Parsed in the device's default zone, so "20200102030405" means 03:04:05 local time; null
        // is returned on failure.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        try {
            Date date = sdr.parse(c);
            times = String.valueOf(date.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * UTC时间字符串转默认时区短日期或时间字符串
     *
     * @param UTCString            UTC时间字符串
     * @param defaultDateFormatStr 输出格式
     * @return 默认时区短日期或时间字符串
     */
    public static String UTCStringToDefaultString(String UTCString, String defaultDateFormatStr) {
        try {
            // Turns the trailing "Z" into " UTC" so the pattern's space and Z field read it as a
            // zone.
            UTCString = UTCString.replace("Z", " UTC");  //注意是空格+UTC
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z", Locale.ENGLISH);  //注意格式化的表达式
            // Output uses the device's default zone and locale.
            SimpleDateFormat defaultFormatter = new SimpleDateFormat(defaultDateFormatStr);
            Date date = formatter.parse(UTCString);
            return defaultFormatter.format(date);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return "未知";
    }

    /**
     * 获取当前时间（HH:mm）
     *
     * @return
     */
    public static String getNowHHmm() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        //获取当前时间
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * 获取当前时间加8 小时（HH:mm）
     *
     * @return
     */
    public static String getAfterHHmm() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        //获取当前时间
        Date date = new Date();
        // Adds 28,800,000 ms; the date is dropped, so 20:30 gives 04:30.
        long afterTime = date.getTime() + (60 * 60 * 8 * 1000);
        return sdf.format(new Date(afterTime));
    }

    /**
     * 将字符串转为时间戳
     *
     * @param time
     * @param format
     * @return
     */
    public static long string2Millis(String time, DateFormat format) {
        // Stays -1 when parsing fails, so callers must test for it.
        long millis = -1;
        try {
            //毫秒
            millis = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    public static String getTime(String time) {
        // Keeps the "T" and drops the last four chars: "2020-01-02T03:04:05.123" gives
        // "2020-01-02T 03:04:05".
        String time1 = time.substring(0, time.indexOf("T") + 1);
        String time2 = time.substring(time.indexOf("T") + 1, time.length() - 4);
        return time1 + " " + time2;
    }
}
