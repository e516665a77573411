package com.albevik.growthcompass4;

import android.Manifest;
import cn.bertsir.zbar.CameraPreview;
import com.albevik.base.ui.scan.CodeCaptureActivity;
import com.albevik.base.ui.scanevaluate.ScanEvaluateActivity;
import com.albevik.base.ui.scanevaluate.ScanEvaluateSecondToLastActivity;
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
import stand.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Act on a scanned code: in the parent app an evaluation code of type 5 held up to the home's scanner opens
 * 扫码评价 with the indexes its activity (SM01) gives its evaluated object (EB21) under the parent index I01; tapping
 * one submits it (SolveQrCodeContent) for the child, with the class head teacher as its teacher.
 * Then a code of type 3 (evaluation) or 4 (elective) evaluates the child at once on 扫码评价 (ScanEvaluateActivity), by
 * the index the code names; an old-format code (Id, KCId) by its course's teacher; a code of an elective that has ended is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanSubmitTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
        System.setProperty("app.parentApp", "true");
    }

    @Test
    public void parentScansAnEvaluationCodeForTheChild() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Store store = AppHost.server().store();
        Screen screen = Flows.home("parent1", "123456");
        screen.tap("ivScan");
        screen.settle(1000);

        // value: code id, activity code, course code (none), evaluated object code, parent index
        CameraPreview.show("{\"code\":5,\"V\":\"QC01,SM01,,EB21,I01\"}");
        screen.waitFor("认真听讲", 5000);
        assertEquals(screen.text(), ScanEvaluateSecondToLastActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), screen.text().contains("+2"));

        screen.tap("认真听讲");
        screen.waitFor("评价成功", 5000);
        JsonObject record = store.first("evaluations", "CodeId", "QC01");
        assertNotNull(record);
        assertEquals("ST01", record.get("StudentId").getAsString());
        assertEquals("SM01", record.get("ActivityId").getAsString());
        assertEquals("T01", record.get("TeacherId").getAsString());
        assertEquals(2.0, record.get("Score").getAsDouble(), 0.0);

        // Codes of type 3 and 4 (value without a parent index) evaluate by the index the code names
        scan(screen, "{\"code\":3,\"V\":\"QC11,SM01,,EB21\"}", "评价成功");
        record = store.first("evaluations", "CodeId", "QC11");
        assertNotNull(record);
        assertEquals("ST01", record.get("StudentId").getAsString());
        assertEquals("SM01", record.get("ActivityId").getAsString());
        assertEquals("T01", record.get("TeacherId").getAsString());

        scan(screen, "{\"code\":4,\"V\":\"QC12,E01,,EB21\"}", "评价成功");
        record = store.first("electiveRecords", "CodeId", "QC12");
        assertNotNull(record);
        assertEquals("ST01", record.get("StudentId").getAsString());
        assertEquals("E01", record.get("CurriculaId").getAsString());

        scan(screen, "{\"code\":3,\"Id\":\"QC13\",\"KCId\":\"K02\"}", "评价成功");
        record = store.first("evaluations", "CodeId", "QC13");
        assertNotNull(record);
        assertEquals("T02", record.get("TeacherId").getAsString());
        assertEquals("数学", record.get("CourseName").getAsString());

        scan(screen, "{\"code\":4,\"V\":\"QC14,E03,,EB21\"}", "评价失败");
        assertTrue(screen.text(), screen.text().contains("活动不在进行中"));
        assertNull(store.first("electiveRecords", "CodeId", "QC14"));
    }

    private static void scan(Screen screen, String code, String result) {
        while (!(screen.activity() instanceof CodeCaptureActivity)) {
            screen.back();
            screen.settle(1000);
        }
        CameraPreview.show(code);
        screen.waitFor(result, 5000);
        assertEquals(screen.text(), ScanEvaluateActivity.class, screen.activity().getClass());
    }
}
