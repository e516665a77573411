// Stand-in for the com.banzhi.permission_kt library (not served by any registry): result of a permission request.
package com.banzhi.permission_kt;

import java.util.List;

public interface PermissionCallback {

    void onGranted();

    void onDenied(List<String> deniedList);
}
