package com.albevik.growthcompass4.quarerix.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * A course of the report's study data (courseDatas), found by its id and handed to the course's detail screen: its
 * study value and score (x) and exam value and score (k), each with the class and grade averages, and its models (courseInfos).
 */
@Parcelize
class ReportChartStudyCourseBean(
    var id: String? = null,
    var courseName: String? = null,
    var xValue: String? = null,
    var xScore: Double? = null,
    var xcavg: Double? = null,
    var xgavg: Double? = null,
    var kValue: String? = null,
    var kScore: Double? = null,
    var kcavg: Double? = null,
    var kgavg: Double? = null,
    var courseInfos: List<ReportChartStudyCourseInfo>? = null
) : Serializable, Parcelable
