/*
 * Captures a face photo with a custom camera and shoots automatically once a detected face sits
 * inside the on-screen crop frame at a suitable size. The shot is rotated, scaled and cropped into
 * mCurBit. Confirming it then takes one of two routes chosen by the intent flags. In search or
 * exchange mode the JPEG bytes go to the presenter's recognizeFace, and the match comes back
 * through showStudentPhoto, which opens the next screen. Otherwise the image is sent as Base64
 * with personId through uploadFaceInfo, and onUploadFinished may offer to reuse the same bitmap as
 * the avatar through MediaUploader and uploadHeadImage, which ends in showUploadPath. The
 * takePhoto flag keeps auto-capture from firing twice and is cleared on retake or when no student
 * matches.
 */
package com.albevik.base.ui.face

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.AppUtils
import com.banzhi.lib.utils.ResHelper
import com.banzhi.lib.utils.SPUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.albevik.base.R
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.UploadResponse
import com.albevik.base.entity.request.UploadBean
import com.albevik.base.ui.PrivacyPolicyActivity
import com.albevik.base.widget.CustomProgressDialog

import app.ui.presenter.FacePresenter
import app.ui.view.StudentUploadView
import util.CameraController
import app.util.MediaUploader
import app.util.ServerUrls
import app.util.SessionCache
import app.util.ThemeManager
import app.rx.SchedulerUtils
import router.RouterHelper
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_face_detection.*

import java.io.ByteArrayOutputStream
import java.io.IOException

import kotlin.math.max
import kotlin.math.min

/**
 * 人脸检测页
 */
@Route(path = "/base/FaceDetectionActivity")
class FaceDetectionActivity :
    BaseActivity<StudentUploadView, FacePresenter, ViewDataBinding>(), StudentUploadView {

    /**
     * When true, a confirmed capture is sent for recognition and a match opens the scanning screen
     * with the student attached.
     */
    private var isSearch: Boolean = false
    /**
     * When true, a confirmed capture is sent for recognition and a match opens that student's
     * transaction records; no match goes to class selection.
     */
    private var isExchange: Boolean = false
    /**
     * Read from the "studentId" extra and passed to matchStudent, uploadFaceInfo and
     * uploadHeadImage.
     */
    private var personId: String? = null
    /**
     * When true, initData asks whether to recapture instead of showing the consent dialog.
     */
    private var isFaceRegister: Boolean = false

    // 自定义相机控制器
    private var camera: CameraController? = null

    // 是否已触发拍照
    private var takePhoto = false

    // 当前闪光灯状态
    private var isFlashOn = CameraController.FlashMode.OFF

    // 当前拍摄得到的位图（旋转、裁剪后）
    private var mCurBit: Bitmap? = null

    // 上传订阅
    private var mUploadSbp: Disposable? = null

    /**
     * Created lazily by showProgress and reused; dismissed when the avatar upload chain ends or
     * fails.
     */
    private var mDialogProgress: CustomProgressDialog? = null

    /**
     * Missing extras fall back to false or null; a null intent leaves every flag at its current
     * value.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            isSearch = getBooleanExtra("isSearch", false)
            isExchange = getBooleanExtra("isExchange", false)
            personId = getStringExtra("studentId")
            isFaceRegister = getBooleanExtra("isFaceRegister", false)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_face_detection

    override fun hasToolbarLayout(): Boolean = false

    /**
     * The controller is bound to the SurfaceView and the callback is registered before any dialog
     * is shown, so face hints can start while dialogs are open.
     */
    override fun initData() {
        // 使用自定义相机：获取预览View并初始化控制器
        val surfaceView = findViewById<android.view.SurfaceView>(R.id.surfaceView)
        camera = CameraController(this, surfaceView)
        bindPreviewCallback()

        // Choosing cancel in this dialog returns RESULT_OK and leaves; confirming only shows the
        // tips sheet.
        if (isFaceRegister) {
            showConfirmDialog("已采集,是否重新采集?", false)
        } else {
            showProtocolDialog()
        }
    }

    /**
     * All seven clickable views are routed to processClick.
     */
    override fun initListener() {
        setOnClick(ivClose)
        setOnClick(ivTip)
        setOnClick(tvReTake)
        setOnClick(tvSure)
        setOnClick(ivFlash)
        setOnClick(ivTake)
        setOnClick(ivSwitch)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The review controls stay hidden until handleCapturedBytes switches to the captured-photo
        // state.
        groupTaked.visibility = View.INVISIBLE
    }

    /**
     * Last step of the avatar sync: the path is put on this activity's own intent as "avatarPath"
     * and returned with RESULT_OK, together with the isCollect flag set earlier.
     */
    override fun showUploadPath(path: String) {
        intent.putExtra("avatarPath", path)
        setResult(RESULT_OK, intent)
        mDialogProgress?.dismiss()
        onBackPressed()
    }

    /**
     * A null entity means no match. The message is shown and takePhoto is cleared, so the next
     * well-placed face triggers a new capture. In exchange mode it goes to class selection and
     * closes instead.
     */
    override fun showStudentPhoto(studentEntity: StudentEntity?) {
        if (null == studentEntity) {
            tvStatus.text = "未找到匹配学生"
            tvStatus.visibility = View.VISIBLE
            takePhoto = false
            if (isExchange) {
                RouterHelper.getInstance().build("/base/ClassSelectActivity").navigation()
                onBackPressed()
            }
            return
        }

        // Search mode also caches the entity in SessionCache. Exchange mode passes the id both
        // inside a bundle and as a string extra under the same key.
        if (isSearch) {
            SessionCache.getInstance().put("studentInfo", studentEntity)
            RouterHelper.getInstance().build("/evaluate/ActiveScanActivity")
                .withParcelable("studentInfo", studentEntity)
                .withBoolean("isFace", true)
                .navigation()
        } else if (isExchange) {
            val bundle = Bundle()
            bundle.putString("studentId", studentEntity.getId())
            RouterHelper.getInstance().build("/exchange/ExchangeStudentTransactionRecordsActivity")
                .withBundle("studentId", bundle)
                .withString("studentId", studentEntity.getId())
                .navigation()
        }
        // Both modes close this screen after navigating; with neither flag set, a match simply
        // closes it.
        onBackPressed()
    }

    /**
     * Success marks the result intent with isCollect and offers to sync the photo as the avatar.
     * Failure hides tvSure so the same capture cannot be resubmitted, while retake stays
     * available.
     */
    override fun onUploadFinished(isSuccess: Boolean) {
        tvStatus.visibility = View.VISIBLE
        if (isSuccess) {
            tvStatus.text = "采集成功"
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(
                null, ResHelper.getDrawable(this, R.drawable.ic_successed), null, null
            )
            groupTaked.visibility = View.INVISIBLE
            ivClose.visibility = View.VISIBLE
            intent.putExtra("isCollect", true)
            showConfirmDialog("是否同步至头像?", true)
        } else {
            tvStatus.text = "采集失败"
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(
                null, ResHelper.getDrawable(this, R.drawable.ic_error), null, null
            )
            tvSure.visibility = View.INVISIBLE
        }
    }

    /**
     * Only the first call builds the dialog; later calls show the same instance again.
     */
    private fun showProgress() {
        if (mDialogProgress == null) {
            mDialogProgress = CustomProgressDialog(this)
            mDialogProgress?.setMessageText("正在同步,请稍后...")
            mDialogProgress?.setCanceledOnTouchOutside(false)
        }
        mDialogProgress?.show()
    }

    /**
     * isSyn selects the positive action: true re-encodes mCurBit and starts the avatar upload,
     * false only shows the tips sheet. The negative button in both cases returns RESULT_OK with
     * the current intent, so extras such as isCollect still reach the caller.
     */
    private fun showConfirmDialog(alertText: String, isSyn: Boolean) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(alertText)
        builder.setNegativeButton("在想想") { dialog, _ ->
            dialog.dismiss()
            setResult(RESULT_OK, intent)
            onBackPressed()
        }
        builder.setPositiveButton("确定") { d, _ ->
            if (isSyn) {
                val encodeToString = encodeBitmapToBase64(mCurBit)
                uploadFace(encodeToString)
            } else {
                showBottomSheet()
            }
            d.dismiss()
        }
        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }

    /**
     * Consent is remembered under "protocol_face" in a preference store of the same name. Once
     * stored, the dialog is skipped and only the tips sheet appears.
     */
    private fun showProtocolDialog() {
        val spFace = SPUtils.getInstance("protocol_face")
        val show = spFace.getBoolean("protocol_face")
        if (show) {
            showBottomSheet()
            return
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle("欢迎使用" + AppUtils.getAppName() + "!")
        val view = LayoutInflater.from(this)
            .inflate(R.layout.layout_protocol_face, null)
        val tvFaceAgreement = view.findViewById<TextView>(R.id.tvFaceAgreement)
        val color = ThemeManager.getInstance().getThemeColor()
        tvFaceAgreement.setTextColor(color)
        tvFaceAgreement.setOnClickListener {
            val intent = Intent(this, PrivacyPolicyActivity::class.java)
            intent.putExtra("type", 774)
            startActivity(intent)
        }
        builder.setView(view)
        builder.setNegativeButton("不同意") { _, _ ->
            onBackPressed()
        }
        // Agreeing stores consent, asks the presenter to match personId, then shows the tips
        // sheet.
        builder.setPositiveButton("同意") { dialog, _ ->
            spFace.put("protocol_face", true)
            mPresenter.matchStudent(personId)
            showBottomSheet()
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The dialog cannot be cancelled, so back is handled here by leaving the screen; returning
        // false leaves the event unconsumed.
        dialog.setOnKeyListener { _, _, event ->
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed()
            }
            false
        }
        dialog.show()
    }

    /**
     * Builds a new sheet on every call; the iv_put view inside it dismisses it.
     */
    private fun showBottomSheet() {
        val mBottomSheetDialog = BottomSheetDialog(this)
        val view1 = LayoutInflater.from(this).inflate(R.layout.dialog_face_bottom, null)
        view1.findViewById<View>(R.id.iv_put).setOnClickListener { mBottomSheetDialog.dismiss() }
        mBottomSheetDialog.setContentView(view1)
        mBottomSheetDialog.show()
    }

    /**
     * 旋转并缩放位图，可选镜像
     */
    private fun rotateAndScale(
        bitmap: Bitmap,
        rotateDegree: Float,
        scaleRatio: Float,
        isMirror: Boolean
    ): Bitmap {
        // Rotation is applied first and scaling second, and a negative x scale mirrors
        // horizontally. For example, a 1920x1080 image rotated 90 degrees with scale 0.5 comes out
        // 540x960.
        val matrix = Matrix()
        matrix.postRotate(rotateDegree)
        if (isMirror) {
            matrix.postScale(-scaleRatio, scaleRatio)
        } else {
            matrix.postScale(scaleRatio, scaleRatio)
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
    }

    /**
     * 按裁剪框裁剪拍摄到的图片
     */
    private fun cropBitmap(srcBit: Bitmap): Bitmap {
        // The crop is a square whose side is the frame width, capped at the source width. The left
        // edge is moved from screen coordinates into the surface's coordinates and clamped at 0,
        // the top is used as is, and the height is capped at the rows left below the top. Example:
        // frame left 100, width 800, top 300, surface left 0, bitmap 1080x1440 gives a crop at x
        // 100, y 300, size 800x800.
        val cropRect = getCropRect()
        val surfaceViewRect = Rect()
        findViewById<View>(R.id.surfaceView).getGlobalVisibleRect(surfaceViewRect)
        val size = min(cropRect.width(), srcBit.width)
        return Bitmap.createBitmap(
            srcBit,
            max(cropRect.left - surfaceViewRect.left, 0),
            cropRect.top,
            size,
            min(size, srcBit.height - cropRect.top)
        )
    }

    /**
     * Views are matched by identity against the layout's synthetic properties.
     */
    override fun processClick(v: View) {
        when {
            v === ivClose -> onBackPressed()
            v === ivTip -> showBottomSheet()
            // Restores the live-preview layout and clears takePhoto so auto-capture can fire
            // again.
            v === tvReTake -> {
                groupTop.visibility = View.VISIBLE
                groupTaked.visibility = View.INVISIBLE
                camera?.restartPreview()
                groupOption.visibility = View.VISIBLE
                tvTip.visibility = View.VISIBLE
                tvStatus.visibility = View.INVISIBLE
                takePhoto = false
            }
            v === tvSure -> {
                submitCapture()
            }
            // The flash only toggles between OFF and TORCH.
            v === ivFlash -> {
                isFlashOn =
                    if (isFlashOn == CameraController.FlashMode.OFF) CameraController.FlashMode.TORCH else CameraController.FlashMode.OFF
                camera?.setFlashMode(isFlashOn)
            }
            v === ivSwitch -> camera?.switchCamera()
            v === ivTake -> takePhoto()
        }
    }

    /**
     * Shared by the shutter button and auto-capture; the image arrives later in onPhotoTaken.
     */
    private fun takePhoto() {
        camera?.takePicture()
    }

    /**
     * 注册相机回调：人脸位置提示与拍照结果处理
     */
    private fun bindPreviewCallback() {
        // Preview frames are ignored; only face rectangles and the final photo are used.
        camera?.setPreviewCallback(object : CameraController.Callback {
            override fun onPreviewFrame(data: ByteArray?) {
            }

            // An empty list shows the placement prompt. Only the first face is evaluated.
            override fun onFacesDetected(faces: ArrayList<RectF>) {
                if (faces.isEmpty()) {
                    findViewById<AppCompatTextView>(R.id.tvTip).text = "请将人脸置入框内!"
                }
                faces.firstOrNull()?.let { face ->
                    val cropRect = getCropRect()
                    // The face rectangle must lie entirely within the crop frame, compared in the
                    // coordinates the controller reports.
                    if (cropRect.contains(
                            face.left.toInt(), face.top.toInt(),
                            face.right.toInt(), face.bottom.toInt()
                        )
                    ) {
                        // Size is judged against the frame width. With a 600 px frame, a face
                        // narrower than 150 asks to come closer, one wider than 400 asks to move
                        // back, and anything between triggers capture.
                        if (face.width() < cropRect.width() / 4) {
                            findViewById<AppCompatTextView>(R.id.tvTip).text = "请靠近一点!"
                        } else if (face.width() > cropRect.width() * 2 / 3) {
                            findViewById<AppCompatTextView>(R.id.tvTip).text = "请离远一点!"
                        } else {
                            findViewById<AppCompatTextView>(R.id.tvTip).text = "拿起手机，不要眨眼!"
                            // The flag stays set after shooting, so later frames update the hint
                            // but do not shoot again until a retake or a failed match.
                            if (!takePhoto) {
                                takePhoto = true
                                takePhoto()
                            }
                        }
                    } else {
                        findViewById<AppCompatTextView>(R.id.tvTip).text = "请将人脸置入框内!"
                    }
                }
            }

            // A null result is dropped without resetting takePhoto.
            override fun onPhotoTaken(data: ByteArray?) {
                if (data == null) return
                handleCapturedBytes(data)
            }
        })
    }

    /**
     * 处理拍摄得到的字节数据，完成旋转、裁剪与UI切换
     */
    private fun handleCapturedBytes(data: ByteArray) {
        // If decoding fails the method returns and the preview layout stays as it was.
        val bm = BitmapFactory.decodeByteArray(data, 0, data.size) ?: return
        Log.e("config", "=====>${bm.getConfig()}--${bm.getConfig().name}")
        // The back camera rotates by its orientation and the front camera by the negative of it.
        // Without a controller the rotation is 0.
        val rotate = camera?.let {
            if (it.getFacing() == android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK) {
                it.getOrientation().toFloat()
            } else {
                -it.getOrientation().toFloat()
            }
        } ?: 0f
        // Scales so the bitmap's shorter side matches the view's shorter side. A 1080x1920 view
        // and a 1280x960 image give 1080/960 = 1.125.
        val scale = min(surfaceView.width, surfaceView.height).toFloat() / min(bm.width, bm.height)
        // Front-camera shots are also mirrored.
        val rotateBitmap = rotateAndScale(bm, rotate, scale, camera?.getFacing() == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT)
        Log.e("config", "=====>${rotateBitmap.getConfig()}--${rotateBitmap.getConfig()?.name}")
        // The cropped result becomes the image that every later submit or upload path reads.
        mCurBit = cropBitmap(rotateBitmap)
        Log.e("config", "=====>${mCurBit?.getConfig()}--${mCurBit?.getConfig()?.name}")
        groupTop.visibility = View.INVISIBLE
        groupTaked.visibility = View.VISIBLE
        groupOption.visibility = View.INVISIBLE
        tvTip.visibility = View.INVISIBLE
    }

    /**
     * Returns an empty string for a null bitmap or when compression throws. JPEG quality is 90,
     * and Base64.DEFAULT inserts line breaks in the output.
     */
    private fun encodeBitmapToBase64(bitmap: Bitmap?): String {
        var result = ""
        var baos: ByteArrayOutputStream? = null
        try {
            if (bitmap != null) {
                baos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos)
                baos.flush()
                baos.close()
                val bitmapBytes = baos.toByteArray()
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                baos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Releases the camera and disposes any pending avatar upload so its callbacks do not run after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        camera?.release()
        mUploadSbp?.dispose()
    }

    /**
     * 获取裁剪框区域
     */
    private fun getCropRect(): Rect {
        // The frame rectangle as reported by cropView, used for both the face hints and the crop.
        return cropView.cropRect
    }

    /**
     * The mode flags decide whether the capture is recognized or registered.
     */
    private fun submitCapture() {
        if (isSearch || isExchange) {
            uploadBytes()
        } else {
            submitFaceBase64()
        }
    }

    /**
     * Sends full-quality JPEG bytes; if mCurBit is null the array is empty.
     */
    private fun uploadBytes() {
        val baos = ByteArrayOutputStream()
        mCurBit?.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val bytes = baos.toByteArray()
        mPresenter.recognizeFace(bytes)
        baos.close()
    }

    /**
     * The byte argument is a one-element array; the image itself travels as the Base64 string.
     */
    private fun submitFaceBase64() {
        val byteData = byteArrayOf(0)
        val base64String = encodeBitmapToBase64(mCurBit)
        mPresenter.uploadFaceInfo(byteData, base64String, personId)
    }

    /**
     * School and class are filled in only when the presenter holds a user. A returned filePath is
     * prefixed with the web file URL and passed to uploadHeadImage, and showUploadPath later
     * dismisses the dialog. Any other outcome, including an error, just dismisses it. The
     * subscription is kept so onDestroy can dispose it.
     */
    private fun uploadFace(headBase64Code: String) {
        showProgress()
        val request = UploadBean()
        Commons.getInstance().getUserBean()
        val user = mPresenter.user
        if (user != null) {
            request.schoolId = user.orgId
            request.classId = user.classId
        }
        request.attachType = 3
        request.fileExten = ".jpg"
        request.fileBaseString = headBase64Code
        mUploadSbp = MediaUploader.requestUpload(request)
            .compose(SchedulerUtils.ioToMain())
            .subscribe({
                if (it.isSuccessful) {
                    val path: UploadResponse? = it.target
                    val filePath = path?.filePath
                    if (filePath != null) {
                        mPresenter.uploadHeadImage(
                            ServerUrls.getWebFileUrl() + filePath,
                            personId
                        )
                    } else {
                        mDialogProgress?.dismiss()
                    }
                } else {
                    mDialogProgress?.dismiss()
                }
            }, {
                mDialogProgress?.dismiss()
            })
    }
}
