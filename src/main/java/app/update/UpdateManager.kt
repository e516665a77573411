/*
 * Checks the installed versionCode against a server version and shows an update dialog. If the
 * user accepts, it shows a progress dialog and binds DownloadService. Once connected, a progress
 * listener updates that dialog and, at 100, starts the APK install, asking for install permission
 * on API 26+ first. progressDialog and bound are the state shared between these steps.
 * showProgressDialog runs before downloadApk, so the listener has a dialog to update.
 */
package app.update

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.webkit.MimeTypeMap

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider

import com.banzhi.lib.utils.SPUtils
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.permission_kt.AndPermisstion
import com.banzhi.permission_kt.PermissionCallback
import com.albevik.base.entity.request.VersionBean
import com.albevik.base.service.DownloadService

import java.io.File
import java.util.Locale

/**
 * 检查更新
 */
class UpdateManager(val context: Context) {
    private val tag = UpdateManager::class.java.simpleName
    private var progressDialog: ProgressDialog? = null

    /**
     * Holds the result of the last bindService call. It guards unbindDownloadService.
     */
    private var bound = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            (service as DownloadService.DownloadBinder).getService().run {
                val listener = object : DownloadService.ProgressListener {
                    override fun onProgress(progress: Float, path: String?) {
                        Log.e(tag, "下载进度：$progress}")
                        // Progress is truncated to fit the dialog's 0..100 range, e.g. 45.7f shows
                        // as 45.
                        progressDialog?.progress = progress.toInt()
                        // Installing and closing the dialog happen only on an exact 100.0f with a
                        // non-empty path. Any other value leaves the non-cancelable dialog open.
                        if (progress == 100.0f) {
                            if (!path.isNullOrEmpty()) {
                                installWithPermission(context, path)
                                progressDialog?.dismiss()
                                progressDialog = null
                            }
                        }
                    }
                }
                setOnProgressListener(listener)
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }

    }


    /**
     * BIND_AUTO_CREATE creates the service if it is not running. The URL goes in as an extra
     * unchanged, even when it is null.
     */
    fun downloadApk(apkUrl: String?) {
        bound = context.bindService(
            Intent(context, DownloadService::class.java).apply {
                putExtra(DownloadService.urlKey, apkUrl)
            }, connection, Context.BIND_AUTO_CREATE)
    }

    /**
     * 开启安装包权限
     */
    fun installWithPermission(context: Context, path: String) {
        // From API 26 the app must be allowed to install unknown apps. If it already may, the APK
        // opens at once; otherwise the permission is requested first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!context.packageManager.canRequestPackageInstalls()) {
                AndPermisstion.getInstance().newBuilder().permissions(Manifest.permission.REQUEST_INSTALL_PACKAGES).setShowTip(false)
                    .request(object : PermissionCallback {
                        override fun onGranted() {
                            openApkFile(context, path)
                        }

                        override fun onDenied(permissions: MutableList<String>) {
                            if (context is Activity) {
                                // If the user denies, an Activity context goes back and nothing is
                                // installed.
                                context.onBackPressed()
                            }
                        }

                    })
            } else {
                openApkFile(context, path)
            }
        } else {
            openApkFile(context, path)
        }
    }


    /**
     * Only showTip == true shows the toast, so null and false both stay silent. isCheckVersion is
     * passed on to lift the "don't remind" suppression.
     */
    fun checkVersion(bean: VersionBean, showTip: Boolean? = false, isCheckVersion: Boolean = false) {
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            val oldVersion = info.versionCode
            if (isNewerVersion(oldVersion, bean.versions)) {
                showUpdateDialog(bean.versions, bean.description, bean.appPath, bean.isMust, isCheckVersion)
            } else {
                if (showTip == true) {
                    ToastUtils.showShort("已是最新版本!")
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }


    /**
     * The Int is widened to Double for the compare. For example, installed 12 vs server 12.5
     * counts as newer, and 13 vs 12.5 does not.
     */
    fun isNewerVersion(oldVersion: Int, newVersion: Double): Boolean {
        return oldVersion < newVersion
    }


    /**
     * 获取mimeType
     *
     * @param file 需要解析的文件
     * @return 解析结果
     */
    fun getMimeType(file: File): String? {
        val fileName = file.name
        // With no dot, lastIndexOf gives -1, so the whole name is used as the extension. "app.APK"
        // becomes "apk" after lowercasing.
        val fileExt = fileName.substring(fileName.lastIndexOf(".") + 1)
        val fileExtLowerCase = fileExt.lowercase(Locale.getDefault())
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtLowerCase)
    }

    /**
     * APK下载进度框
     */
    fun showProgressDialog() {
        // An existing dialog is reused. It cannot be cancelled, so only the progress listener
        // dismisses it.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(context).apply {
                max = 100
                setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                setTitle("正在下载...")
            }
        }
        progressDialog?.show()
    }


    /**
     * 打开APK程序代码
     */
    fun openApkFile(context: Context, path: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val file = File(path)
            val uri = Uri.fromFile(file)
            val type = getMimeType(file)
            intent.setDataAndType(uri, type)
        } else {
            val file = File(path)
            // A missing file ends the method silently, and only on this branch.
            if (!file.exists()) {
                return
            }
            val uri = FileProvider.getUriForFile(context, context.applicationInfo.packageName + ".fileProvider", file)
            val type = context.contentResolver.getType(uri)
            intent.setDataAndType(uri, type)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(intent)
        // After the installer starts, an Activity context also goes back.
        if (context is Activity) {
            context.onBackPressed()
        }
    }

    fun unbindDownloadService() {
        // Unbinds only if bindService reported success.
        if (bound) {
            context.unbindService(connection)
        }
    }

    /**
     * 显示弹出对话框 版本检查
     */
    fun showUpdateDialog(version: Double, content: String, path: String, isMust: Boolean, isCheckVersion: Boolean) {
        val versionPrefs = SPUtils.getInstance("app_version")
        // The flag is stored per version string, e.g. 12.5 is stored under "12.5". A newer version
        // therefore prompts again.
        val reminderOff = versionPrefs.getBoolean(version.toString(), false)
        // A manual check (isCheckVersion) always shows the dialog. Otherwise a mandatory update
        // always shows, and an optional one is skipped once "don't remind" was chosen for that
        // version.
        if (!isCheckVersion) {
            if (isMust) { //强制更新
            } else {
                if (reminderOff) //提醒
                {
                    return
                }
            }
        }
        val builder = AlertDialog.Builder(context)
        builder.setTitle("检测到有新版本!")
                .setMessage("$content\n是否下载更新?")
                .setPositiveButton("马上下载") { dialog, which ->
                    showProgressDialog()
                    downloadApk(path)
                }
                .setCancelable(!isMust)
        // Mandatory updates get no skip buttons, and back is disabled, so download is the only way
        // out.
        if (!isMust) {
            builder.setNegativeButton("本次跳过") { dialog, _ -> dialog.dismiss() }
                    .setNeutralButton("不在提醒") { dialog, _ -> versionPrefs.put(version.toString(), true); dialog.dismiss() }
        }
        val dialog = builder.create()
        // Touching outside closes only optional-update dialogs.
        dialog.setCanceledOnTouchOutside(!isMust)
        dialog.show()
    }
}
