// Stand-in for the com.banzhi.lib library (not served by any registry): the app's label from PackageManager.
package com.banzhi.lib.utils;

import android.app.Application;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppName() {
        Application app = Utils.getApp();
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }
}
