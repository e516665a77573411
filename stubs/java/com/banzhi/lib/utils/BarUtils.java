// Stand-in for the com.banzhi.lib library (not served by any registry): status/navigation bar sizes from the framework dimensions, status bar colour via Window.
package com.banzhi.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;

public final class BarUtils {

    private BarUtils() {
    }

    /**
     * Colours the status bar. alpha (0..255) darkens the colour the way a translucent black
     * overlay would; 0 keeps it as given. isDecor is accepted for callers; the window colour
     * covers both cases.
     */
    /** Lets the activity draw under a transparent status bar. */
    public static void setTransparentStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

    public static void setColorBar(Activity activity, int color, int alpha, boolean isDecor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mix(color, alpha));
    }

    /** Colours the status bar with the colour as given (no darkening). */
    public static void setColorBar(Activity activity, int color, boolean isDecor) {
        setColorBar(activity, color, 0, isDecor);
    }

    public static int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    public static int getNavigationHeight(Context context) {
        return systemDimen("navigation_bar_height");
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id != 0 && res.getBoolean(id);
    }

    private static int systemDimen(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    private static int mix(int color, int alpha) {
        if (alpha <= 0) {
            return color | 0xff000000;
        }
        float a = 1 - Math.min(alpha, 255) / 255f;
        int red = (int) (((color >> 16) & 0xff) * a + 0.5);
        int green = (int) (((color >> 8) & 0xff) * a + 0.5);
        int blue = (int) ((color & 0xff) * a + 0.5);
        return 0xff000000 | (red << 16) | (green << 8) | blue;
    }

}
