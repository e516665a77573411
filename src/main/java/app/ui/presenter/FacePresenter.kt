/*
 * Drives the student face screen: agreeing to the face service agreement, finding a student from a
 * captured face image, uploading face images and updating a student's avatar, with each result
 * reported to the view. The user, the term and the face service base URL are read once in init, so
 * an existing instance does not see later changes in Commons or stored settings. Image bytes are
 * converted to unsigned int arrays before sending. Successful avatar and face uploads also update
 * the cached student through saveStudentPhoto.
 */
package app.ui.presenter

import android.content.Context
import android.util.Log
import app.data.remote.FaceModel
import exception.ApiException
import observer.ApiObserver
import observer.RequestObserver
import app.signature.LoadingDialog
import app.ui.view.StudentUploadView
import app.util.CacheManager
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.SPUtils
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.UserInfoBean
import com.albevik.base.entity.request.FaceRequest
import com.albevik.base.entity.request.FaceUserPictureInfo

class FacePresenter : BasePresenter<StudentUploadView>() {
    val faceRepo: FaceModel by lazy { FaceModel() }

    /**
     * Snapshot of the logged-in user taken in init. Its schoolCode, orgId, gradeId and classId
     * fill the requests below, and a null user yields null fields.
     */
    var user: UserBean? = null
    var term: TermEntity? = null

    /**
     * Face service base URL from the "BaseUrl" preferences. init makes sure it ends with a slash.
     */
    var faceApiUrl: String? = null

    init {
        user = Commons.getInstance().userBean
        term = Commons.getInstance().termEntity
        faceApiUrl = SPUtils.getInstance("BaseUrl").getString("faceApi")
        // Appends a slash only when one is missing: "x/api" becomes "x/api/" and "x/api/" stays
        // unchanged. A null value stays null.
        if(faceApiUrl!=null && !faceApiUrl!!.endsWith("/")){
            faceApiUrl += "/"
        }
    }

    /**
     * 同意人脸服务协议
     */
    fun matchStudent(studentId: String?) {
        // The student id becomes faceUserId and the agreement is set to true. The result goes to
        // FaceCallback, which adds nothing to ApiObserver.
        faceRepo.agreeFaceAgreement(FaceRequest().apply {
            faceUserId = studentId
            agreeAgreement(true)
        }).`as`(view.bindAutoDispose()).subscribe(FaceCallback(view.context))
    }

    fun recognizeFace(bytes: ByteArray){
        // 转为无符号字节值
        val ints = IntArray(bytes.size)
        for (i in bytes.indices){
            // Masking with 0xFF maps signed bytes to 0..255. For example, byte -56 becomes 200 and
            // 17 stays 17.
            ints[i] = bytes[i].toInt() and 0xFF
        }
        faceRepo.loadFaceStudentByBytes(
                faceApiUrl,
                ints,
                user?.schoolCode,
                user?.orgId,
                term?.termYear
        ).`as`(view.bindAutoDispose()).subscribe(object : ApiObserver<StudentEntity>(view.context, LoadingDialog(view.context, "请稍后...")) {
            override fun onFailure(e: ApiException?) {
                super.onFailure(e)
                view.showStudentPhoto(null)
                Log.e("ERROR", e?.message.toString())
            }

            override fun onNext(entity: StudentEntity) {
                super.onNext(entity)
                // A response without a student id counts as no match: a toast is shown and the
                // view gets null, the same as on failure.
                if(entity.id.isNullOrEmpty()){
                    ToastUtils.showShort("未匹配到相应学生!")
                    view.showStudentPhoto(null)
                }else{
                    view.showStudentPhoto(entity)
                }
            }
        })
    }

    /**
     * 上传学生头像
     */
    fun uploadHeadImage(path: String, userId: String?) {
        // The avatar request uses the given path as headImgUrl. School, grade and class come from
        // the cached logged-in user, not from the student.
        val info = UserInfoBean().apply {
            this.userId = userId
            this.userType = 2
            this.headImgUrl = path
            this.schoolId = user?.orgId
            this.gradeId = user?.gradeId
            this.classId = user?.classId
        }
        faceRepo.updateAvatar(info).`as`(view.bindAutoDispose()).subscribe(object : RequestObserver<BaseBean<String>>(){
            override fun onNext(bean: BaseBean<String>) {
                super.onNext(bean)
                if(bean.isSuccessful){
                    // On success the cached student is updated first and then the view gets the
                    // path. On an unsuccessful response the server message is shown and nothing is
                    // saved.
                    saveStudentPhoto(userId, info.headImgUrl)
                    view.showUploadPath(path)
                }else{
                    bean.showMessage()
                }
            }

            // Failures only log and show a toast, with a fixed text when the exception or its
            // message is null.
            override fun onFailure(e: ApiException?) {
                LogUtils.e(e?.message)
                ToastUtils.showShort(e?.message ?: "上传失败")
            }

        })
    }

    /**
     * Looks up the student in the local cache by org, term year and userId. It sets sfcjrl to 1,
     * replaces photo only when a non-empty one is given, and writes the record back. Face uploads
     * pass null, so only the flag changes. The term year is read fresh from Commons, not from the
     * term field.
     */
    fun saveStudentPhoto(userId: String?, photo: String?) {
        val cacheManager = CacheManager.getInstance()
        val termYear = Commons.getInstance().termEntity?.termYear
        val entity = cacheManager.queryStudent(user?.orgId, 0, 1, termYear, user?.orgId, userId)
        entity.sfcjrl = 1
        if (!photo.isNullOrEmpty()) {
            entity.photo = photo
        }
        CacheManager.getInstance().updateStudent(entity)
    }

    fun uploadFaceInfo(bytes: ByteArray, base64: String, userId: String?){
        val request = FaceRequest()
        val info = FaceUserPictureInfo()
        info.userId = userId
        // An empty byte array leaves data unset, so only the Base64 string is sent.
        if(bytes.isNotEmpty()) {
            // 转为无符号字节值
            val ints = IntArray(bytes.size)
            for (i in bytes.indices) {
                ints[i] = bytes[i].toInt() and 0xFF
            }
            info.data = ints
        }
        info.byteString = base64
        request.yHTPInfo = info
        // The face server URL is both stored on the request and passed separately to
        // uploadFaceImage.
        request.faceServerUrl = faceApiUrl
        faceRepo.uploadFaceImage(faceApiUrl, request)
            .`as`(view.bindAutoDispose())
            .subscribe(object: ApiObserver<BaseBean<String>>(view.context, LoadingDialog(view.context, "正在上传,请稍后...")){
                override fun onFailure(e: ApiException?) {
                    super.onFailure(e)
                    LogUtils.e(e?.message)
                    view.onUploadFinished(false)
                }

                override fun onNext(bean: BaseBean<String>) {
                    super.onNext(bean)
                    // A successful response marks the student in the cache without changing the
                    // photo. The success flag is passed to the view.
                    if (bean.isSuccessful) {
                        saveStudentPhoto(userId, null)
                    }
                    view.onUploadFinished(bean.isSuccessful)
                }
            })
    }

    /**
     * Observer for the agreement call. Both overrides only call the parent, so all handling comes
     * from ApiObserver.
     */
    class FaceCallback(context: Context) : ApiObserver<BaseBean<String>>(context) {
        override fun onNext(bean: BaseBean<String>) {
            super.onNext(bean)
        }

        override fun onFailure(e: ApiException?) {
            super.onFailure(e)
        }
    }
}
