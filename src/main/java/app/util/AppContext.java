/*
 * Keeps the application Context in a static field: init stores context.getApplicationContext(),
 * and getAppContext throws NullPointerException until init has run.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class AppContext {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static Context getAppContext() {
        Objects.requireNonNull(appContext, "u should init first");
        return appContext;
    }

    public static void init(@NonNull Context context) {
        appContext = context.getApplicationContext();
    }
}
