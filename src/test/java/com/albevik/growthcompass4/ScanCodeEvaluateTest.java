package com.albevik.growthcompass4;

import android.Manifest;
import cn.bertsir.zbar.CameraPreview;
import com.albevik.base.ui.scanevaluate.ScanEvaluateSecondToLastActivity;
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
import static org.junit.Assert.assertTrue;

/**
 * Issue 3 job 2 (act on a scanned code): an evaluation code of type 5 held up to 学校管理 > 扫一扫 opens
 * 扫码评价 with the indexes its activity (SM01) gives its evaluated object (EB21) under the parent index I01.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeEvaluateTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void evaluationCodeListsItsIndexes() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Screen screen = Flows.toLogin();
        Flows.logIn(screen, "teacher1", "123456");
        screen.waitFor("我知道了", 5000);
        screen.tap("我知道了");
        screen.tap("学校管理");
        screen.tap("扫一扫");
        screen.settle(1000);

        // value: code id, activity code, course code (none), evaluated object code, parent index
        CameraPreview.show("{\"code\":5,\"V\":\"QC01,SM01,,EB21,I01\"}");
        screen.waitFor("认真听讲", 5000);
        assertEquals(screen.text(), ScanEvaluateSecondToLastActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), screen.text().contains("+2"));
    }
}
