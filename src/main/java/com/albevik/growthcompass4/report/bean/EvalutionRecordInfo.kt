package com.albevik.growthcompass4.report.bean

import android.os.Parcel
import android.os.Parcelable
import com.albevik.base.entity.Attachment
import com.google.gson.Gson

/**
 * An evaluation record (one submission) as the record and revoke screens read it: sJBS the
 * submission's id to revoke, bpjdxlx the kind of evaluated object, collegePeopleId/Name the first
 * one evaluated and pjrc how many, indexId/indexName the first index and zbs how many.
 * The record screens (EvalutionRecordActivity, its detail) read one record as collegeObjectId (the evaluated one),
 * collegePeople (the name, filled on the screen), SSZZJG (the class) and clazzName, score, PJNR (the remark) and attachList;
 * it travels to the detail screen as a Parcelable (its JSON).
 */
class EvalutionRecordInfo : Parcelable {
    var id: String? = null
    var sJBS: String? = null
    var bpjdxlx: Int = 0
    var collegePeopleId: String? = null
    var collegePeopleName: String? = null
    var classId: String? = null
    var pjrc: Int = 0
    var indexId: String? = null
    var indexName: String? = null
    var zbs: Int = 0
    var createTime: String? = null
    var collegeObjectId: String? = null
    var collegePeople: String? = null
    var SSZZJG: String? = null
    var clazzName: String? = null
    var score: Double = 0.0
    var PJNR: String? = null
    var attachList: List<Attachment>? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    companion object CREATOR : Parcelable.Creator<EvalutionRecordInfo> {
        override fun createFromParcel(source: Parcel): EvalutionRecordInfo =
            Gson().fromJson(source.readString(), EvalutionRecordInfo::class.java)

        override fun newArray(size: Int): Array<EvalutionRecordInfo?> = arrayOfNulls(size)
    }
}
