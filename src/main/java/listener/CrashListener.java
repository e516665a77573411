package listener;

import android.content.Context;
import android.util.Log;

/**
 * Told by the crash handler of an uncaught exception: logs it and keeps the last one in the app's
 * preferences so the next start can see what happened.
 */
public class CrashListener implements Thread.UncaughtExceptionHandler {

    private final Context context;

    public CrashListener(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("CrashListener", "uncaught exception in " + thread.getName(), e);
        context.getSharedPreferences("crash", Context.MODE_PRIVATE).edit()
                .putString("lastCrash", Log.getStackTraceString(e)).apply();
    }
}
