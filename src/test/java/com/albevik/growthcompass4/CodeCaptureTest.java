package com.albevik.growthcompass4;

import cn.bertsir.zbar.CameraPreview;
import com.albevik.base.ui.scan.CodeCaptureActivity;
import com.albevik.base.ui.scan.ScanResultActivity;
import com.albevik.growthcompass4.evaluate.ui.scan.ActiveScanActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Scan: the school-management menu's scanner takes a student's code from the camera and
 * opens that student's scan activities; a code that is not the app's shows its raw text, an evaluation code a
 * wrong type.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeCaptureTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void scannedStudentCodeOpensTheStudent() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("学校管理");
        // The camera refused at first, then allowed when the scanner asks again.
        screen.tap("扫一扫");
        screen.tap("OK");
        screen.answerPermission(false);
        screen.tap("扫一扫");
        screen.tap("OK");
        screen.answerPermission(true);
        assertEquals(screen.text(), CodeCaptureActivity.class, screen.activity().getClass());

        CameraPreview.show("{\"code\":1,\"Id\":\"QR0001\"}");
        screen.waitFor("学科评价", 5000);
        assertEquals(screen.text(), ActiveScanActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), screen.text().contains("张小明"));
        // Only menus of activities the server lists for scanning are offered.
        assertTrue(screen.text(), screen.text().contains("\"学科评价\"") && !screen.text().contains("\"评语管理\""));

        screen.back();
        screen.settle(1000);
        assertEquals(screen.text(), CodeCaptureActivity.class, screen.activity().getClass());
        CameraPreview.show("hello-42");
        screen.settle(2000);
        assertEquals(screen.text(), ScanResultActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), screen.text().contains("hello-42"));

        // An evaluation code is the parent app's: the teacher app shows it as a wrong code type.
        screen.back();
        screen.settle(1000);
        CameraPreview.show("{\"code\":5,\"V\":\"QC01,SM01,,EB21,I01\"}");
        screen.settle(2000);
        assertEquals(screen.text(), ScanResultActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), screen.text().contains("二维码类型错误"));
    }
}
