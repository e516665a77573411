/*
 * Runs a camera code scanner and routes each decoded text to a screen that depends on the launch
 * mode and the kind of code. The text arrives from the scanner through resultCallback, or from an
 * album image that recognitionLocation decodes on a worker thread. Both paths end in
 * onScanQRCodeSuccess, which parses the text into a QRCodeBean and branches on code, codeType,
 * isBind and the user's role. handleIntent must set options, code and isBind before initView
 * copies options into the scanner's Symbol settings. onResume then attaches the callback and
 * starts scanning, and onPause stops it.
 */
package com.albevik.base.ui.scan

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Vibrator
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import cn.bertsir.zbar.QrConfig
import cn.bertsir.zbar.Qr.Symbol
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.permission_kt.AndPermisstion
import com.banzhi.permission_kt.PermissionCallback
import com.albevik.base.R
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.QRCodeBean
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.ui.scanLogin.ScanLoginActivity
import cn.bertsir.zbar.ScanCallback
import cn.bertsir.zbar.utils.QRUtils
import router.RouterHelper
import app.util.SessionCache
import app.util.ThemeManager
import com.yanzhenjie.album.Album
import kotlinx.android.synthetic.main.activity_code_capture.*
import java.io.File

@Route(path = "/base/CodeCaptureActivity")
class CodeCaptureActivity : BaseActivity<RqCodecaptureView, RqCodecapturePresenter, ViewDataBinding>(), RqCodecaptureView, SensorEventListener {


    /**
     * Gets "扫描" when the intent has extras but no "title" key. It stays null when there are no
     * extras at all.
     */
    var titleStr: String?=null

    /**
     * Set in initData. It excludes userType 3 from scan login and supplies the class and child ids
     * for binding.
     */
    private var userBean: UserBean? = null

    //判断是否是扫描绑定二维码
    var isBind:Boolean = false

    //设置亮度的最小值 根据需要修改
    val AUTOLIGHTMIN = 10f
    /**
     * Assigned only by getSensorManager, which initParm calls only when isAuto_light() is true.
     * getConfig turns auto light off, so with that config this stays null and the register and
     * unregister calls are skipped.
     */
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null

    private lateinit var soundPool: SoundPool
    /**
     * Finger spacing from the previous pinch event. Each zoom step compares the new spacing with
     * this value.
     */
    private var oldDist = 1f
    /**
     * The file is deleted after an album image decodes successfully.
     */
    private val cropTempPath: String ="${Environment.getExternalStorageDirectory().absolutePath}${File.separator}cropQr.jpg"
    /**
     * Late-initialised in handleIntent. initView, onTouchEvent and resultCallback read it, so
     * reading it before handleIntent throws.
     */
    private lateinit var options: QrConfig

    /**
     * Launch mode: RICHSCAN, EVALUATE or EXCHANGE. It stays null when the intent has no extras,
     * and then no branch of the when in onScanQRCodeSuccess matches.
     */
    var code:String?=null
    private fun bindQrcode(info: QRCodeBean) {
        // The caller already checks this role when isBind is set, so this guard only matters for
        // other callers.
        if (!ThemeManager.getInstance().isStudentOrParent()) {
            ToastUtils.showShort("二维码类型错误!")
            return
        }
        // Binding is for the parent app: the scanned code is bound to the child, the user's jZGLXX, in its classId.
        Commons.getInstance().getStudentFromId(userBean?.classId, userBean?.JZGLXX, BindQrcodeCallback(info,this))
    }
    /**
     * A dismiss failure is swallowed. Only the dialog most recently created by showProgressDialog
     * is dismissed.
     */
    private fun closeProgressDialog() {
        try {
            if (null != progressDialog)
                progressDialog!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private var progressDialog: AlertDialog? = null
    private var textDialog: TextView? = null
    /**
     * The same id is sent twice: once inside a Bundle stored under the key "studentId", and once
     * as a plain string extra.
     */
    private fun exchange(studentId: String) {
        val bundle = Bundle()
        bundle.putString("studentId", studentId)

        val postcard = RouterHelper.getInstance()
            .build("/exchange/ExchangeStudentTransactionRecordsActivity")

        postcard.withBundle("studentId", bundle)
            .withString("studentId", studentId)
            .navigation()
    }

    /**
     * Up to four images can be picked, but only the first one is decoded.
     */
    private fun fromAlbum() {
        Album.image(this)
            .multipleChoice()
            .selectCount(4)
            .onResult { result ->
                val path = result[0].path
                recognitionLocation(path)
            }
            .start()
    }

    /**
     * Shows either an error message or the raw scanned text when it could not be handled.
     */
    fun gotoResult(result: String) {
        val bundle = Bundle()
        bundle.putString("result", result)
        gotoActivity(ScanResultActivity::class.java, bundle)
    }

    private fun initOption() {
        options = getConfig()
    }

    /**
     * These are global Symbol fields rather than per-activity state, so they must be set before
     * the scanner starts in onResume. Screen size is measured here for the scanner.
     */
    private fun initParm() {
        Symbol.scanType = options.getScan_type()      //扫码种类
        Symbol.scanFormat = options.getCustombarcodeformat()    //识别格式
        Symbol.is_only_scan_center = options.isOnly_center()   //只识别中心区域
        Symbol.is_auto_zoom = options.isAuto_zoom()     //自动变焦
        Symbol.doubleEngine = options.isDouble_engine()    //双识别
        Symbol.looperScan = options.isLoop_scan()    //连续扫描
        Symbol.looperWaitTime = options.getLoop_wait_time()    //连扫间隔
        Symbol.screenWidth = QRUtils.getInstance().getScreenWidth(this)
        Symbol.screenHeight = QRUtils.getInstance().getScreenHeight(this)
        if (options.isAuto_light()) {
            getSensorManager()
        }
    }

    /**
     * The lookup reports through a callback, so navigation happens when the student arrives, not
     * when this returns.
     */
    private fun loadStudentInfo(qrCodeId: String) {
        Commons.getInstance().getStudentFromCodeId(qrCodeId) { student ->
            if(code == EVALUATE){
                // Reuses the launching intent, so the caller gets back its original extras plus
                // the three student fields. onBackPressed then closes this screen.
                val intent = intent
                intent.putExtra("studentId", student.id)
                intent.putExtra("studentName", student.name)
                intent.putExtra("classId", student.classId)
                setResult(Activity.RESULT_OK, intent)
                onBackPressed()
            }else if(code == EXCHANGE){
                exchange(student.id)
            }
            else {
                // Any mode other than EVALUATE or EXCHANGE, including a null code, stores the
                // student under "studentInfo" and opens ActiveScanActivity without extras.
                SessionCache.getInstance().put("studentInfo",student)
                val postcard = RouterHelper.getInstance()
                    .build("/evaluate/ActiveScanActivity")
                postcard.navigation()
            }
        }
    }

    /**
     * Every branch runs inside the try. If parsing or a branch throws, for example when a
     * new-format value has fewer than four parts in scanEvaluation, the raw text is shown through
     * gotoResult instead.
     */
    private fun onScanQRCodeSuccess(result: String) {
        vibrate() //震动
        try {
            Log.e(TAG, result)
            val info = QRCodeBean.objectFromData(result)

            when (code) {
                // In RICHSCAN mode codeType picks the target. Type 2 goes to scan login unless
                // userType is 3; a type 2 code from a userType 3 user falls through to the class
                // branch at the end. Types 3 to 5 are evaluation codes that students and parents scan. Type 1
                // is a student code.
                RICHSCAN -> if(info.codeType==QRCodeBean.CODE_LOGIN&&!(userBean?.userType==3)){

                    val bundle = Bundle()
                    bundle.putParcelable("codeBean",info)
                    gotoActivity(ScanLoginActivity::class.java,bundle)
                } else if(info.codeType==QRCodeBean.CODE_EVALUATE||info.codeType==QRCodeBean.CODE_ELECTIVE||info.codeType==QRCodeBean.CODE_SECOND_TO_LAST){
                    if (ThemeManager.getInstance().isStudentOrParent()) {
                        scanEvaluation(info)
                    } else {
                        gotoResult("二维码类型错误!")
                    }
                } else if(info.codeType==QRCodeBean.CODE_STUDNET) {
                    if (ThemeManager.getInstance().isStudentOrParent() && isBind) {
                        bindQrcode(info)
                    } else {
                        loadStudentInfo(info.getId())
                    }
                } else {
                    // A class code carries only cId and gId. The StudentEntity uses the class id
                    // as its own id, and its name is null when getOrgEntityById finds no org.
                    val classId = info.cId
                    val gradeId: String? = info.gId
                    val classInfo = Commons.getInstance().getOrgEntityById(classId)
                    SessionCache.getInstance().put("studentInfo", StudentEntity().apply { id = classId;name = classInfo?.name; this.classId = classId;this.gradeId = gradeId })

                    RouterHelper.getInstance()
                        .build("/evaluate/ActiveScanActivity")
                        .withString("classId", classId)

                        .withString("gradeId", gradeId)
                        .withBoolean("isEvaClass", true)
                        .navigation()
                }
                // EVALUATE mode (a teacher picking a student) rejects scans in the parent app. Only the teacher app goes on to look
                // up the student.
                EVALUATE -> if (ThemeManager.getInstance().isStudentOrParent()) {
                    gotoResult("二维码类型错误!")
                } else {
                    loadStudentInfo(info.getId())
                }
                EXCHANGE -> loadStudentInfo(info.getId())
            }

        } catch (e: Exception) {
            e.printStackTrace()
            gotoResult(result)
        } finally {
            // The posted runnable is empty, so the delay has no effect on the scan.
            Handler().postDelayed({
            }, 1000)
        }
    }

    /**
     * Decoding is tried in a fixed order: decodeQrCode, then decodeQrCodeFallback, then
     * decodeCode. The first non-empty result wins. cropTempPath is deleted only after a successful
     * decode. All three attempts run on the worker thread; only the handling of the outcome runs
     * inside runOnUiThread, on the main thread.
     */
    private fun recognitionLocation(imagePath: String) {
        // The hint view returned here is the one the loading text is written into.
        textDialog = showProgressDialog()
        textDialog?.setText("请稍后...")
        Thread(Runnable {
            try {
                if (TextUtils.isEmpty(imagePath)) {
                    runOnUiThread { Toast.makeText(applicationContext, "获取图片失败！", Toast.LENGTH_SHORT).show() }
                    return@Runnable
                }

                var result = QRUtils.getInstance().decodeQRcode(imagePath)
                if (TextUtils.isEmpty(result)) {
                    result = QRUtils.getInstance().decodeQRcodeByZxing(imagePath)
                }
                if (TextUtils.isEmpty(result)) {
                    result = QRUtils.getInstance().decodeBarcode(imagePath)
                }
                runOnUiThread {
                    if (!TextUtils.isEmpty(result)) {
                        closeProgressDialog()
                        onScanQRCodeSuccess(result)
                        // Runs after onScanQRCodeSuccess has started navigation.
                        QRUtils.getInstance().deleteFile(cropTempPath)
                    } else {
                        Toast.makeText(applicationContext, "识别失败！", Toast.LENGTH_SHORT).show()
                        closeProgressDialog()
                    }
                }
            } catch (e: Exception) {
                // An exception from any decoder is caught here. It shows the same failure
                // toast and closes the dialog.
                e.printStackTrace()
                runOnUiThread {
                    Toast.makeText(applicationContext, "识别异常！", Toast.LENGTH_SHORT).show()
                    closeProgressDialog()
                }
            }
        }).start()
    }

    /**
     * An empty id marks the new format, which packs its fields into value. For example, value
     * "a,b,c,d" gives codeId a, activeCode b, courseId c and objCode d. The old format takes
     * codeId from id and courseId from KCId.
     */
    private fun scanEvaluation(info: QRCodeBean) {
        LogUtils.e("scanEvaluation========>")
        if (!ThemeManager.getInstance().isStudentOrParent()) {
            ToastUtils.showShort("二维码类型错误!")
            return
        }
        // The second-to-last code type only forwards value and never reaches the format split
        // below.
        if (info.codeType == QRCodeBean.CODE_SECOND_TO_LAST) {
            RouterHelper.getInstance()
                .build("/base/ScanEvaluateSecondToLastActivity")
                .withString("value", info.value)
                .navigation()
        } else {

            val postcard = RouterHelper.getInstance()
                .build("/base/ScanEvaluateActivity")

            if (info.id.isNullOrEmpty()) {
                Log.e(
                    "scanEvaluation",
                    "新版二维码============"
                )
                val split = info.value.split(",")
                postcard
                    .withString("codeId", split[0])
                    .withString("courseId", split[2])
                    .withString("activeCode", split[1])
                    .withString("objCode", split[3])
                    .withBoolean("isNewCode", true)
            } else {
                Log.e(
                    "scanEvaluation",
                    "老版二维码============" + info.id + "," + info.KCId
                )
                postcard
                    .withString("codeId", info.id)
                    .withString("courseId", info.KCId)
            }
            // Both formats also carry isBind and codeType to ScanEvaluateActivity.
            postcard .withBoolean("isBind", isBind)
                .withInt("codeType", info.codeType)
                .navigation()
        }
    }


    /**
     * Builds a non-cancelable loading dialog, stores it in progressDialog so closeProgressDialog
     * can dismiss it, and returns the hint TextView.
     */
    private fun showProgressDialog(): TextView {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogStyle)
        builder.setCancelable(false)
        val view = View.inflate(this, R.layout.dialog_loading, null)
        builder.setView(view)
        val m_pbLoading = view.findViewById(R.id.pb_loading) as ProgressBar
        val m_tvHint = view.findViewById(R.id.tv_hint) as TextView

        // Tinting the indeterminate bar through a color state list needs API 23, so older devices
        // keep the default tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            m_pbLoading.indeterminateTintList = getColorStateList(R.color.dialog_pro_color)
        }

        progressDialog = builder.create()
        progressDialog?.show()
        return m_tvHint
    }

    /**
     * Vibrates for 200 ms on every handled result, whether it comes from the camera or from the
     * album.
     */
    private fun vibrate() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
    }

    /**
     * Loop scanning is on with a 5000 ms wait, so a camera result does not close the screen.
     * Sound, album, finger zoom and the double engine are on. Auto light, auto zoom and the zoom
     * slider are off.
     */
    fun getConfig(): QrConfig {
        return QrConfig.Builder()
            .setDesText("(识别二维码)")
            .setShowDes(false)
            .setShowLight(true)
            .setShowTitle(true)
            .setShowAlbum(true)
            .setCornerColor(-1)
            .setLineColor(-1)
            .setLineSpeed(2000)
            .setScanType(1)
            .setScanViewType(1)
            .setCustombarcodeformat(25)
            .setPlaySound(true)
            .setNeedCrop(true)
            .setIsOnlyCenter(true)
            .setTitleText("扫描二维码ScanActivity")
            .setTitleBackgroudColor(Color.BLUE)
            .setTitleTextColor(Color.BLACK)
            .setShowZoom(false)
            .setAutoZoom(false)
            .setFingerZoom(true)
            .setScreenOrientation(1)
            .setDoubleEngine(true)
            .setOpenAlbumText("选择要识别的图片")
            .setLooperScan(true)
            .setLooperWaitTime(5000)
            .setScanLineStyle(1)
            .setAutoLight(false)
            .setShowVibrator(true)
            .create()

    }

    override fun getLayoutId(): Int = R.layout.activity_code_capture

    /**
     * options is assigned on every call, with or without extras. initView reads it through initParm,
     * so it has to be set before then. code falls back to RICHSCAN when the extra is absent.
     */
    override fun handleIntent(intent: Intent?) {
        // initOption runs before the extras are read, so options is set even when the intent is
        // null.
        super.handleIntent(intent)
        initOption()
        intent?.run {
            extras?.run{
                // isBind defaults to false and code defaults to RICHSCAN, but only when extras
                // exist.
                isBind = getBoolean("isBind",false)
                titleStr = getString("title","扫描")
                code = getString("code",RICHSCAN)
            }

        }
    }

    /**
     * Takes a single snapshot of the user; later changes are not seen here.
     */
    override fun initData() {
        userBean = Commons.getInstance().userBean
    }

    override fun initListener() {

        mToolbar?.setNavigationOnClickListener {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle(titleStr)

        // Must come before the sound pool and view setup, and before onResume starts scanning,
        // because it fills the Symbol fields.
        initParm()
        soundPool=SoundPool(10,AudioManager.STREAM_SYSTEM, 5) //第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
        // resultCallback plays sample id 1, and this is the only sample loaded on this pool.
        soundPool.load(this, QrConfig.getDing_path(), 1)

        sv.setType(options.getScan_view_type())
        iv_flash.setOnClickListener(this)
        iv_album.setOnClickListener(this)
        iv_album.visibility = if (options.isShow_light()) View.VISIBLE else View.GONE
        iv_flash.visibility = if (options.isShow_light()) View.VISIBLE else View.GONE
        // This overwrites the album visibility set two lines above, so isShow_album() decides it.
        iv_album.visibility = if (options.isShow_album()) View.VISIBLE else View.GONE
        tv_des.visibility = if (options.isShow_des()) View.VISIBLE else View.GONE
        vsb_zoom.visibility = if (options.isShow_zoom()) View.VISIBLE else View.GONE
        tv_des.text = options.getDes_text()
        sv.setCornerColor(options.getCORNER_COLOR())
        sv.setLineSpeed(options.getLine_speed())
        sv.setLineColor(options.getLINE_COLOR())
        sv.setScanLineStyle(options.getLine_style())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setSeekBarColor(vsb_zoom, options.getCORNER_COLOR())
        }

        vsb_zoom.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Maps the slider to a zoom fraction, for example progress 50 gives 0.5f.
                // getConfig hides this slider.
                cp.setZoom(progress/100f)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

    }

    /**
     * Each camera result plays the sound and vibrates if enabled, turns the flash off, and hands
     * the text to onScanQRCodeSuccess. The screen finishes only when Symbol.looperScan is false,
     * and getConfig sets it to true.
     */
    private val resultCallback = ScanCallback { result->

        if (options.isPlay_sound()) {
            soundPool.play(1, 1f, 1f, 0, 0, 1f)
        }
        if (options.isShow_vibrator()) {
            QRUtils.getInstance().getVibrator(applicationContext)
        }

        cp?.setFlash(false)
        Log.e("TAG", result.content)
        onScanQRCodeSuccess(result.content)
        if (!Symbol.looperScan) {
            finish()
        }
    }
    /**
     * Turns the flash off and stops scanning before the sound pool created in initView is
     * released.
     */
    override fun onDestroy() {
        super.onDestroy()
        cp?.setFlash(false)
        cp?.stop()  //关闭摄像头
        soundPool.release()
    }


    /**
     * Scanning stops on every pause and restarts in onResume, which also reattaches the callback.
     */
    override fun onPause() {
        super.onPause()
        cp?.stop()  //关闭摄像头
        sensorManager?.unregisterListener(this, sensor); //解绑
    }

    override fun onResume() {
        super.onResume()
        cp?.setScanCallback(resultCallback)
        cp?.start()
        // Does nothing while sensorManager is null, either because auto light is off or because
        // onSensorChanged has cleared it.
        sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    fun getSensorManager() {
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // This holds whatever getDefaultSensor returns for the light type on this device.
        sensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_LIGHT)
    }


    /**
     * Below AUTOLIGHTMIN the flash is switched on once, and only if cp.isPreviewStart() is true. The listener
     * is then removed and both references are cleared. onResume's registerListener then does
     * nothing, so the flash is not toggled again.
     */
    override fun onSensorChanged(event: SensorEvent) {
        //values[0]:环境光照强度，这里我们只需要这个参数，更多参数请查看SensorEvent
        if (event.values[0] < AUTOLIGHTMIN) {
            if(cp.isPreviewStart()){
                cp.setFlash(true)
                sensorManager?.unregisterListener(this, sensor) //解绑
                sensor = null
                sensorManager = null
            }

        }
    }

    /**
     * Pinch zoom runs only when finger zoom is enabled. A second finger sets the baseline, and
     * each two-pointer move zooms one step toward the change in spacing. For example, spacing 100
     * then 120 zooms in and the baseline becomes 120. Equal spacing does nothing.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {

        if (options.isFinger_zoom()) {
            //双指缩放
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_POINTER_DOWN -> oldDist = QRUtils.getInstance().getFingerSpacing(event)
                MotionEvent.ACTION_MOVE -> if (2 == event.pointerCount) {
                    val newDist = QRUtils.getInstance().getFingerSpacing(event)
                    if (newDist > oldDist) {
                        cp.handleZoom(true)
                    } else if (newDist < oldDist) {
                        cp.handleZoom(false)
                    }
                    oldDist = newDist
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * The album opens only after the camera and storage permissions are granted. A denial does
     * nothing. The flash button calls the no-argument setFlash.
     */
    override fun processClick(v: View) {
        if (v === iv_album) {
            AndPermisstion.getInstance().newBuilder()
                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .setPurposeOfUse("在使用过程中，本应用需要访问存储权限,用于识别图片中的二维码。")
                .setShowTip(true)
                .request(object : PermissionCallback{
                    override fun onGranted() {
                        fromAlbum()
                    }

                    override fun onDenied(list: List<String>) {

                    }
                })

        } else if (v === iv_flash) {
            cp?.setFlash()
        }
    }
    /**
     * Tints both the thumb and the track with one color using SRC_ATOP, so the drawable's shape is
     * kept.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    fun setSeekBarColor(seekBar: SeekBar?, i: Int){
        seekBar?.thumb?.setColorFilter(i, PorterDuff.Mode.SRC_ATOP)
        seekBar?.progressDrawable?.setColorFilter(i, PorterDuff.Mode.SRC_ATOP)
    }


    /**
     * Required by SensorEventListener; accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

    }
    companion object {
        private const val TAG = "QRActivity"

        const val EXCHANGE = "EXCHANGE"
        const val EVALUATE = "EVALUATE"

        /**
         * "Scan" is the string value the code extra must carry for the general scan mode.
         */
        const val RICHSCAN = "Scan"
        const val REQUEST_IMAGE_GET = 0x1
        const val REQUEST_PHOTO_CUT = 0x2
        const val RESULT_CANCELED = 0x191
    }

}
