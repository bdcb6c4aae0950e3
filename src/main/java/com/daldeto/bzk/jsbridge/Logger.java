/*
 * Wraps android.util.Log at info, debug and error levels; debug output is dropped unless
 * FeatureFlags.DEBUG is set. Each message goes through String.valueOf, so a null message is logged
 * as the text null and does not reach Log as a null.
 */
package com.daldeto.bzk.jsbridge;

import android.util.Log;

import com.daldeto.resources.FeatureFlags;

/**
 * 日志输出；debug 级别只在 FeatureFlags.DEBUG 打开时输出。
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg, Throwable tr) {
        Log.i(tag, String.valueOf(msg), tr);
    }

    public static void debug(String tag, String msg) {
        if (FeatureFlags.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (FeatureFlags.DEBUG) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
