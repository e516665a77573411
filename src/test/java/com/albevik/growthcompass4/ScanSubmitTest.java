package com.albevik.growthcompass4;

import android.Manifest;
import cn.bertsir.zbar.CameraPreview;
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
import static org.junit.Assert.assertTrue;

/**
 * Issue 3 (act on a scanned code): in the parent app an evaluation code of type 5 held up to the home's scanner opens
 * 扫码评价 with the indexes its activity (SM01) gives its evaluated object (EB21) under the parent index I01; tapping
 * one submits it (SolveQrCodeContent) for the child, with the class head teacher as its teacher.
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
    }
}
