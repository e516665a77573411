package com.albevik.growthcompass4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import com.albevik.base.ui.face.FaceDetectionActivity;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Store;
import start.AppHost;
import start.Flows;
import start.Screen;
import util.CameraController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Faces: a parent's 人脸采集 (mine screen, from the child's name on the parent home) takes the child's photo
 * after the face agreement (《人脸识别服务协议》 shows that agreement), 提交 stores it with the face service (which refuses
 * an empty frame), and 确定 on 是否同步至头像 uploads it as the child's photo, which the school's server then serves.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceCollectTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
        System.setProperty("app.parentApp", "true");
    }

    @Test
    public void parentCollectsTheChildsFace() throws Exception {
        Store store = AppHost.server().store();
        Screen screen = Flows.home("parent1", "123456");
        screen.waitFor("张小明", 10000);
        screen.tap("tvStudentName");
        screen.waitFor("人脸采集", 5000);
        screen.tap("人脸采集");
        screen.waitFor("同意", 5000);
        assertEquals(FaceDetectionActivity.class, screen.activity().getClass());
        screen.tap("tvFaceAgreement");
        assertTrue(screen.text(), screen.text().contains("人脸识别服务协议") && !screen.text().contains("隐私政策"));
        screen.activity().onBackPressed(); // the agreement page, not the dialog left below it
        screen.settle(500);
        screen.tap("同意");
        screen.tap("iv_put");
        assertEquals(1, store.first("students", "Id", "ST01").get("FaceAgree").getAsInt());

        // An empty frame, taken by hand, is refused: the service finds no face in it.
        screen.face(false);
        screen.tap("ivTake");
        screen.tap("提交");
        screen.waitFor("采集失败", 5000);
        assertNull(store.first("faces", "UserId", "ST01"));
        screen.tap("tvReTake");

        CameraController.show(face());
        screen.tap("ivTake");
        screen.tap("提交");
        screen.waitFor("采集成功", 5000);
        JsonObject stored = store.first("faces", "UserId", "ST01");
        assertNotNull(stored);
        assertEquals(1, store.first("students", "Id", "ST01").get("CollectFace").getAsInt());

        screen.tap("确定");
        screen.settle(3000);
        String photo = store.first("students", "Id", "ST01").get("Photo").getAsString();
        assertTrue(photo, photo.startsWith(AppHost.server().baseUrl() + "upload/") && photo.endsWith(".jpg"));
        byte[] jpeg = LoginTest.fetch(photo);
        assertTrue(photo, jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
    }

    private static Bitmap face() {
        Bitmap photo = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.DKGRAY);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(240, 200, 170));
        new Canvas(photo).drawCircle(360, 640, 200, paint);
        return photo;
    }
}
