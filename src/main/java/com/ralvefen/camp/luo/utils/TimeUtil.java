package com.ralvefen.camp.luo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * 时间戳转化时间
     *
     * @param time   时间戳
     * @return 时间
     */
    public static String timeFormat(long time) {

        String date = " ";
        if (time == 0) {
           return date;
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = format.format(time * 1000L);
        }
        return date;
    }
    public static String timeFormat1(long time) {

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
    public static long getTodayZero(){
        Date date=new Date();
        long l=1000*60*60*24;

        // Shifted to UTC+8 first, so the day cut falls at local midnight.
        long a= System.currentTimeMillis()+1000*60*60*8;
        LogPlus.e(timeFormat(a-a%l+l-1));

        return a-a%l+l-1-1000*60*60*8;
    }
}
