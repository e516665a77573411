// Stand-in for the JPush push service (not served): no push connection; init registers this install once, ids and flags kept in SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

import cn.jiguang.api.utils.JCollectionAuth;

public class JPushInterface {
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_UDID = "udid";
    private static final String KEY_SMART_PUSH = "smart_push";
    private static volatile boolean debugMode;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(JCollectionAuth.PREFS, Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setSmartPushEnable(Context context, boolean enable) {
        prefs(context).edit().putBoolean(KEY_SMART_PUSH, enable).apply();
    }

    /** Registers this install (once; the id stays for later runs) unless collection consent was withdrawn. */
    public static void init(Context context) {
        SharedPreferences p = prefs(context);
        if (!p.getBoolean(JCollectionAuth.KEY_AUTH, true) || p.contains(KEY_REGISTRATION_ID)) return;
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        p.edit().putString(KEY_REGISTRATION_ID, id).apply();
        if (debugMode) Log.d("JPush", "registered, registration id " + id);
    }

    /** The id of this install, or "" before it was registered (as JPush answers). */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    /** A device id, generated once per install. */
    public static synchronized String getUdid(Context context) {
        SharedPreferences p = prefs(context);
        String udid = p.getString(KEY_UDID, null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            p.edit().putString(KEY_UDID, udid).apply();
        }
        return udid;
    }
}
