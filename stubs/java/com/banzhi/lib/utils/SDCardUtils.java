// Stand-in for the com.banzhi.lib library (not served by any registry): external storage root, ending in a separator.
package com.banzhi.lib.utils;

import android.os.Environment;

import java.io.File;

public final class SDCardUtils {

    private SDCardUtils() {
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
