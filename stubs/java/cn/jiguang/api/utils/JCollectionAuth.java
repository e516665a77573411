// Stand-in for the JPush push service (not served): the user's data-collection consent, kept where JPushInterface reads it.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    /** SharedPreferences file shared with cn.jpush.android.api.JPushInterface. */
    public static final String PREFS = "jpush_stand_in";
    public static final String KEY_AUTH = "collection_auth";

    public static void setAuth(Context context, boolean auth) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AUTH, auth).apply();
    }
}
