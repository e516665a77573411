/*
 * Shows a class's student accounts between a header tip and a footer QR code, and exports the same
 * content as one long JPEG that is then shared. handleIntent drops divider entries, and initView
 * sorts the rest by name and builds the adapter with the header and footer. The export menu item
 * shows a progress dialog and starts a background thread. That thread renders the header, one row
 * per student and the footer to bitmaps, stacks them and saves the file to a cache directory. It
 * then posts the path to a main-looper handler, which shares the file and dismisses the dialog.
 * Export needs mAdapter to be set, because row rendering uses its phone formatter.
 */
package com.albevik.manage.ui.student

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.banzhi.lib.utils.ImageUtils
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.SizeUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.StudentEntity
import com.albevik.base.widget.CustomProgressDialog
import com.albevik.manage.R
import com.albevik.manage.adapter.AccountNumberAdapter

import java.io.File

import app.util.FileShare
import app.util.QrCodeUtils

/**
 * @描述 账号信息
 **/
@Route(path = "/manage/AccountNumberActivity")
class AccountNumberActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>(){

    /**
     * Used only to look up the class name for the export file name; it may be null.
     */
    var classId: String? = null

    lateinit var mAdapter: AccountNumberAdapter

    /**
     * Created on the first export and reused after that.
     */
    private var progressDialog: CustomProgressDialog? = null

    /**
     * Holds only non-divider students, so the order numbers 1..n in the export count real students
     * only.
     */
    val students: MutableList<StudentEntity> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_account_number
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (intent != null) {
            classId = intent.getStringExtra("classId")
            val studentEntities = intent.getParcelableArrayListExtra<StudentEntity>("students")
            if (studentEntities != null) {
                for (student in studentEntities) {
                    if (!student.isDivider) {
                        students.add(student)
                    }
                }
            }
        }
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The toolbar is taken from this screen's own layout and installed as the action bar; its
        // title is cleared so only the icons show.
        mToolbar = findView(R.id.toolbar)
        setSupportActionBar(mToolbar)
        mToolbar?.title = null
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        // Sorts by name; compareBy puts students with a null name first.
        if (students.size > 1) {
            students.sortWith(compareBy<StudentEntity> { it.name })
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        mAdapter = AccountNumberAdapter(students)
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter.addHeadView(createHeaderView())
        mAdapter.addFootView(createFooterView())
        recyclerView.adapter = mAdapter
    }

    override fun initData() {
    }

    override fun processClick(v: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mToolbar?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun hasToolbarLayout(): Boolean {
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_create, menu)
        // Reuses the create menu but swaps its icon for the export icon.
        menu?.findItem(R.id.menu_create)?.setIcon(R.drawable.icon_account_export)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item starts an export, since the item id is not checked.
        startExport()
        return super.onOptionsItemSelected(item)
    }


    /**
     * Uses the app's external cache when external storage is mounted, and the internal cache
     * otherwise.
     */
    private fun getExportDir(): File? {
        //目录
        return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            externalCacheDir
        } else cacheDir //无外部存储
    }

    private fun startExport() {
        showProgressDialog()
        // Rendering and saving run off the main thread, and the result reaches the UI only through
        // handler.
        val exportThread = Thread {
            try {
                // The export uses the on-screen list's current width, so its pictures match the
                // width the user sees.
                val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
                val renderListView = renderListBitmap(this@AccountNumberActivity,recyclerView,students)
                val exportFile = createExportFile()
                ImageUtils.save(renderListView, exportFile, Bitmap.CompressFormat.JPEG)
                // Keeps the progress dialog on screen for at least 1.5 s after the file is saved.
                Thread.sleep(1500)
                val message = handler.obtainMessage()
                message.obj = exportFile.absolutePath
                handler.sendMessage(message)

            } catch (e: InterruptedException) {
                e.printStackTrace()
                LogUtils.e(e.message)
            }
        }

        exportThread.start()

    }

    private fun createFooterView(): View {
        val footView =
            LayoutInflater.from(this).inflate(R.layout.layout_account_number_bottom, findViewById(R.id.recyclerView), false)
        // A new QR bitmap is built for every footer, both for the list and for each export.
        val bitmap = createQrCodeBitmap()
        val qrCodeView = footView.findViewById<AppCompatImageView>(R.id.ivQrcode)
        qrCodeView.setImageBitmap(bitmap)
        return footView
    }

    private fun createHeaderView(): View {
        val headView =
            LayoutInflater.from(this).inflate(R.layout.layout_account_number_head, findViewById(R.id.recyclerView), false)
        val textTipView = headView.findViewById<AppCompatTextView>(R.id.tvTip)
        // The tip is an HTML string resource, so its markup is rendered as styled text.
        textTipView.text = Html.fromHtml(resources.getString(R.string.text_account_number))
        return headView
    }

    private fun createExportFile(): File {
        val classOrgEntity = Commons.getInstance().getOrgEntityById(classId)
        var fileName = classOrgEntity?.name
        // Falls back to the current time in milliseconds when the class is unknown or unnamed;
        // otherwise a class named X gets X plus a fixed suffix, then .jpg.
        fileName = if (fileName.isNullOrEmpty()) System.currentTimeMillis()
            .toString() else "${fileName}家长账号信息"
        return File(getExportDir(), "${fileName}.jpg")
    }

    private fun createQrCodeBitmap(): Bitmap? {
        val content: String = getString(R.string.download_path)
        // The download link string is encoded into a square 96 dp code, converted to pixels.
        val size = SizeUtils.dp2px(96f)
        val logoDrawable = resources.getDrawable(R.mipmap.icon_logo_parent)
        return QrCodeUtils.createQrCode(
            content,
            size,
            "UTF-8",
            "H",
            "1",
            Color.BLACK,
            Color.WHITE,
            null,
            logoDrawable.toBitmap(),
            0.2f
        )
    }


    /**
     * Each piece is measured at the list width with an unspecified height, laid out at its
     * measured height and captured from its drawing cache, and the heights are summed into the
     * canvas height.
     */
    @SuppressLint("InflateParams")
    private fun renderListBitmap(context: Activity, recyclerView: View, mList: List<StudentEntity>):Bitmap {
        val maxWidth = recyclerView.width
        var maxHeight = 0
        val bitmaps: MutableList<Bitmap> = ArrayList()
        //*****生成头部
        val headerView = createHeaderView()
        // A height spec of 0 means UNSPECIFIED with size 0, so the view takes its natural height.
        headerView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY), 0)
        headerView.layout(0, 0, maxWidth, headerView.measuredHeight)
        headerView.isDrawingCacheEnabled = true
        headerView.buildDrawingCache()
        bitmaps.add(headerView.drawingCache)
        maxHeight += headerView.measuredHeight

        //*****生成列表
        mList.forEachIndexed{index, _ ->
            val student = mList[index]
            val childView =
                LayoutInflater.from(context).inflate(
                    R.layout.item_account_number,
                    null
                )
            val viewOrder = childView.findViewById<AppCompatTextView>(R.id.tvOrder)
            // Order numbers start at 1, so the third student shows 3.
            viewOrder.text = "${(index + 1)}"
            val viewName = childView.findViewById<AppCompatTextView>(R.id.tvName)
            viewName.text = student.name
            val viewAccountNumber = childView.findViewById<AppCompatTextView>(R.id.tvAccountNumber)
            viewAccountNumber.text = student.patriarchAccountNumber
            val viewPhone = childView.findViewById<AppCompatTextView>(R.id.tvPhone)
            // Formats the phone through the adapter, so mAdapter must already exist when export
            // runs.
            viewPhone.text = mAdapter.formatPhoneNumber(student.patriarchPhoneNumber)
            childView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY), 0)
            childView.layout(0, 0, maxWidth, childView.measuredHeight)
            childView.isDrawingCacheEnabled = true
            childView.buildDrawingCache()
            bitmaps.add(childView.drawingCache)
            maxHeight += childView.measuredHeight
        }

        //*****生成尾部
        val footerView = createFooterView()
        footerView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY), 0)
        footerView.layout(0, 0, maxWidth, footerView.measuredHeight)
        footerView.isDrawingCacheEnabled = true
        footerView.buildDrawingCache()
        bitmaps.add(footerView.drawingCache)
        maxHeight += footerView.measuredHeight
        //*****生成长图
        val bitmap: Bitmap =
            Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(bitmap)
        // The background colour fills any gaps or transparent parts of the pieces.
        canvas.drawColor(ContextCompat.getColor(context,R.color.color_f2))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        var top = 0f
        for (b in bitmaps) {
            canvas.drawBitmap(b, 0f, top, paint)
            // Pieces are stacked top to bottom in the order they were added (header, rows,
            // footer), and each is recycled right after it is drawn.
            top += b.height.toFloat()
            //释放内存
            b.recycle()
        }
        return bitmap
    }

    /**
     * 显示等待提示框
     */
    fun showProgressDialog() {
        // Built only once, so repeated exports reuse the same dialog and message.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog(this)
            progressDialog?.setMessageText("正在生成,请稍后...")
        }
        progressDialog?.show()
    }


    /**
     * Bound to the main looper so sharing and dismissing run on the UI thread; msg.obj carries the
     * saved file's absolute path.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            FileShare.shareFile(this@AccountNumberActivity, File(msg.obj as String))
            progressDialog?.dismiss()
        }
    }


}
