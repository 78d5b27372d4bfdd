package com.quararex.mcommon.util;

import android.util.Log;

/**
 * Log front of the SDK. A message is written only when its priority is at least the level set by
 * setLevel (android.util.Log priorities). Until GHPSDKApi.enableLog(true) is called the level is
 * Log.ASSERT, so nothing is written.
 */
public class L {
    private static int level = Log.ASSERT;

    public static void setLevel(int priority) {
        level = priority;
    }

    public static void v(String tag, String msg) {
        if (level <= Log.VERBOSE) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (level <= Log.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (level <= Log.INFO) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (level <= Log.WARN) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (level <= Log.ERROR) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (level <= Log.ERROR) Log.e(tag, String.valueOf(msg), tr);
    }
}
