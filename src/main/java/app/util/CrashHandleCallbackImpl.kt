/*
 * Supplies the extra data CrashReport attaches to each crash report. The key-value callback adds
 * user and school ids only when Commons holds a user, then always adds the device manufacturer and
 * the app info JSON. The second callback returns a fixed UTF-8 byte payload.
 */
package app.util

import com.banzhi.lib.utils.DeviceUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.AppInfo
import com.albevik.base.entity.UserBean
import com.tencent.bugly.crashreport.CrashReport

import java.nio.charset.Charset

class CrashHandleCallbackImpl : CrashReport.CrashHandleCallback() {
    /**
     * 崩溃时回调，返回附加到崩溃上报中的键值对（用户、学校、设备厂商、应用信息）。
     */
    override fun onCrashHandleStart(
        crashType: Int,
        errorType: String,
        errorMessage: String,
        errorStack: String
    ): Map<String, String> {
        // LinkedHashMap keeps insertion order, so userId and schoolId, when present, come before
        // manufacturer and APPINFO.
        val map: MutableMap<String, String> = LinkedHashMap<String, String>()
        val bean: UserBean? = Commons.instance.userBean
        if (bean != null) {
            val userId: String = bean.userId
            map["userId"] = userId
            val orgId: String = bean.orgId
            map["schoolId"] = orgId
        }

        val manufacturer: String = DeviceUtils.getManufacturer()
        map["manufacturer"] = manufacturer
        val MAppInfo: String = AppInfo.appInfoJson()
        map["APPINFO"] = MAppInfo
        return map
    }

    /**
     * 返回附加到崩溃上报中的额外数据，编码失败时返回空数组。
     *
     * @return
     */
    override fun onCrashHandleStart2GetExtraDatas(
        crashType: Int,
        errorType: String,
        errorMessage: String,
        errorStack: String
    ): ByteArray {
        var extraData: ByteArray

        try {
            extraData = "Extra data.".toByteArray(Charset.forName("UTF-8"))
        } catch (e: Exception) {
            extraData = ByteArray(0)
        }

        return extraData
    }
}
