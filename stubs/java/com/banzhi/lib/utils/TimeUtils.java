// Stand-in for the com.banzhi.lib library (not served by any registry): date text conversion and comparison with java.text.DateFormat.
package com.banzhi.lib.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    private static DateFormat defaultFormat() {
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault());
    }

    /** Throws IllegalArgumentException when time is null or does not match format. */
    private static Date parse(String time, DateFormat format) {
        if (time == null) {
            throw new IllegalArgumentException("time is null");
        }
        try {
            synchronized (format) {
                return format.parse(time);
            }
        } catch (ParseException e) {
            throw new IllegalArgumentException("unparseable time: " + time, e);
        }
    }

    /** Parses time in the default pattern; throws IllegalArgumentException when it does not match. */
    /** Parses time in format; throws IllegalArgumentException when it is null or does not match. */
    public static Date string2Date(String time, DateFormat format) {
        return parse(time, format);
    }

    public static Date string2Date(String time) {
        return parse(time, defaultFormat());
    }

    public static String date2String(Date date, DateFormat format) {
        synchronized (format) {
            return format.format(date);
        }
    }

    public static String String2String(String time, DateFormat from, DateFormat to) {
        return date2String(parse(time, from), to);
    }

    public static String getNowString() {
        return getNowString(defaultFormat());
    }

    public static String getNowString(DateFormat format) {
        return date2String(new Date(), format);
    }

    /** Sign of (a - b): -1, 0 or 1. */
    public static int compareTime(Date a, Date b) {
        return Integer.signum(a.compareTo(b));
    }

    /** Sign of (a - b) with both parsed by format. */
    public static int compareTime(String a, String b, DateFormat format) {
        return compareTime(parse(a, format), parse(b, format));
    }

    /** Sign of (now - time): 1 when time has passed, -1 when it lies ahead. */
    public static int compareTime(String time, DateFormat format) {
        return compareTime(new Date(), parse(time, format));
    }

    /** True when now lies within [begin, end], both ends included. */
    public static boolean nowTimeBelong(String begin, String end, DateFormat format) {
        Date now = new Date();
        return !now.before(parse(begin, format)) && !now.after(parse(end, format));
    }

    /** time in "yyyy-MM-dd HH:mm:ss"; true when it falls on today's date. */
    public static boolean isToday(String time) {
        Calendar then = Calendar.getInstance();
        then.setTime(parse(time, defaultFormat()));
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /** How long ago time was: 刚刚, N秒前, N分钟前, 今天 HH:mm, 昨天 HH:mm, else its date; the text itself when it doesn't parse or lies ahead. */
    public static String getFriendlyTimeSpanByNow(String time, DateFormat format) {
        Date date;
        try {
            date = format.parse(time);
        } catch (Exception e) {
            return time;
        }
        long now = System.currentTimeMillis();
        long span = now - date.getTime();
        if (span < 0) return time;
        if (span < 1000) return "刚刚";
        if (span < 60 * 1000) return span / 1000 + "秒前";
        if (span < 60 * 60 * 1000) return span / 60000 + "分钟前";
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        long midnight = day.getTimeInMillis();
        String hm = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(date);
        if (date.getTime() >= midnight) return "今天 " + hm;
        if (date.getTime() >= midnight - 86400000L) return "昨天 " + hm;
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(date);
    }
}
