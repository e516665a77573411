// Stand-in for the com.banzhi.lib library (not served by any registry): the screen's size from the system display metrics.
package com.banzhi.lib.utils;

import android.content.res.Resources;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Height of the screen in pixels. */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
