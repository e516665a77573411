package app.util;

import java.util.regex.Pattern;

/** Number checks for typed text (ComputeView's score box). */
public final class NumberUtils {
    private static final Pattern NUMERIC = Pattern.compile("^-?\\d+(\\.\\d*)?$");

    private NumberUtils() {
    }

    /** True for a signed decimal number as typed: "3", "-2.5", "4." (a dot still to be followed by digits). */
    public static boolean isNumeric(String text) {
        return text != null && NUMERIC.matcher(text).matches();
    }
}
