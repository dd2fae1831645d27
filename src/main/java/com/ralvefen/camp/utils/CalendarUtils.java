package com.ralvefen.camp.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for the Unix times (in seconds) the server sends.
 */
public class CalendarUtils {

    /**
     * For example "1500000000" gives "2017-07-14 10:40:00" in China time; no time gives "".
     */
    public static String getUnixToTimeHMS(String unixSeconds) {
        if (TextUtils.isEmpty(unixSeconds)) return "";
        // Seconds times 1000 give Date's milliseconds; text that is not a whole number throws
        // NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(Long.parseLong(unixSeconds) * 1000));
    }
}
