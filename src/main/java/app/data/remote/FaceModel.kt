/*
 * Wraps the face-related apiServer calls, each composed with SchedulerUtils.switchSchedulers, and
 * pairs face detection with a student request to find the detected student. Both loadFaceStudent
 * variants fill a FaceRequest, then zip the detection with the StudentModel request. A companion
 * matcher receives both responses and returns an empty StudentEntity when either is unsuccessful
 * or no id matches.
 */
package app.data.remote

import app.rx.SchedulerUtils
import com.google.gson.Gson
import com.albevik.base.base.BaseModel
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.DetectBean
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.UserInfoBean
import com.albevik.base.entity.request.FaceRequest
import io.reactivex.Observable

class FaceModel : BaseModel() {

    fun agreeFaceAgreement(request: FaceRequest): Observable<BaseBean<String>> {
        return apiServer.updateFaceCollectionState(request)
                .compose(SchedulerUtils.switchSchedulers())
    }


    fun detectFace(api: String?, request: FaceRequest?): Observable<BaseBean<DetectBean>> {
        // The URL is api followed directly by the fixed path with no separator added, so api must
        // already end where the path starts. request must be non-null, or !! throws.
        return apiServer.detectFace(api + "v1/Face/ASFDetectFacesIOS", request!!)
                .compose(SchedulerUtils.switchSchedulers())
    }

    fun loadFaceStudent(api: String?, base64: String?, schoolCode: String?, schoolId: String?, termYear: String?): Observable<StudentEntity> {
        val faceRequest = FaceRequest().also {
            it.imageBaseString = base64
            it.schoolCode = schoolCode
            it.schoolId = schoolId
        }
        // zip subscribes to both sources and emits a pair only after each has emitted. An error
        // from either ends the stream without a match.
        val student = StudentModel().requestStudents(schoolId, 0, 1, termYear, schoolId)
        return Observable.zip(detectFace(api, faceRequest), student)
        { t1, t2 -> matchStudent(t1, t2) }
    }

    fun detectFaceByBytes(api: String?, request: FaceRequest?): Observable<BaseBean<String>> {
        Gson().toJson(request)
        return apiServer.submitFaceByUrl(api + "v1/Face/ASFDetectFacesImageByte", request!!)
                .compose(SchedulerUtils.switchSchedulers())
    }

    fun loadFaceStudentByBytes(api: String?, data: IntArray?, schoolCode: String?,
                               schoolId: String?, termYear: String?): Observable<StudentEntity> {
        val faceRequest = FaceRequest().also {
            it.facesImageByte = data
            it.schoolCode = schoolCode
            it.schoolId = schoolId
        }
        val student = StudentModel().requestStudents(schoolId, 0, 1, termYear, schoolId)
        // Matching here compares the detection's String target with student ids, because
        // submitFaceByUrl yields BaseBean<String> rather than a DetectBean.
        return Observable.zip(detectFaceByBytes(api, faceRequest), student)
        { t1, t2 -> matchStudentByTarget(t1, t2) }
    }

    fun updateAvatar(request: UserInfoBean): Observable<BaseBean<String>> {
        return apiServer.updateUserHeadImage(request)
                .compose(SchedulerUtils.switchSchedulers())
    }

    fun updateFaceData(api: String?, userId: String?, schoolCode: String?, url: String?): Observable<BaseBean<String>> {
        val faceRequest = FaceRequest().also {
            it.userId = userId
            it.schoolCode = schoolCode
            it.zp = url
        }
        // zp carries the url argument, and the endpoint is api plus a fixed path, as in
        // detectFace.
        return apiServer.collectFaceByUrl(api + "v1/Face/UpdateFacesData",
                faceRequest).compose(SchedulerUtils.switchSchedulers())
    }


    fun uploadFaceImage(api: String?, request: FaceRequest): Observable<BaseBean<String>> {
        return apiServer.uploadFaceByUrl("v1/accountmanage/UploadFaceImageByte", request)
                .compose(SchedulerUtils.switchSchedulers())
    }

    companion object {

        /**
         * Returns the first student whose id equals the detected sId. For example, detected sId
         * "s2" with students [s1, s2] gives s2. An empty or null list, no match, or a null target
         * gives a new StudentEntity.
         */
        fun matchStudent(t1: BaseBean<DetectBean>, t2: BaseBean<List<StudentEntity?>?>): StudentEntity {
            return if (!t1.isSuccessful || !t2.isSuccessful) {
                StudentEntity()
            } else {
                val studentList = t2.target
                studentList?.firstOrNull { t1.target?.sId == it!!.id }
                        ?: StudentEntity()
            }
        }

        /**
         * Same rules as matchStudent, but t1.target itself is the id being looked up.
         */
        fun matchStudentByTarget(t1: BaseBean<String>, t2: BaseBean<List<StudentEntity?>?>): StudentEntity {
            return if (!t1.isSuccessful || !t2.isSuccessful) {
                StudentEntity()
            } else {
                val studentList = t2.target
                studentList?.firstOrNull { t1.target == it!!.id }
                        ?: StudentEntity()
            }
        }
    }
}
