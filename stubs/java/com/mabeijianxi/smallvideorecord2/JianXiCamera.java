// Stand-in for the small-video-record2 recorder (device/native library, not served by any registry): keeps the cache path and settings the app gives it; no camera or ffmpeg here.
package com.mabeijianxi.smallvideorecord2;

import java.io.File;

public final class JianXiCamera {

    private static String sVideoCachePath;
    private static boolean sDebug;
    private static String sLogPath;

    private JianXiCamera() {
    }

    /** Where recorded videos go; the folder is created if missing. */
    public static void setVideoCachePath(String path) {
        sVideoCachePath = path;
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /** isDebug turns on the recorder's logging to logPath. */
    public static void initialize(boolean isDebug, String logPath) {
        sDebug = isDebug;
        sLogPath = logPath;
    }
}
