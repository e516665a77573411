/*
 * Permission callback that, once the permission is granted, starts a direct call to phoneNum, and
 * on denial only shows a short toast saying the calling permission was not granted.
 */
package com.albevik.manage.ui.info

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.permission_kt.PermissionCallback

/**
 * Once CALL_PHONE is granted, dials phoneNum.
 */
class CallPhonePermission(private val phoneNum: String, private val context: Context) : PermissionCallback {

    override fun onGranted() {
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNum"))
        // This flag is needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun onDenied(deniedList: List<String>) {
        ToastUtils.showShort("未授予拨打电话权限")
    }
}
