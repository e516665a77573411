// Stand-in for the com.banzhi.lib library (not served by any registry): string checks.
package com.banzhi.lib.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null and for "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
