// Stand-in for the com.banzhi.lib library (not served by any registry): keeps the application context for the other utils.
package com.banzhi.lib.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Application sApp;

    private Utils() {
    }

    public static void init(Context context) {
        sApp = (Application) context.getApplicationContext();
    }

    /** The application given to init, else the one the framework is running. */
    public static Application getApp() {
        if (sApp != null) {
            return sApp;
        }
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object app = activityThread.getMethod("currentApplication").invoke(null);
            if (app != null) {
                sApp = (Application) app;
                return sApp;
            }
        } catch (ReflectiveOperationException ignored) {
            // falls through to the error below
        }
        throw new IllegalStateException("Utils.init(context) has not been called");
    }
}
