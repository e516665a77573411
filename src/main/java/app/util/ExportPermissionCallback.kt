/*
 * Holds an Excel export's inputs while the storage-permission request is pending. On grant it
 * creates the target file on the calling thread and leaves writing to a background thread. On
 * denial it only shows a toast, and no file is created.
 */
package app.util

import android.content.Context
import android.os.Handler

import com.banzhi.lib.utils.ToastUtils
import com.banzhi.permission_kt.PermissionCallback

import excel.ExcelHead
import excel.SheetData

/**
 * Excel 导出权限申请回调。
 *
 * 权限通过后创建文件，并委托 [ExcelExporter] 在子线程写入。
 */
class ExportPermissionCallback(
    val datas: List<SheetData<*>>,
    val heads: List<ExcelHead>,
    val fileName: String,
    val context: Context,
    val handler: Handler
) : PermissionCallback {

    override fun onGranted() {
        // createExportFile deletes any existing file of the same name first, so repeating an
        // export with the same fileName overwrites the earlier file.
        val file = ExcelExporter.createExportFile(fileName, context)
        ExcelExporter.exportInBackground(datas, heads, file, handler)
    }

    override fun onDenied(denyList: List<String>) {
        ToastUtils.showShort("未授予文件读写权限，文件导出失败!")
    }
}
