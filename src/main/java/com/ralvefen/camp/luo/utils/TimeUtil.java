/*
 * Formats second-based Unix timestamps as text in the device's default time zone, and computes the
 * last millisecond of the current UTC+8 day.
 */
package com.ralvefen.camp.luo.utils;

import java.text.SimpleDateFormat;

public class TimeUtil {

    /**
     * 时间戳转化时间
     *
     * @param time   时间戳
     * @return 时间
     */
    public static String timeFormat(long time) {

        String date = " ";
        // A zero timestamp yields a single space instead of the 1970 epoch.
        if (time == 0) {
           return date;
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The input is in seconds and is converted to milliseconds for SimpleDateFormat.
            date = format.format(time * 1000L);
        }
        return date;
    }
    public static String timeFormatDotted(long time) {

        String date = " ";
        if (time == 0) {
            return date;
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            date = format.format(time * 1000L);
        }
        return date;
    }
    /**
     * 获取今天最后一刻的时间戳（东八区）
     * @return
     */
    public static long getTodayEnd(){
        // 86,400,000 milliseconds, which still fits in int arithmetic before widening to long.
        long day=1000*60*60*24;

        // Shifted to UTC+8 first, so the day cut falls at local midnight.
        long now= System.currentTimeMillis()+1000*60*60*8;
        LogPlus.e(timeFormat(now-now%day+day-1));

        // Example: if the shifted now is 3 days plus 5 hours in milliseconds, subtracting now%day
        // leaves 3 days, and adding day−1 gives the last millisecond of that local day. Removing
        // the 8-hour shift then returns it as a UTC epoch value.
        return now-now%day+day-1-1000*60*60*8;
    }
}
