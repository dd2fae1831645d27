/*
 * Wraps android.util.Log behind a static level threshold and an optional tag prefix, both shared
 * by every call. Each public v, d, i, w and e overload forwards to log with its level constant,
 * and log drops anything below the threshold set by init. A message that passes is prefixed with
 * the caller's method, file and line, read from the current stack. An empty tag is replaced with
 * the caller's simple class name, and the Log method is then picked by level and by whether a
 * throwable was given.
 */
package com.ralvefen.camp.luo.utils;

import android.support.annotation.Nullable;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description 日志
 */
public class LogPlus {

    /**
     * Null means no prefix is added to tags. It stays null until init receives a non-blank prefix.
     */
    private static String sPrefix = null;

    /**
     * These values equal android.util.Log's VERBOSE through ERROR priorities, so the numeric
     * threshold comparison matches the platform's ordering.
     */
    public static final int LEVEL_VERBOSE = 2;
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_WARN = 5;
    public static final int LEVEL_ERROR = 6;

    /**
     * 输出日志的级别
     */
    private static int sCurrentLogLevel = LEVEL_DEBUG;

    /**
     * 初始化
     *
     * @param prefix   日志前缀
     * @param logLevel 输出日志的级别
     */
    public static void init(String prefix, @LogLevel int logLevel) {
        // A null or all-whitespace prefix is ignored and any earlier prefix stays in place. A
        // prefix cannot be cleared through init.
        if (prefix != null) {
            prefix = prefix.trim();
            if (prefix.length() > 0) {
                sPrefix = prefix;
            }
        }
        // The level is stored as given. Any value above 6 silences every message, and 2 or below
        // lets all of them through.
        sCurrentLogLevel = logLevel;
    }


    public static void v(@Nullable String tag, String msg, @Nullable Throwable tr) {
        log(LEVEL_VERBOSE, tag, msg, tr);
    }

    public static void v(@Nullable String tag, String msg) {
        log(LEVEL_VERBOSE, tag, msg, null);
    }

    public static void v(String msg, @Nullable Throwable tr) {
        log(LEVEL_VERBOSE, null, msg, tr);
    }

    public static void v(String msg) {
        log(LEVEL_VERBOSE, null, msg, null);
    }


    public static void d(@Nullable String tag, String msg, @Nullable Throwable tr) {
        log(LEVEL_DEBUG, tag, msg, tr);
    }

    public static void d(@Nullable String tag, String msg) {
        log(LEVEL_DEBUG, tag, msg, null);
    }

    public static void d(String msg, @Nullable Throwable tr) {
        log(LEVEL_DEBUG, null, msg, tr);
    }

    public static void d(String msg) {
        log(LEVEL_DEBUG, null, msg, null);
    }


    public static void i(@Nullable String tag, String msg, @Nullable Throwable tr) {
        log(LEVEL_INFO, tag, msg, tr);
    }

    public static void i(@Nullable String tag, String msg) {
        log(LEVEL_INFO, tag, msg, null);
    }

    public static void i(String msg, @Nullable Throwable tr) {
        log(LEVEL_INFO, null, msg, tr);
    }

    public static void i(String msg) {
        log(LEVEL_INFO, null, msg, null);
    }


    public static void w(@Nullable String tag, String msg, @Nullable Throwable tr) {
        log(LEVEL_WARN, tag, msg, tr);
    }

    public static void w(@Nullable String tag, String msg) {
        log(LEVEL_WARN, tag, msg, null);
    }

    public static void w(String msg, @Nullable Throwable tr) {
        log(LEVEL_WARN, null, msg, tr);
    }

    public static void w(String msg) {
        log(LEVEL_WARN, null, msg, null);
    }


    public static void e(@Nullable String tag, String msg, @Nullable Throwable tr) {
        log(LEVEL_ERROR, tag, msg, tr);
    }

    public static void e(@Nullable String tag, String msg) {
        log(LEVEL_ERROR, tag, msg, null);
    }

    public static void e(String msg, @Nullable Throwable tr) {
        log(LEVEL_ERROR, null, msg, tr);
    }

    public static void e(String msg) {
        log(LEVEL_ERROR, null, msg, null);
    }


    /**
     * 日志输出
     *
     * @param logLevel 日志级别
     * @param tag      标签
     * @param msg      内容
     * @param tr       异常信息
     */
    private static void log(int logLevel, String tag, String msg, Throwable tr) {
        // With the default DEBUG threshold, the v overloads print nothing.
        if (logLevel >= sCurrentLogLevel) {
            // The fixed index relies on exactly one public wrapper frame lying between the caller
            // and log. Calling log through any extra method would report the wrong frame.
            StackTraceElement element = Thread.currentThread().getStackTrace()[4];

            String fileName = element.getFileName();
            int lineNum = element.getLineNumber();
            String methodName = element.getMethodName();
            // 定位信息
            StringBuilder builder = new StringBuilder();
            // Example: msg "hi" logged from onCreate at MainActivity.java:42 becomes
            // "onCreate(MainActivity.java:42)hi", with no space before the text.
            builder.append(methodName)
                    .append('(')
                    .append(fileName)
                    .append(':')
                    .append(lineNum)
                    .append(')')
                    .append(msg);
            msg = builder.toString();

            // 组装标签
            builder.delete(0, builder.length());
            if (sPrefix != null) {
                builder.append(sPrefix)
                        .append('_');
            }

            // A blank tag falls back to the caller's class name after its last dot, so
            // "a.b.MainActivity" gives "MainActivity", or "App_MainActivity" with prefix "App".
            // With no dot, lastIndexOf returns -1 and the whole name is kept.
            if (tag == null || tag.length() == 0 || tag.trim().length() == 0) {
                String className = element.getClassName();
                int start = className.lastIndexOf('.');
                builder.append(className, start + 1, className.length());
            } else {
                builder.append(tag);
            }
            tag = builder.toString();
            // The switch has no default, so a level outside 2 to 6 that passes the threshold
            // writes nothing.
            if (tr == null) {
                switch (logLevel) {
                    case LEVEL_VERBOSE:
                        Log.v(tag, msg);
                        break;
                    case LEVEL_DEBUG:
                        Log.d(tag, msg);
                        break;
                    case LEVEL_INFO:
                        Log.i(tag, msg);
                        break;
                    case LEVEL_WARN:
                        Log.w(tag, msg);
                        break;
                    case LEVEL_ERROR:
                        Log.e(tag, msg);
                        break;
                }
            } else {
                switch (logLevel) {
                    case LEVEL_VERBOSE:
                        Log.v(tag, msg, tr);
                        break;
                    case LEVEL_DEBUG:
                        Log.d(tag, msg, tr);
                        break;
                    case LEVEL_INFO:
                        Log.i(tag, msg, tr);
                        break;
                    case LEVEL_WARN:
                        Log.w(tag, msg, tr);
                        break;
                    case LEVEL_ERROR:
                        Log.e(tag, msg, tr);
                        break;
                }
            }
        }
    }

    /**
     * This is a source-only marker with no members. It is discarded at compile time and places no
     * limit on the int passed to init.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel {
    }
}
