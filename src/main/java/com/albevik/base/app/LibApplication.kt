/*
 * Sets up the app's shared services at startup on top of the base App framework. Overridden hooks
 * supply framework settings: RxHttp off, the base URL, crash capture on and a crash directory.
 * init wires routing, context holders, the album picker, permissions, ffmpeg and the video
 * recorder. onCreate then builds the shared Retrofit client from getBaseUrl and installs a global
 * RxJava error handler that only logs.
 */
package com.albevik.base.app

import android.app.Activity
import android.os.Environment
import android.util.Log
import appinfo.AppInfoInterceptor
import com.banzhi.lib.application.App
import com.banzhi.lib.utils.CrashUtils
import com.banzhi.lib.utils.SDCardUtils
import com.banzhi.lib.utils.Utils
import com.banzhi.permission_kt.AndPermisstion
import com.mabeijianxi.smallvideorecord2.JianXiCamera
import drawable.AppContextHolder
import app.interceptor.HeaderInterceptor
import app.interceptor.NetworkCheckInterceptor
import app.interceptor.TokenInterceptor
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import listener.CrashListener
import app.network.RetrofitClient
import router.RouterHelper
import app.util.AppContext
import app.util.CacheManager
import app.util.GlideImageLoader
import app.util.ServerUrls

open class LibApplication : App() {
    companion object {
        // 获取当前Activity实例
        val currentActivity: Activity?
            get() = App.currentActivitly

        fun finishAllActivities() {
            App.removeAll()
        }

        private fun logRxError(e: Throwable?) {
            // 记录 RxJava 全局错误日志
            Log.e("RxJavaPlugins", "RxJavaPlugins error: ${e?.message}")
        }
    }

    /**
     * 初始化video-recorder
     */
    fun initVideoRecorder() { // 设置拍摄视频缓存路径
        // Uses the app-specific external "Media" folder when storage is mounted, otherwise
        // internal filesDir.
        var mediaPath: File?
        if ("mounted" == Environment.getExternalStorageState()) {
            mediaPath = getExternalFilesDir("Media")
        } else {
            mediaPath = filesDir
        }
        // getExternalFilesDir can return null even when mounted, so this falls back to filesDir
        // again.
        JianXiCamera.setVideoCachePath(
            if (mediaPath != null) (mediaPath.absolutePath) else (this
                .filesDir.absolutePath)
        )

        // 初始化拍摄SDK，必须
        JianXiCamera.initialize(
            true,
            externalCacheDir.toString() + File.separator + "ffmpeg" + File.separator
        )
    }

    /**
     * Networking is configured through RetrofitClient in onCreate instead.
     */
    override fun openRxHttp(): Boolean {
        return false
    }

    override fun getBaseUrl(): String? {
        return ServerUrls.getBaseUrl()
    }

    override fun getCrashDir(): String? {
        // Registering the crash proxy happens as a side effect each time the framework asks for
        // the crash directory.
        CrashUtils.initHandleCrashProxy(CrashListener(this.applicationContext))
        var path: String? = ""
        // Prefers crash/ under the external cache dir; if building that path throws, uses a folder
        // under the SD card path named after the package.
        try {
            path = externalCacheDir
                .toString() + File.separator + "crash" + File.separator
        } catch (e: Exception) {
            e.printStackTrace()
            path = ((SDCardUtils.getSDCardPath() + packageName)
                    + File.separator + "crach")
        }
        return path
    }

    override fun openCrash(): Boolean {
        return true
    }

    override fun init() {
        // Router logging and debug flags are set before RouterHelper.init.
        RouterHelper.enableLog()
        RouterHelper.enableDebug()
        RouterHelper.init(this)

        AppContextHolder.init(this)
        AppContext.init(applicationContext)
        Utils.init(applicationContext)
        CacheManager.init(this)

        // The album picker loads images through Glide and shows a Chinese locale.
        com.yanzhenjie.album.Album.initialize(
            com.yanzhenjie.album.AlbumConfig.newBuilder(this)
                .setAlbumLoader(GlideImageLoader())
                .setLocale(Locale.CHINA)
                .build()
        )
        AndPermisstion.init(this)
        //ffmpeg 打开日志
        RxFFmpegInvoke.getInstance().setDebug(true)
        // Runs last, after context holders and utilities are initialised.
        initVideoRecorder()
    }

    override fun onCreate() {
        super.onCreate()

        RetrofitClient.instance.setBaseUrl(
            baseUrl ?: ""
        ).build {
            retryOnConnectionFailure(true)
            addInterceptor(NetworkCheckInterceptor(applicationContext))
            addInterceptor(HeaderInterceptor())
            addInterceptor(TokenInterceptor())
            addInterceptor(AppInfoInterceptor(applicationContext))
            val interceptor: okhttp3.logging.HttpLoggingInterceptor = okhttp3.logging.HttpLoggingInterceptor()
            // Full request and response bodies are logged only in debuggable builds; release
            // builds log nothing.
            val debuggable = (applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
            interceptor.setLevel(
                if (debuggable) okhttp3.logging.HttpLoggingInterceptor.Level.BODY
                else okhttp3.logging.HttpLoggingInterceptor.Level.NONE
            )
            addInterceptor(interceptor)
            // A 100 MiB (1024 × 1024 × 100 = 104,857,600 bytes) HTTP cache lives in the external
            // cache dir and is skipped when that dir is unavailable.
            val cacheFile: File? = externalCacheDir
            if (cacheFile != null) {
                cache(okhttp3.Cache(cacheFile, 1024L * 1024 * 100))
            } //设置超时
            readTimeout(60L, TimeUnit.SECONDS)
            writeTimeout(60L, TimeUnit.SECONDS)
            connectTimeout(60L, TimeUnit.SECONDS)
        }

        // Receives RxJava errors that have no subscriber to deliver them to; without a handler
        // RxJava treats them as uncaught, so this logs the message instead.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler { throwable: Throwable? -> logRxError(throwable) }
    }


}
