/*
 * Turns a plan's date range and weekly frequency into lists of AttendanceBean grouped by a
 * "yyyy-MM" month key. The plan's start and end timestamps are expanded by DateUtils2 into day
 * strings, and each day string is reparsed with DateFormats.dayFormat to find its weekday and
 * month. buildAttendance keeps only past days on the plan's weekdays and copies state, time and
 * like flag from the matching PlanAttendanceBean. Plans with mode 2 go to
 * buildPlaceholderAttendance instead, which keeps every past day, pads each month to start on a
 * Monday and numbers the weeks. buildFrequencyAttendance gives the same weekday grouping with no
 * date cutoff and no records attached.
 */
package app.attendance

import android.util.Log
import app.util.DateUtils2
import com.banzhi.lib.utils.TimeUtils
import com.banzhi.lib.utils.ToastUtils
import com.google.gson.Gson
import com.albevik.growthcompass4.plan.bean.AttendanceBean
import com.albevik.growthcompass4.plan.bean.PlanAttendanceBean
import com.albevik.growthcompass4.plan.bean.PlanInfo
import java.util.Calendar
import java.util.Date

class PlanAttendanceHelper {
    companion object{

        /**
         * Reformats each record's ywcrq from the full timestamp pattern to the day pattern and
         * returns the first record whose day matches; returns null when the list is null or
         * nothing matches.
         */
        private fun findAttendanceByDay(
            day: String,
            datas: List<PlanAttendanceBean>?
        ): PlanAttendanceBean? {
            datas?.forEach {
                if (day == TimeUtils.String2String(
                        it.ywcrq,
                        DateFormats.dateTimeFormat,
                        DateFormats.dayFormat
                    )
                ) {
                    return it
                }
            }
            return null
        }

        // Monday = 1 ... Sunday = 7
        fun weekdayIndex(date: Date): Int {
            val calendar = Calendar.getInstance().apply { time = date }
            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            // Calendar counts Sunday as 1 and Saturday as 7, so shifting by 6 mod 7 gives Monday 2
            // -> 1 and Saturday 7 -> 6, while Sunday 1 -> 0 is mapped to 7.
            val mondayFirst = (dayOfWeek + 6) % 7
            return if (mondayFirst == 0) 7 else mondayFirst
        }

        fun formatMonth(date: Date): String {
            return DateFormats.monthFormat.format(date)
        }

        /**
         * Returns an empty map after a toast when planInfo is null; otherwise lists every plan day
         * that falls on a scheduled weekday, with no cutoff at today and no completion data.
         */
        fun buildFrequencyAttendance(planInfo: PlanInfo?): Map<String, MutableList<AttendanceBean>>? {
            val resultMap = mutableMapOf<String, MutableList<AttendanceBean>>()
            if (planInfo == null) {
                ToastUtils.showShort("数据获取异常,请退出重试!")
                return resultMap
            }
            // Position i of the frequency string marks weekday i + 1, so "1010100" schedules
            // Monday, Wednesday and Friday; a null frequency schedules nothing and yields an empty
            // map.
            val frequency = planInfo.frequency?.toCharArray()
            val daysOfWeek = mutableListOf<Int>()
            frequency?.forEachIndexed { index, c ->
                if (c.toString() == "1") {
                    daysOfWeek.add(index + 1)
                }
            }
            // Start and end must be in the full timestamp pattern, while the days produced between
            // them are day-only strings.
            val start = DateFormats.dateTimeFormat.parse(planInfo.startDate ?: "")
            val end = DateFormats.dateTimeFormat.parse(planInfo.endDate ?: "")
            DateUtils2.getDaysBetween(start, end).forEach { day ->
                val currentDate = DateFormats.dayFormat.parse(day)
                val monthKey = formatMonth(currentDate)
                // The list is put into the map only when a day is added, so a month with no
                // scheduled weekday never gets a key.
                val monthList = if (resultMap.containsKey(monthKey)) {
                    resultMap[monthKey]!!
                } else {
                    mutableListOf()
                }
                if (daysOfWeek.contains(weekdayIndex(DateFormats.dayFormat.parse(day)))) {
                    monthList.add(AttendanceBean(day))
                    resultMap[monthKey] = monthList
                }
            }
            return resultMap
        }

        fun buildAttendance(
            planInfo: PlanInfo?, attendanceDatas: List<PlanAttendanceBean>?
        ): MutableMap<String, MutableList<AttendanceBean>>? {

            val resultMap = mutableMapOf<String, MutableList<AttendanceBean>>()

            if (planInfo == null) {
                ToastUtils.showShort("数据获取异常,请退出重试!")
                return resultMap
            }
            //不定期
            if (planInfo.mode == 2) {
                return buildPlaceholderAttendance(planInfo, attendanceDatas)
            }
            val frequency = planInfo.frequency?.toCharArray()
            val daysOfWeek = mutableListOf<Int>()
            frequency?.forEachIndexed { index, c ->
                if (c.toString() == "1") {
                    daysOfWeek.add(index + 1)
                }
            }

            val start = DateFormats.dateTimeFormat.parse(planInfo.startDate ?: "")
            val end = DateFormats.dateTimeFormat.parse(planInfo.endDate ?: "")
            DateUtils2.getDaysBetween(start, end).forEach { day ->
                val currentDate = DateFormats.dayFormat.parse(day)
                // A parsed day is midnight, so today itself counts as before the current moment
                // and is kept; only future days are dropped.
                if (isBeforeToday(currentDate)) {
                    val monthKey = formatMonth(DateFormats.dayFormat.parse(day))
                    val monthList = if (resultMap.containsKey(monthKey)) {
                        resultMap[monthKey]!!
                    } else {
                        mutableListOf()
                    }
                    if (daysOfWeek.contains(weekdayIndex(DateFormats.dayFormat.parse(day)))) {
                        val attendance = AttendanceBean(day)
                        val firstState = findAttendanceByDay(day, attendanceDatas)
                        // Days with no matching record default to state 0, no time and not liked.
                        attendance.state = firstState?.wczt ?: 0
                        attendance.onTime = firstState?.ywcrq
                        attendance.isLike = firstState?.isLike ?: false
                        monthList.add(attendance)
                        resultMap[monthKey] = monthList
                    }
                }
            }
            return resultMap
        }

        /**
         * Builds calendar-style month grids: every past day in the range is included regardless of
         * weekday, each month's list starts on a Monday, and every entry gets a week row number.
         */
        private fun buildPlaceholderAttendance(
            planInfo: PlanInfo, attendanceDatas: List<PlanAttendanceBean>?
        ): MutableMap<String, MutableList<AttendanceBean>> {

            val resultMap = mutableMapOf<String, MutableList<AttendanceBean>>()

            val start = DateFormats.dateTimeFormat.parse(planInfo.startDate ?: "")
            val end = DateFormats.dateTimeFormat.parse(planInfo.endDate ?: "")

            val dayList = DateUtils2.getDaysBetween(start, end)
            Log.e("day", Gson().toJson(dayList))
            dayList.forEach { day ->
                val currentDate = DateFormats.dayFormat.parse(day)
                if (isBeforeToday(currentDate)) {
                    val index = weekdayIndex(DateFormats.dayFormat.parse(day))
                    val monthKey = formatMonth(DateFormats.dayFormat.parse(day))
                    val monthList = if (resultMap.containsKey(monthKey)) {
                        resultMap[monthKey]!!
                    } else {
                        val list = mutableListOf<AttendanceBean>()
                        // pad the month's first week with the preceding days
                        if (index != 1) {
                            for (i in 1 until index) {
                                val fakeAtt = AttendanceBean(DateUtils2.getDateAfter(DateFormats.dayFormat.parse(day), -i))
                                fakeAtt.month = monthKey
                                fakeAtt.isPlaceHolder = true
                                list.add(0, fakeAtt)
                            }
                        }
                        list
                    }
                    monthList.add(AttendanceBean(day))
                    resultMap[monthKey] = monthList
                }
            }
            // Placeholders get record lookups too. Because each list starts on a Monday, index / 7
            // + 1 puts indices 0 to 6 in week 1 and 7 to 13 in week 2.
            resultMap.forEach { entry ->
                entry.value.forEachIndexed { index, attendance ->
                    val day = attendance.time
                    val firstState = findAttendanceByDay(day, attendanceDatas)
                    attendance.state = firstState?.wczt ?: 0
                    attendance.onTime = firstState?.ywcrq
                    attendance.isLike = firstState?.isLike ?: false
                    attendance.whichWeek = index / 7 + 1
                }
            }
            return resultMap
        }

        /**
         * Compares the given instant with the current time, not with the start of today.
         */
        fun isBeforeToday(date: Date): Boolean {
            val today = Calendar.getInstance()
            return Calendar.getInstance().apply { time = date }.before(today)
        }
    }
}
