// Stand-in for com.banzhi.lib (an outside base library no registry serves): only the members the app calls.
package com.banzhi.lib.utils;

import android.content.res.Resources;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Height of the screen in pixels. */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
