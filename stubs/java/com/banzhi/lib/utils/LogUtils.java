// Stand-in for the com.banzhi.lib library (not served by any registry): android.util.Log tagged with the calling class.
package com.banzhi.lib.utils;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void e(Object message) {
        Log.e(callerTag(), String.valueOf(message));
    }

    public static void e(String tag, Object message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void i(Object message) {
        Log.i(callerTag(), String.valueOf(message));
    }

    private static String callerTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length > 2) {
            String name = trace[2].getClassName();
            int dot = name.lastIndexOf('.');
            return dot >= 0 ? name.substring(dot + 1) : name;
        }
        return "LogUtils";
    }
}
