package com.albevik.growthcompass2.honor.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A member picked for an honor: id, name (xm), photo, and for a student the class (bjId) and grade (njId).
 */
@Parcelize
data class AwardMemberBean(
    var id: String = "",
    var xm: String? = null,
    var photo: String? = null,
    var bjId: String? = null,
    var njId: String? = null
) : Parcelable
