package com.albevik.growthcompass4.report.bean

import android.os.Parcelable
import com.albevik.base.entity.StudentEntity
import com.google.gson.annotations.SerializedName
import excel.TableRow
import kotlinx.android.parcel.Parcelize

/**
 * A row of the total form: from the server one score record (member id, activity HDId, MainId, DF); built by
 * TotalFormModel, one member (student or group) with its activities' scores (activiList) and their sum (df).
 */
@Parcelize
class TotalFormBean(
    @SerializedName("Id") var id: String = "",
    @SerializedName("HDId") var hdId: String? = null,
    @SerializedName("MainId") var mainId: String? = null,
    @SerializedName("DF") var df: Double = 0.0,
    var name: String? = null,
    var path: String? = null,
    var gender: Int = 0,
    var isDelete: Int = 0,
    var tempScore: Double = 0.0,
    var activiList: MutableList<TotalFormInfo> = mutableListOf()
) : Parcelable, TableRow<TotalFormInfo> {
    constructor(student: StudentEntity) : this(id = student.id, name = student.name, path = student.photo, gender = student.gender)

    /** An export row: the name and score by field, each activity's column from activiList by hdId. */
    override fun cellName(): String = name ?: ""

    override fun lables(): MutableList<TotalFormInfo> = activiList
}
