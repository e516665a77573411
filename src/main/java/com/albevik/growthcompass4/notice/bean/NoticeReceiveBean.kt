package com.albevik.growthcompass4.notice.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One receiver of a notice: a grade (receiveType 3), a class (4), or the select-all entry (1).
 */
@Parcelize
class NoticeReceiveBean(
        var receiveId: String? = null,
        var receiveName: String? = null,
        var receiveType: Int = 0
) : Parcelable
