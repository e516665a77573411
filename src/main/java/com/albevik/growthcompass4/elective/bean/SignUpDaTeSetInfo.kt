/*
 * Holds a sign-up period read from JSON through the serialized key names, and can be passed
 * between screens as a Parcelable. inTime checks both date bounds against the shared date-time
 * pattern.
 */
package com.albevik.growthcompass4.elective.bean

import android.os.Parcelable
import com.banzhi.lib.utils.TimeUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import app.util.DateUtils

@Parcelize
data class SignUpDaTeSetInfo(
        @SerializedName("PeriodName")
        var periodName: String? = null,
        @SerializedName("BeginDate")
        var beginDate: String? = null,
        @SerializedName("EndDate")
        var endDate: String? = null,
        @SerializedName("SecondSpan")
        var secondSpan: Double = 0.0,
        @SerializedName("IsEnd")
        var isEnd: Int = 0

) : Parcelable {
    /**
     * 是否在报名时间内
     */
    fun inTime(): Boolean {
        // Both bounds are checked with the same pattern, so the result is true only when the begin
        // comparison gives 0 or more and the end comparison gives 0 or less.
        return TimeUtils.compareTime(beginDate, DateUtils.dateTimeFormat) > -1
                && TimeUtils.compareTime(endDate, DateUtils.dateTimeFormat) < 1
    }

    companion object {
        fun objectFromData(str: String?): SignUpDaTeSetInfo {

            // Every constructor parameter has a default, so the class also has a no-argument
            // constructor, and a key missing from the JSON leaves that field at its default, for
            // example isEnd stays 0.
            return Gson().fromJson(str, SignUpDaTeSetInfo::class.java)
        }

    }
}
