package com.albevik.growthcompass4.quarerix.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/** A course of the report's study data (courseDatas), found by its id and handed to the course's detail screen. */
@Parcelize
class ReportChartStudyCourseBean(var id: String? = null) : Serializable, Parcelable
