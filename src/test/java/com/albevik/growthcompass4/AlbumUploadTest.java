package com.albevik.growthcompass4;

import com.albevik.grwothcompass4.zone.ui.album.AlbumUploadActivity;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.SchoolServer;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Class zone: 上传照片 on a class album picks a photo from the device's gallery, uploads it, and 确定 saves its server URL to the album, which serves the photo. */
@RunWith(RobolectricTestRunner.class)
public class AlbumUploadTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void teacherUploadsAPhotoToTheClassAlbum() throws Exception {
        Screen.gallery(1);
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("空间");
        screen.tap("班级相册");
        screen.waitFor("一年级1班", 5000);
        screen.tap("一年级1班");
        screen.waitFor("秋季运动会", 5000);
        screen.tap("上传照片");
        assertEquals(AlbumUploadActivity.class, screen.activity().getClass());
        screen.type("etContent", "接力赛");
        int uploads = server.store().all("uploads").size();
        Flows.attachPicture(screen);
        // the picked photo is uploaded at once; its row then shows the stand-in's file
        for (int i = 0; i < 100 && server.store().all("uploads").size() == uploads; i++) screen.settle(100);
        assertTrue(screen.text(), server.store().all("uploads").size() > uploads);
        String url = server.store().all("uploads").get(uploads).get("FilePath").getAsString();
        screen.waitFor(url.substring(url.lastIndexOf('/') + 1), 10000);
        screen.tap("确定");
        screen.settle(2000);

        JsonObject record = server.store().first("albumRecords", "Ms", "接力赛");
        assertNotNull(screen.text(), record);
        assertEquals("C0101", record.get("BjId").getAsString());
        // the album keeps the photo's address (the school's file path before the upload's), where the server serves it
        String address = record.getAsJsonArray("Urls").get(0).getAsJsonObject().get("Url").getAsString();
        assertEquals(server.baseUrl() + url, address);
        byte[] jpeg = LoginTest.fetch(address);
        assertTrue(address, jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        screen.waitFor("接力赛", 5000);
    }
}
