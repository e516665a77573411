package app.util

import android.Manifest
import android.content.Context
import android.os.Environment
import android.os.Handler
import android.util.Log

import com.banzhi.lib.utils.RegexUtils
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.permission_kt.AndPermisstion
import com.google.gson.Gson

import excel.CellValue
import excel.ExcelHead
import excel.SheetData
import excel.TableRow

import java.io.File
import java.lang.reflect.Field

/**
 * Excel 导出统一工具类。
 *
 * 提供 Excel 文件创建、写入、导出等核心能力。
 */
object ExcelExporter {

    /** 导出成功回调消息 what 值 */
    const val MSG_EXPORT_DONE = 41263

    /**
     * 导出 Excel 文件。
     *
     * 先申请存储权限，权限通过后创建文件，并在后台线程完成写入操作。
     *
     * @param T 数据类型，需实现 SheetData 接口
     * @param datas Sheet 数据列表
     * @param heads 列头定义列表
     * @param fileName 文件名，缺少 .xls 后缀时自动补全
     * @param handler 导出完成回调 Handler，通过 MSG_EXPORT_DONE 的 Message 回调，obj 为文件绝对路径
     * @param context 上下文，用于获取外部存储目录和权限申请
     */
    fun <T : SheetData<*>> export(
        datas: List<T>,
        heads: List<ExcelHead>,
        fileName: String,
        handler: Handler,
        context: Context
    ) {
        // Empty input shows a toast and skips both the permission request and file creation.
        if (datas.isEmpty()) {
            ToastUtils.showShort("无数据可导出!")
            return
        }
        // Files are created and written only in the callback's onGranted. A denial only shows a
        // toast.
        AndPermisstion.getInstance().newBuilder()
            .permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .setShowTip(true)
            .request(ExportPermissionCallback(datas, heads, fileName, context, handler))
    }

    /**
     * 创建导出用的空文件，已存在时先删除。
     *
     * @param fileName 文件名，缺少 .xls 后缀时自动补全，null 时自动生成时间戳文件名
     * @param context 上下文，用于获取外部存储目录
     * @return 创建好的空白 Excel 文件
     */
    fun createExportFile(fileName: String?, context: Context): File {
        val root: File? = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            context.getExternalFilesDir("excel")
        } else {
            context.filesDir
        }
        val finalName = fileName ?: "${System.currentTimeMillis()}.xls"
        // The check is case-sensitive: "report" becomes "report.xls", and "report.XLS" becomes
        // "report.XLS.xls".
        val suffixedName = if (finalName.endsWith(".xls")) finalName else "$finalName.xls"
        val file = File(root, suffixedName)
        // Deleting first means a repeated name replaces the earlier export.
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
        return file
    }

    /**
     * 在子线程中完成 Excel 文件写入。
     *
     * @param T 数据类型，需实现 SheetData 接口
     * @param datas Sheet 数据列表
     * @param heads 列头定义列表
     * @param file 目标 Excel 文件
     * @param handler 导出完成回调 Handler
     */
    fun <T : SheetData<*>> exportInBackground(
        datas: List<T>,
        heads: List<ExcelHead>,
        file: File,
        handler: Handler
    ) {
        // Writing runs on a plain thread. The caller learns of completion only through the handler
        // message.
        Thread { writeExcel(file, heads, datas, handler) }.start()
    }

    /**
     * 将数据写入 Excel 文件。
     *
     * 每个 SheetData 生成一个 Sheet，第一行为表头，后续为数据行。
     *
     * @param T 数据类型，需实现 SheetData 接口
     * @param file 目标 Excel 文件
     * @param list 列头定义列表
     * @param datas Sheet 数据列表
     * @param handler 导出完成回调 Handler
     */
    fun <T : SheetData<*>> writeExcel(
        file: File, list: List<ExcelHead>?, datas: List<T>, handler: Handler
    ) {
        val bookWrite = jxl.Workbook.createWorkbook(file)
        try {
        Log.e("<<<<<<<<<<<<<<<<<<<<<<<", list.toString())
        // Each SheetData becomes its own sheet, numbered from 0 in list order.
        var sheetIndex = 0
        for (item in datas) {
            val writerSheet = bookWrite.createSheet(item.sheetName(), sheetIndex++)
            list?.forEachIndexed { index, head ->
                writerSheet.addCell(jxl.write.Label(index, 0, head.headName))
            }

            val cellList = item.cellList() ?: emptyList<TableRow<CellValue>>()
            // Data rows are offset by one below the header, which uses 0; the third data row
            // (cellIndex 2) goes to 3.
            cellList.forEachIndexed { cellIndex, itemCell: TableRow<CellValue> ->
                val cellIndexWithHead = cellIndex + 1
                list?.forEachIndexed { index, head ->
                    if (index == 0) {
                        writerSheet.addCell(jxl.write.Label(index, cellIndexWithHead, itemCell.cellName()))
                        return@forEachIndexed
                    }
                    var result: String? = getCellValue(itemCell, head)
                    // headValue is a default, used only when the looked-up value is null or empty.
                    val needHeadValue = head.headValue?.isNotEmpty() == true &&
                            result.isNullOrEmpty()
                    if (needHeadValue) {
                        result = head.headValue
                    }
                    // "12" is written as a number in the integer format, and "-0.5" or ".5" in the
                    // decimal format. Anything else, such as "1e3", "" or "1,000", is written as
                    // text.
                    if (isNumeric(result)) {
                        val writeCell = jxl.write.Number(
                            index,
                            cellIndexWithHead,
                            result?.toDouble() ?: 0.0,
                            if (isInteger(result)) {
                                jxl.write.WritableCellFormat(jxl.write.NumberFormats.INTEGER)
                            } else {
                                jxl.write.WritableCellFormat(jxl.write.NumberFormats.FLOAT)
                            }
                        )
                        writerSheet.addCell(writeCell)
                    } else {
                        writerSheet.addCell(jxl.write.Label(index, cellIndexWithHead, result ?: ""))
                    }
                }
            }
        }
        // Both calls run after every sheet is filled, and the done message is sent only after
        // them.
            bookWrite.write()
        } finally {
            bookWrite.close()
        }
        sendResult(handler, file)
    }

    /**
     * 获取单元格的值。
     *
     * isAttr 为 true 时从属性映射中按 headId 取值，否则从 lable 列表中按 headId 匹配。
     *
     * @param iCell 行数据
     * @param head 列头定义
     * @return 单元格对应的字符串值，属性映射中找不到时返回 null，lable 中找不到时返回空串
     */
    private fun getCellValue(iCell: TableRow<CellValue>, head: ExcelHead): String? {
        // isAttr reads a field of the row object named by headId. Otherwise it reads the label
        // whose valueId equals headId.
        return if (head.isAttr) {
            val cellMap = cellToMap(iCell)
            cellMap[head.headId]
        } else {
            // A missing label gives "" and a missing attribute gives null; both trigger the
            // headValue fallback.
            iCell.lables().firstOrNull { it.valueId() == head.headId }?.valueName() ?: ""
        }
    }

    /**
     * 将单元格对象转换为属性名-值映射。
     *
     * 先尝试通过反射读取字段，失败时回退到 Gson 序列化。
     *
     * @param iCell 行数据
     * @return 属性名到属性值的映射
     */
    fun cellToMap(iCell: TableRow<CellValue>): Map<String, String> {
        // Any reflection exception falls back to Gson, whose map is keyed by serialized field
        // names.
        return try {
            toFieldMap(iCell)
        } catch (e: Exception) {
            val json = Gson().toJson(iCell)
            Gson().fromJson(json, Map::class.java) as Map<String, String>
        }
    }

    /**
     * 将对象的字段转换为属性名-值映射（反射方式）。
     *
     * @param obj 任意对象
     * @return 属性名到属性值字符串的映射
     */
    fun toFieldMap(obj: Any): Map<String, String> {
        val map = mutableMapOf<String, String>()
        // declaredFields covers only the row's own class, not superclasses. Null field values
        // become "".
        val fields: Array<Field> = obj.javaClass.declaredFields
        fields.forEach {
            it.isAccessible = true
            val key = it.name
            val value = it.get(obj)?.toString() ?: ""
            map[key] = value
        }
        return map
    }

    /**
     * 向 Handler 发送导出完成消息，obj 为文件绝对路径。
     *
     * @param handler 目标 Handler
     * @param file 已导出的 Excel 文件
     */
    private fun sendResult(handler: Handler, file: File) {
        // The receiver gets what = MSG_EXPORT_DONE and obj = the absolute file path.
        handler.obtainMessage().also {
            it.what = MSG_EXPORT_DONE
            it.obj = file.absolutePath
            handler.sendMessage(it)
        }
    }

    /**
     * 判断字符串是否为数字（含小数）。
     *
     * @param value 待判断字符串
     * @return 是否为数字
     */
    private fun isNumeric(value: String?): Boolean = RegexUtils.isMatch("^-?(\\d+(\\.\\d+)?|\\.\\d+)$", value)

    /**
     * 判断字符串是否为整数。
     *
     * @param value 待判断字符串
     * @return 是否为整数
     */
    private fun isInteger(value: String?): Boolean = RegexUtils.isMatch("^-?\\d+$", value)
}
