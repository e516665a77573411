package com.albevik.parent.ui.home

import router.RouterHelper

/**
 * The parent home's scan button: with the camera granted, opens the scanner as the Scan menu does.
 */
class PermissionCallback : com.banzhi.permission_kt.PermissionCallback {
    override fun onGranted() {
        RouterHelper.getInstance().build("/base/CodeCaptureActivity")
            .withString("code", "Scan")
            .navigation()
    }

    override fun onDenied(deniedList: List<String>) {
    }
}
