// Stand-in for the com.banzhi.lib library (not served by any registry): device maker and model from android.os.Build.
package com.banzhi.lib.utils;

import android.os.Build;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }
}
