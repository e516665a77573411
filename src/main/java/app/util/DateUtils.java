/*
 * Converts between strings and Dates using shared SimpleDateFormat instances fixed to
 * Locale.CHINA. Most string helpers parse a "yyyy-MM-dd HH:mm:ss" input with
 * TimeUtils.String2String and re-emit it in another pattern. On failure, formatShortTime and
 * toDateString return the input unchanged, while the others return an empty string. The month and
 * week helpers build Dates with Calendar and format them through the same instances.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import com.banzhi.lib.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    public static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    public static SimpleDateFormat shortTimeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);

    /**
     * Returns null when parsing fails, for instance on an input with no time part; the error is
     * only printed.
     */
    public static Date parseDateTime(String date) {
        Date result = null;
        try {
            result = dateTimeFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Keeps only hours and minutes, so a value ending in 08:30:15 becomes 08:30. An unparsable
     * value is returned as given, and there is no empty check first.
     */
    public static String formatShortTime(String dateTime) {
        String result;
        try {
            result = TimeUtils.String2String(dateTime, dateTimeFormat, shortTimeFormat);
        } catch (Exception e) {
            e.printStackTrace();
            result = dateTime;
        }
        return result;
    }

    public static String toMinuteString(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        String result;
        try {
            result = TimeUtils.String2String(dateTime, dateTimeFormat, minuteFormat);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static String toDotDate(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        String result;
        try {
            result = TimeUtils.String2String(dateTime, dateTimeFormat, dotDateFormat);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static String formatDate(Date date) {
        String result;
        try {
            result = TimeUtils.date2String(date, dateFormat);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static String toDateString(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        String result;
        try {
            result = TimeUtils.String2String(dateTime, dateTimeFormat, dateFormat);
        } catch (Exception e) {
            e.printStackTrace();
            result = dateTime;
        }
        return result;
    }

    public static String toChineseDate(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        String result;
        try {
            result = TimeUtils.String2String(dateTime, dateTimeFormat, chineseDateFormat);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static String formatDateTime(Date date) {
        String result;
        try {
            result = TimeUtils.date2String(date, dateTimeFormat);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static Date firstDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding zero months leaves the date unchanged: only the day is reset to 1, and the time
        // of day is kept.
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    public static String formatMonthStart(Date date) {
        // Formatting with dateFormat drops the time, leaving just the first day as yyyy-MM-dd.
        return dateFormat.format(firstDayOfMonth(date));
    }

    public static Date lastDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum gives the length of this particular month, 28 to 31 depending on the
        // month and leap year, and the time of day is kept.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    public static String formatMonthEnd(Date date) {
        return dateFormat.format(lastDayOfMonth(date));
    }

    public static String formatMonth(Date date) {
        return monthFormat.format(date);
    }

    public static Long parseTimeMillis(String dateTimeString) {
        // Starts at 0, so an unparsable string yields 0 rather than an exception.
        Long millis = 0L;
        try {
            millis = dateTimeFormat.parse(dateTimeString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    public static Date weekStartDate() {
        Calendar calendar = Calendar.getInstance();
        // Sets hours, minutes and seconds of today to zero first, so the returned Monday starts at
        // midnight. Which Monday is chosen follows the Calendar's week, whose first day depends on
        // the default locale.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return calendar.getTime();
    }

    public static Date weekEndDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(weekStartDate());
        // Seven days after the week's Monday midnight, minus one second, lands on the following
        // Sunday at 23:59:59.
        cal.add(Calendar.DAY_OF_WEEK, 7);
        cal.add(Calendar.SECOND, -1);
        return cal.getTime();
    }

    public static String weekEndString() {
        // Logs the computed Date at error level before formatting it with dateTimeFormat.
        Log.e("getTimesWeeknight", "getTimesWeeknight==>" + DateUtils.weekEndDate());
        return formatDateTime(weekEndDate());
    }

    public static String weekStartString() {
        Log.e("getWeekStart", "getTimesWeekmorning==>" + DateUtils.weekStartDate());
        return formatDateTime(weekStartDate());
    }

    public static String nowDateString() {
        // Today's date as yyyy-MM-dd, read from the current clock by TimeUtils.
        return TimeUtils.getNowString(dateFormat);
    }

    public static String nowDateTimeString() {
        return TimeUtils.getNowString(dateTimeFormat);
    }
}
