package com.albevik.growthcompass2.honor.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A team (custom group) an award can go to: GetCustomGroup's answer, shown by TeamListActivity and
 * handed back to its caller in "selects". isSelect is the picker's own mark.
 */
@Parcelize
class AwardTeam(
    var id: String? = null,
    var teamName: String? = null,
    var logo: String? = null,
    var isSelect: Boolean = false
) : Parcelable
