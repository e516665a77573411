// Stand-in for com.banzhi.lib.utils.RegexUtils (outside library, no registry serves it): the called checks only.
package com.banzhi.lib.utils;

import java.util.regex.Pattern;

public final class RegexUtils {
    private RegexUtils() {
    }

    /** A mainland mobile number in its simple form: 1 followed by 10 digits. */
    public static boolean isMobileSimple(CharSequence input) {
        return input != null && Pattern.matches("^[1]\\d{10}$", input);
    }

    /** Whether the whole input matches regex; false for null input. */
    public static boolean isMatch(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
