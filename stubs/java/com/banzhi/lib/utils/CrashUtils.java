// Stand-in for the com.banzhi.lib library (not served by any registry): uncaught-exception handler that writes a crash file and hands on to a proxy and the previous handler.
package com.banzhi.lib.utils;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashUtils {

    private static volatile Thread.UncaughtExceptionHandler sProxy;
    private static boolean sInstalled;

    private CrashUtils() {
    }

    /** The handler told of each crash after its file is written. */
    public static void initHandleCrashProxy(Thread.UncaughtExceptionHandler proxy) {
        sProxy = proxy;
    }

    /** Installs the handler once; crash files go to crashDir (the app cache's crash/ when empty). */
    public static synchronized void init(String crashDir) {
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        final String dir = crashDir == null || crashDir.isEmpty()
                ? Utils.getApp().getCacheDir() + File.separator + "crash" + File.separator
                : crashDir;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            writeCrashFile(dir, thread, e);
            Thread.UncaughtExceptionHandler proxy = sProxy;
            if (proxy != null) {
                proxy.uncaughtException(thread, e);
            }
            if (previous != null) {
                previous.uncaughtException(thread, e);
            } else {
                e.printStackTrace();
            }
        });
    }

    private static void writeCrashFile(String dir, Thread thread, Throwable e) {
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            Log.e("CrashUtils", "cannot create " + dir);
            return;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(folder, "crash_" + time + ".txt")))) {
            out.println("Time: " + time);
            out.println("Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", SDK " + Build.VERSION.SDK_INT);
            out.println("Thread: " + thread.getName());
            e.printStackTrace(out);
        } catch (IOException io) {
            Log.e("CrashUtils", "cannot write crash file", io);
        }
    }
}
