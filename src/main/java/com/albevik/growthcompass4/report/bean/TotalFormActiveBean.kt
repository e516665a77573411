package com.albevik.growthcompass4.report.bean

import android.os.Parcelable
import com.albevik.base.entity.SchoolCourseEntity
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * An activity of the total form (GetActivityList): its code or id (hdId), type (hdlx), whether it is of all courses
 * (courseType 1) or of some (allCourse, ids); activeName and courseList are filled from the school's caches.
 */
@Parcelize
class TotalFormActiveBean(
    @SerializedName("HdId") var hdId: String? = null,
    @SerializedName("HdLX") var hdlx: Int = 0,
    @SerializedName("CourseType") var courseType: Int = 0,
    @SerializedName("AllCourse") var allCourse: List<String>? = null,
    var activeName: String = "",
    var courseList: List<SchoolCourseEntity>? = null
) : Parcelable {
    /** The name shown in the activity drop-down. */
    fun getPickerViewText(): String = activeName
}
