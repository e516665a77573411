package com.albevik.growthcompass4.setting.ui.addressBook

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.permission_kt.PermissionCallback

/**
 * Calls the number once the call permission is granted; a refusal is told in a toast.
 */
class CallPhoneListener(private val phoneNum: String, private val activity: Activity) : PermissionCallback {
    override fun onGranted() {
        activity.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNum")))
    }

    override fun onDenied(deniedList: List<String>) {
        ToastUtils.showShort("没有拨打电话的权限!")
    }
}
