package com.albevik.growthcompass4;

import android.Manifest;
import cn.bertsir.zbar.CameraPreview;
import com.albevik.growthcompass4.evaluate.ui.evaluate.EvaluateActivity;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import stand.server.Json;
import stand.server.SchoolServer;
import start.AppHost;
import start.Flows;
import start.Screen;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job (teacher scan evaluate): the teacher scans a student's code, picks 学科评价 on the scan screen and lands on
 * the evaluate screen for that one student (no class or member list); the submitted evaluation is the student's. A class's code
 * offers the class's scan activity (班级评价, evaluated object 3), whose evaluation is the class's.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherScanEvaluateTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void scannedStudentIsEvaluated() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("学校管理");
        screen.tap("扫一扫");
        screen.settle(1000);
        CameraPreview.show("{\"code\":1,\"Id\":\"QR0001\"}");
        screen.waitFor("学科评价", 5000);
        screen.tap("学科评价");
        screen.waitFor("学习习惯", 5000);
        assertEquals(screen.text(), EvaluateActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), screen.text().contains("张小明"));
        screen.tap("认真听讲");
        screen.tap("提交");
        screen.settle(3000);
        List<JsonObject> stored = server.store().filter("evaluations",
                e -> "XK01".equals(Json.str(e, "ActivityId")) && "I01-1".equals(Json.str(e, "IndexId")));
        assertEquals(1, stored.size());
        assertEquals("ST01", Json.str(stored.get(0), "StudentId"));
        assertEquals("C0101", Json.str(stored.get(0), "ClassId"));

        screen.tap("扫一扫");
        screen.settle(1000);
        CameraPreview.show("{\"code\":0,\"CId\":\"C0101\",\"GId\":\"G01\"}");
        screen.waitFor("班级评价", 5000);
        screen.tap("班级评价");
        screen.tap("认真听讲");
        screen.tap("提交");
        screen.settle(3000);
        stored = server.store().filter("evaluations", e -> "HD75".equals(Json.str(e, "ActivityId")));
        assertEquals(screen.text(), 1, stored.size());
        assertEquals("C0101", Json.str(stored.get(0), "StudentId"));
    }
}
