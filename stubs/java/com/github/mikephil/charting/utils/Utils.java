// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;

public final class Utils {
    private static float density = 1f;
    private Utils() {}
    public static void init(Context context) { density = context.getResources().getDisplayMetrics().density; }
    public static float convertDpToPixel(float dp) { return dp * Resources.getSystem().getDisplayMetrics().density; }
    /** The point at distance dist and angle (degrees) from center, written into outputPoint. */
    public static void getPosition(MPPointF center, float dist, float angle, MPPointF outputPoint) {
        outputPoint.x = (float) (center.x + dist * Math.cos(Math.toRadians(angle)));
        outputPoint.y = (float) (center.y + dist * Math.sin(Math.toRadians(angle)));
    }
}
