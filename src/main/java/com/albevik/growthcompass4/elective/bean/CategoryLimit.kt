package com.albevik.growthcompass4.elective.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * How many electives of one category a student may sign up for; 0 or less is no limit.
 */
@Parcelize
data class CategoryLimit(
        @SerializedName("CategoryId")
        var categoryId: String? = null,
        @SerializedName("CategoryName")
        var categoryName: String? = null,
        @SerializedName("CategoryLimit")
        var categoryLimit: Int = 0
) : Parcelable
