/*
 * Downloads a file from a URL handed over in the bind intent and passes the progress to one
 * registered listener. onBind starts a Retrofit download through ProgressObserver into the app's
 * external Downloads folder and returns a DownloadBinder, so a client can call
 * setOnProgressListener. Any updates that arrive before a listener is set are dropped. A second
 * path polls DownloadManager by downloadId in postProgress and sends the figures to handler, which
 * turns bytes into a percentage. onUnbind stops the polling, and onDestroy removes the
 * DownloadManager entry and disposes the Retrofit subscription.
 */
package com.albevik.base.service

import app.util.ServerUrls
import android.app.DownloadManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.os.Binder
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.util.Log
import com.banzhi.lib.utils.ToastUtils
import app.download.DownloadApi
import app.download.ProgressObserver
import io.reactivex.disposables.Disposable
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.rx.SchedulerUtils
import java.io.File
import java.util.concurrent.ScheduledExecutorService

class DownloadService : Service() {
    companion object {
        /**
         * Intent extra key that onBind reads to get the download URL.
         */
        val urlKey = "download_url"
    }

    private val tag = DownloadService::class.java.simpleName
    private val prefsName = DownloadService::class.java.simpleName
    /**
     * Message code set by postProgress; handleMessage ignores any other code.
     */
    private val messageWhat = 1801 - 6
    private var prefs: SharedPreferences? = null

    private var executor: ScheduledExecutorService? = null
    private var downloadManager: DownloadManager? = null

    private var receiver: BroadcastReceiver? = null
    /**
     * DownloadManager id that postProgress polls and onDestroy removes; starts at 0.
     */
    private var downloadId: Long = 0

    private var url: String? = null

    /**
     * The null token clears every pending message and callback on handler, so no queued progress
     * reaches the listener after this.
     */
    fun stopTimer() {
        if (executor?.isShutdown == false) executor?.shutdown()
        handler.removeCallbacksAndMessages(null)
    }

    private var progressListener: ProgressListener? = null

    private var disposable: Disposable? = null

    fun startDownload(url: String) {
        downloadApk(url)
    }

    /**
     * The saved name is the text after the last slash, e.g. "files/app.apk" becomes "app.apk";
     * with no slash, lastIndexOf gives -1 and the whole string is kept.
     */
    fun downloadApk(path: String) {
        //下载地址
        val url = path
        // 下载后 保存的文件名
        val file = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), url.substring(url.lastIndexOf("/") + 1))
        // retrofit 下载
        Retrofit.Builder().baseUrl(ServerUrls.DEFAULT_BASE_PATH)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpClient.Builder().addInterceptor(HttpLoggingInterceptor()).build())
                .build()
                .create(DownloadApi::class.java)
                .downloadFile(url)
                .compose(SchedulerUtils.switchSchedulers())
                .subscribe(object : ProgressObserver(file.absolutePath) {
                    override fun onSubscribed(disposable: Disposable?) {
                        // Kept so onDestroy can cancel the transfer.
                        this@DownloadService.disposable = disposable
                    }

                    override fun onFailure(errorMsg: String?) {
                        Handler().post { ToastUtils.showShort("下载失败") }
                    }

                    // Time of the last forwarded update in milliseconds; starting at 0 lets the
                    // first call through.
                    private var lastUpdate = 0L

                    override fun onProgress(bytesRead: Long, contentLength: Long, progress: Float, done: Boolean, filePath: String?) {
                        val now = System.currentTimeMillis()
                        // Throttles to one update per 2000 ms but always passes the final one,
                        // e.g. calls at t, t+1500, t+2100 forward the first and third.
                        if (now - lastUpdate > 2000 || done || progress == 100F) {
                            lastUpdate = now
                            progressListener?.onProgress(progress, filePath)
                        }
                    }

                })
    }

    private val progressDelay = 2
    /**
     * Runs a single status poll when posted.
     */
    private val progressRunnable = Runnable {
        Log.e(tag, "progressRunnable")
        postProgress()
    }

    private var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            Log.e(tag, "handleMessage$downloadId")
            if (messageWhat == msg.what) {
                Log.e(tag, "handleMessage==>${msg.arg1}" + " " + msg.arg2)
                // arg1 is bytes so far and arg2 the total; a positive total avoids dividing by
                // zero, e.g. 512 of 2048 gives 25.0, and the path is null on this route.
                if (msg.arg1 >= 0 && msg.arg2 > 0) progressListener?.onProgress(msg.arg1 * 100f / msg.arg2, null)
            }
        }
    }

    /**
     * Returns [bytes so far, total bytes, status]; if there is no manager or no row, it stays [-1,
     * -1, 0], which handleMessage skips.
     */
    fun queryDownloadStatus(downloadId: Long): IntArray {
        Log.e(tag, "getBytesAndStatus==>$downloadId")
        val bytesAndStatus = intArrayOf(-1, -1, 0)
        val query = DownloadManager.Query().setFilterById(downloadId)
        var c: Cursor? = null
        try {
            c = downloadManager?.query(query)
            if (c != null && c.moveToFirst()) {
                // 已经下载文件大小
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                // 下载文件的总大小
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                // 下载状态
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
            }
        } finally {
            // The finally block closes the cursor even when getColumnIndexOrThrow throws.
            if (c != null) {
                c.close()
            }
        }
        return bytesAndStatus
    }

    /**
     * Clearing the field after unregistering makes a second call do nothing.
     */
    fun unregisterDownloadReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver)
            receiver = null
        }
    }

    fun postProgress() {
        val bytesAndStatus = queryDownloadStatus(downloadId)
        // Packs bytes and total into arg1/arg2 and the status, boxed, into obj.
        handler.sendMessage(handler.obtainMessage(messageWhat, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]))

    }

    override fun onBind(intent: Intent): IBinder {
        // The download starts only when the extra is present.
        url = intent.getStringExtra(urlKey)
        Log.e(tag, "Apk下载路径传递成功：${this.url}")
        url?.apply {
            startDownload(this)
        }

        return DownloadBinder()
    }

    override fun onCreate() {
        super.onCreate()
        prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e(tag, "onDestroy")
        unregisterDownloadReceiver()
        releaseResources()
        // Removes the DownloadManager entry for downloadId.
        downloadManager?.remove(downloadId)
        // Stops the Retrofit download if it is still running, so observer callbacks end.
        disposable?.apply { if (!isDisposed) dispose() }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Polling stops when a client unbinds.
        stopTimer()
        return super.onUnbind(intent)
    }

    fun releaseResources() {

    }

    interface ProgressListener {
        /**
         * progress runs from 0 to 100; path is null when it comes from DownloadManager polling.
         */
        fun onProgress(progress: Float, path: String?)
    }

    fun setOnProgressListener(onProgressListener: ProgressListener) {
        this.progressListener = onProgressListener
    }

    inner class DownloadBinder : Binder() {
        fun getService(): DownloadService {
            // Gives a bound client in the same process a direct reference to the service.
            return this@DownloadService
        }
    }
}
