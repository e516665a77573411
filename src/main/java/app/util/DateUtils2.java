/*
 * Formats calendar days as yyyy-MM-dd strings. getDaysBetween lists the start day and then each
 * following day that is still before the end. getDateAfter shifts a date by a number of days, and
 * a negative count moves it backward.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils2 {
    public static List<String> getDaysBetween(Date startTime, Date endTime) {
        List<String> list = new ArrayList<>();

        //计算从开始时间到结束时间之间的每一天的时间格式
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startTime);
        // For example, a start of 1 March 10:00 and an end of 3 March 09:00 give only 1 and 2
        // March, because 3 March 10:00 is not before the end. The start day is always listed, even
        // when the end comes first.
        startCalendar.add(Calendar.DAY_OF_YEAR, 1);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endTime);

        list.add(simpleDateFormat.format(startTime));
        while (startCalendar.before(endCalendar)) {
            list.add(simpleDateFormat.format(startCalendar.getTime()));
            startCalendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return list;
    }
    public static String getDateAfter(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }
}
