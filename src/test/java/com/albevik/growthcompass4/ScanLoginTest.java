/*
 * Checks that a login code scanned by a signed-in teacher is confirmed on the server for that
 * teacher. Camera permission is granted before the scanner opens. A JSON code of type 2 is then
 * fed to the preview and 确认登录 is tapped. The server's qrLogins record for the code's Key must then
 * carry the teacher's UserId T01.
 */
package com.albevik.growthcompass4;

import android.Manifest;
import cn.bertsir.zbar.CameraPreview;
import com.albevik.base.ui.scan.CodeCaptureActivity;
import com.albevik.base.ui.scanLogin.ScanLoginActivity;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Scan login: a teacher's scanner takes a login code (type 2) shown by another device; 确认登录 on the
 * scan login screen confirms it for the teacher on the server and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void scannedLoginCodeIsConfirmedForTheTeacher() {
        // The scanner needs the camera permission, so granting it before 扫一扫 lets
        // CodeCaptureActivity open in the test.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("学校管理");
        screen.tap("扫一扫");
        screen.settle(1000);
        assertEquals(screen.text(), CodeCaptureActivity.class, screen.activity().getClass());

        // Hands the preview the code's text as if decoded from a camera frame: code 2 marks a
        // login code, and Key is the value the server files under qrLogins.
        CameraPreview.show("{\"code\":2,\"Key\":\"WEB-LOGIN-7\"}");
        screen.waitFor("确认登录", 5000);
        assertEquals(screen.text(), ScanLoginActivity.class, screen.activity().getClass());
        screen.tap("确认登录");
        screen.settle(2000);
        JsonObject login = AppHost.server().store().first("qrLogins", "Key", "WEB-LOGIN-7");
        assertNotNull(login);
        assertEquals("T01", login.get("UserId").getAsString());
        // After confirming, the scan login screen closes and the scanner it was opened from is on
        // top again.
        assertEquals(screen.text(), CodeCaptureActivity.class, screen.activity().getClass());
    }
}
