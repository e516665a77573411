package com.albevik.growthcompass4;

import app.util.SessionCache;
import com.albevik.base.entity.StudentEntity;
import com.albevik.growthcompass4.evaluate.ui.scan.ActiveScanActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import router.RouterHelper;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3 (scan to evaluate): a scanned student code opens the scan screen, which lists the school's scan activities. */
@RunWith(RobolectricTestRunner.class)
public class ScanEvaluateTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void scannedStudentSeesScanActivities() {
        Screen screen = Flows.home("teacher1", "123456");
        // What the scanner does with a student's code (CodeCaptureActivity.loadStudentInfo).
        StudentEntity student = new StudentEntity();
        student.setId("ST01");
        student.setName("张小明");
        student.setClassId("C0101");
        SessionCache.getInstance().put("studentInfo", student);
        RouterHelper.getInstance().build("/evaluate/ActiveScanActivity").navigation(screen.activity());
        screen.settle(3000);
        assertEquals(screen.text(), ActiveScanActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.contains("张小明"));
        assertTrue(text, text.contains("\"学科评价\""));
        // Only menus of activities the server lists for scanning are offered.
        assertTrue(text, !text.contains("\"评语管理\""));
    }
}
