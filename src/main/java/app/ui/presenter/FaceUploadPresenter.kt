/*
 * Looks up a student by face and stores a face image for the current user. queryStudentByFace
 * encodes an image file as Base64, sends it to the face service and shows any matched student.
 * detectFaces checks a picture for a face off the main thread and passes it to uploadImage.
 * uploadImage uploads the file through MediaUploader, and uploadFaceInfo then records the returned
 * URL. The user, term and face service URL are read once when the presenter is built, and every
 * stream is tied to the view with bindAutoDispose.
 */
package app.ui.presenter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.FaceDetector
import android.util.Log
import app.data.remote.FaceModel
import exception.ApiException
import observer.ApiObserver
import app.rx.SchedulerUtils
import app.ui.view.StudentView
import app.util.MediaUploader
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.SPUtils
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class FaceUploadPresenter : BasePresenter<StudentView>() {

    /**
     * Holds the latest upload so that a new upload can cancel the one still running.
     */
    var uploadDisposable: Disposable? = null
    /**
     * FaceModel is created only when apiService is first read.
     */
    val apiServiceLazy = lazy { FaceModel() }
    val apiService: FaceModel
        get() {
            return apiServiceLazy.value
        }

    var userBean: UserBean? = null
    var termEntity: TermEntity? = null
    var faceApiUrl: String? = null

    /**
     * These values are read only here, so later changes to Commons or to the stored "faceApi"
     * entry do not reach an existing presenter.
     */
    init {

        userBean = Commons.getInstance().userBean
        termEntity = Commons.getInstance().termEntity
        faceApiUrl = SPUtils
                .getInstance("BaseUrl")
                .getString("faceApi")
    }

    fun requestStudentByFace(
            base64: String,
            schoolCode: String?,
            schoolId: String?
    ): Observable<StudentEntity> {

        // A missing term entity sends a null term year.
        return with(apiService) {
            loadFaceStudent(faceApiUrl, base64, schoolCode, schoolId, termEntity?.termYear)
        }
    }

    fun queryStudentByFace(path: String?) {
        val ctx = view.context
        // flatMap starts the lookup only after prepareSourceFile has emitted the file, and
        // encoding runs inside that chain.
        MediaUploader
                .prepareSourceFile(ctx, path, "")
                .flatMap { file ->
                    val base64Content = MediaUploader.encodeFileToBase64(file)
                    requestStudentByFace(base64Content, userBean?.schoolCode, userBean?.orgId)
                }
                .`as`(view.bindAutoDispose<StudentEntity>())
                .subscribe(object : ApiObserver<StudentEntity>(ctx) {

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        Log.e("ERROR", e?.message.toString())
                    }

                    override fun onNext(t: StudentEntity) {
                        super.onNext(t)

                        // A null or empty id counts as no match, so a toast is shown and the view
                        // is left as it is.
                        if (t.id.isNullOrEmpty()) {
                            ToastUtils.showShort("未匹配到相应学生!")
                        } else{
                            view.showStudent(t)
                        }
                    }
                })
    }

    fun uploadFaceInfo(studentId: String?, schoolCode: String?, url: String?) {
        apiService
                .updateFaceData(faceApiUrl, studentId, schoolCode, url)
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<String>>(view.context) {
                    override fun onNext(t: BaseBean<String>) {
                        super.onNext(t)
                        // On success the view is told to show its empty state. Otherwise the
                        // response bean shows its own message.
                        if (t.isSuccessful)
                            view.showStudentsEmpty()
                        else
                            t.showMessage()
                    }
                })
    }

    fun detectFaces(path: String?) {
        Observable
                .just(path)
                .map { text ->
                    val bitmap = BitmapFactory.decodeFile(path)?.copy(Bitmap.Config.RGB_565, true)
                            ?: return@map 0
                    // The detector is sized to the bitmap and looks for at most one face, so
                    // findFaces returns 0 or 1.
                    val detector = FaceDetector(bitmap.width, bitmap.height, 1)

                    val maxNumOfFaces = 1
                    val detectedData = arrayOfNulls<FaceDetector.Face>(maxNumOfFaces)
                    val faceCount = detector.findFaces(bitmap, detectedData)
                    Log.e("FACE", "Face count ==>$maxNumOfFaces")
                    faceCount
                }
                .compose(SchedulerUtils.applySchedulers())
                .`as`(view.bindAutoDispose())
                .a {
                    // A count of 1 leads to uploadImage. A count of 0, from no face or a failed
                    // decode, shows a toast.
                    if (it == null || it != 0) {
                        uploadImage(path)
                    } else {
                        ToastUtils.showShort("人脸信息获取失败!")
                    }
                }

    }

    fun uploadImage(path: String?) {
        // Disposing the running upload keeps two callbacks from both calling uploadFaceInfo.
        if (uploadDisposable != null && !uploadDisposable!!.isDisposed) {
            uploadDisposable?.dispose()
        }

        uploadDisposable = MediaUploader.upload(view.context, path, object : MediaUploader.UploadCallback {
            override fun onError(msg: String?) {
                ToastUtils.showShort("图片上传失败!")
            }

            override fun onSuccess(url: String?) {
                // The uploaded URL is saved against jzglxx and the school code.
                uploadFaceInfo(userBean?.jzglxx, userBean?.schoolCode, url)
            }
        })
    }
}
