/*
 * Displays a PDF in a PDFView, loading it from a URL for normal users or from the app's assets in
 * tourist mode. handleIntent copies the extras into fields, and initView reads them, so initView
 * depends on handleIntent having run first. initView sets the toolbar titles, creates the progress
 * dialog and starts one of the two AsyncTasks. Each task opens an InputStream off the main thread
 * and returns null on failure. onPostExecute then runs on the main thread, dismisses the dialog
 * and feeds the stream to the viewer. In tourist mode there is no back icon; instead an options
 * menu item titled "退出" takes the user back.
 */
package com.albevik.growthcompass4.quarerix.ui.other

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.databinding.ViewDataBinding

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.banzhi.lib.utils.ToastUtils
import com.github.barteksc.pdfviewer.PDFView
import com.albevik.base.base.BaseActivity
import com.albevik.base.widget.CustomProgressDialog
import com.albevik.growthcompass4.grwothreport.R

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

@Route(path = "/quarerix/PdfActivity")
class PdfActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {
    /**
     * Holds a full URL when isTourist is false, or a path relative to the assets root when it is
     * true.
     */
    private var filePath: String? = null
    private var studentName: String? = null
    private var termName: String? = null
    private var termId: String? = null
    /**
     * Shown as the toolbar title; termName is shown as the subtitle.
     */
    private var activeName: String? = null
    private var classId: String? = null
    /**
     * Stays false when the extra is missing or the bundle is null, which selects the URL loader.
     */
    private var isTourist: Boolean = false
    /**
     * Created in initView before either task starts, and dismissed in each task's onPostExecute.
     */
    private var progressDialog: CustomProgressDialog? = null
    override fun initData() {

    }

    override fun getLayoutId() = R.layout.activity_pdf

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(activeName)
        setSubTitle(termName)
        // Tourists get no navigation icon; they leave through the menu item added in
        // onCreateOptionsMenu.
        if (!isTourist) {
            mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        }

        progressDialog = CustomProgressDialog(this)

        // The choice of task decides how filePath is read: as a URL, or as an asset name.
        if (!isTourist) {
            UrlPdfLoadTask().execute(filePath)
        } else {
            AssetPdfLoadTask().execute(filePath)
        }

    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        val bundle = intent!!.extras
        // Without extras, every field keeps its default of null or false.
        if (bundle != null) {
            activeName = bundle?.getString("activeName")
            studentName = bundle?.getString("studentName")
            filePath = bundle?.getString("path")
            termName = bundle?.getString("termName")
            termId = bundle?.getString("termId")
            classId = bundle?.getString("classId")
            isTourist = bundle.getBoolean("isTourist")
        }
    }

    override fun processClick(v: View) {

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu is inflated only for tourists, and the menu_commit item is relabelled as the
        // exit action.
        if (isTourist) {
            menuInflater.inflate(R.menu.menu_commit, menu)
            menu?.findItem(R.id.menu_commit)?.title = "退出"
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Any selected item goes back, not only the exit item.
        onBackPressed()

        return super.onOptionsItemSelected(item)
    }

    /**
     * Takes the URL as its first argument and returns the connection's input stream, or null if
     * the URL is malformed or the connection fails.
     */
    internal inner class UrlPdfLoadTask : AsyncTask<String, Void, InputStream?>() {
        override fun doInBackground(vararg strings: String): InputStream? {
            var inputStream: InputStream? = null
            try {
                val url = URL(strings[0])
                val urlConnection = url.openConnection() as HttpURLConnection
                // Reading inputStream performs the request; an HTTP error status throws
                // IOException here, which leads to a null result.
                inputStream = urlConnection.inputStream
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return inputStream
        }

        /**
         * Runs on the main thread; a null stream shows a "file does not exist" toast before the
         * viewer is set up.
         */
        override fun onPostExecute(inputStream: InputStream?) {
            super.onPostExecute(inputStream)
            if (inputStream == null) {
                ToastUtils.showShort("文件不存在!")
            }
            progressDialog?.dismiss()
            // Pages scroll vertically with swipe and double-tap zoom, start at page 0 and are
            // spaced 10 apart, with no annotations, password or scroll handle.
            findViewById<PDFView>(R.id.pdfView).fromStream(inputStream)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(10)
                .load()
        }

        override fun onProgressUpdate(vararg values: Void?) {
            super.onProgressUpdate(*values)
            progressDialog?.show()
        }
    }

    /**
     * Opens filePath from the APK assets; any exception is printed and null is returned.
     */
    internal inner class AssetPdfLoadTask : AsyncTask<String, Void, InputStream?>() {
        override fun doInBackground(vararg strings: String): InputStream? {
            return try {
                assets.open(strings[0])
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        override fun onPostExecute(inputStream: InputStream?) {
            super.onPostExecute(inputStream)
            if (inputStream == null) {
                ToastUtils.showShort("文件不存在!")
            }
            progressDialog?.dismiss()
            // Uses the same viewer settings as UrlPdfLoadTask, so any change to the display should
            // be made in both tasks.
            findViewById<PDFView>(R.id.pdfView).fromStream(inputStream)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(10)
                .load()
        }

        override fun onProgressUpdate(vararg values: Void?) {
            super.onProgressUpdate(*values)
            progressDialog?.show()
        }
    }
}
