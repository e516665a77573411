// Stand-in for the com.banzhi.lib library (not served by any registry): short toasts through android.widget.Toast, from any thread.
package com.banzhi.lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        final CharSequence shown = text == null ? "null" : text;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), shown, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(Utils.getApp(), shown, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showLong(CharSequence text) {
        final CharSequence shown = text == null ? "null" : text;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), shown, Toast.LENGTH_LONG).show();
        } else {
            MAIN.post(() -> Toast.makeText(Utils.getApp(), shown, Toast.LENGTH_LONG).show());
        }
    }
}
