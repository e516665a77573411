package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps the server time reported at login and the device's elapsed time at that moment (both sent
 * with every request, so the server can correct offline records), and this install's id.
 */
public final class LoginTimeRecorder {

    private static String serverTime = "";
    private static long deviceTime;

    private LoginTimeRecorder() {
    }

    public static synchronized void record(Object loginServerTime, long elapsedRealtime) {
        serverTime = loginServerTime == null ? "" : String.valueOf(loginServerTime);
        deviceTime = elapsedRealtime;
    }

    public static synchronized String getServerTime() {
        return serverTime;
    }

    public static synchronized String getDeviceTime() {
        return String.valueOf(deviceTime);
    }

    /** A random id made once per install and kept in preferences. */
    public static synchronized String getAppUuid() {
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("AppInfo", Context.MODE_PRIVATE);
        String uuid = sp.getString("appUuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("appUuid", uuid).apply();
        }
        return uuid;
    }
}
