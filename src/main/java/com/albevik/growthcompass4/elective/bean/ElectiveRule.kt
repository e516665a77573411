package com.albevik.growthcompass4.elective.bean

import android.os.Parcelable
import app.util.DateUtils
import com.banzhi.lib.utils.TimeUtils
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A grade's elective sign-up rule: whether it is set (1 limited, 2 fixed), the total a student
 * may sign up for, the limit of each category and the sign-up period.
 */
@Parcelize
data class ElectiveRule(
        @SerializedName("IsSet")
        var isSet: Int = 0,
        @SerializedName("Total")
        var total: Int = 0,
        @SerializedName("SignUpInfo")
        var signUpInfo: SignUpDaTeSetInfo? = null,
        @SerializedName("CategoryLimitList")
        var categoryLimitList: List<CategoryLimit>? = null
) : Parcelable {
    /** A fixed rule (isSet 2) offers nothing to choose, so no electives are shown. */
    fun canShowDatas(): Boolean = isSet != 2

    /** Before the period's sign-up opens nothing can have been signed up in it yet. */
    fun isFirstSign(info: SignUpDaTeSetInfo?): Boolean =
            info?.beginDate == null || TimeUtils.compareTime(info.beginDate, DateUtils.dateTimeFormat) < 0
}
