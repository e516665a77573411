/*
 * @Parcelize writes only primary constructor properties; with none, parcels carry nothing.
 */
package com.albevik.growthcompass4.quarerix.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
class ReportChartInfo : Serializable, Parcelable {
}
