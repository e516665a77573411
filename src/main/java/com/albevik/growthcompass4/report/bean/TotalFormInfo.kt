package com.albevik.growthcompass4.report.bean

import android.os.Parcelable
import excel.CellValue
import kotlinx.android.parcel.Parcelize

/** One activity's score of a member in the total form: the activity (hdId), its record id and the score. */
@Parcelize
class TotalFormInfo(
    var hdId: String? = null,
    var mainId: String? = null,
    var df: Double = 0.0
) : Parcelable, CellValue {
    /** The activity the score belongs to, as MenuType.findTypeByCode gives it for an activity's hdId. */
    val activeId: String? get() = hdId

    override fun valueId(): String? = hdId

    override fun valueName(): String = df.toString()
}
