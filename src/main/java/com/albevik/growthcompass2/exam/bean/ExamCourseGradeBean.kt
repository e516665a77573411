/*
 * Carries one course and grade of an exam across an Intent as a Parcelable. The parcel constructor
 * reads courseId, courseName and gradeNumber in the order writeToParcel writes them.
 */
package com.albevik.growthcompass2.exam.bean

import android.os.Parcel
import android.os.Parcelable

/** A course an exam has in a grade (handed to ExamResultActivity in its intent). */
class ExamCourseGradeBean() : Parcelable {
    var courseId: String? = null
    var courseName: String? = null
    var gradeNumber: Int = 0

    /**
     * A change to the field order on either side needs the same change on the other, or values
     * land in the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        courseId = parcel.readString()
        courseName = parcel.readString()
        gradeNumber = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(courseId)
        parcel.writeString(courseName)
        parcel.writeInt(gradeNumber)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes it as the static field the platform looks up when
     * rebuilding the object from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ExamCourseGradeBean> {
        override fun createFromParcel(parcel: Parcel): ExamCourseGradeBean = ExamCourseGradeBean(parcel)
        override fun newArray(size: Int): Array<ExamCourseGradeBean?> = arrayOfNulls(size)
    }
}
