package com.albevik.growthcompass4;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import com.albevik.grwothcompass4.zone.ui.album.AlbumUploadActivity;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import stand.server.SchoolServer;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4 (class zone): 上传照片 on a class album picks a photo from the device's gallery, uploads it, and 确定 saves its server URL to the album, which serves the photo. */
@RunWith(RobolectricTestRunner.class)
public class AlbumUploadTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void teacherUploadsAPhotoToTheClassAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(app.getExternalFilesDir(null), "relay.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowContentResolver.registerProviderInternal("media", new Gallery(photo));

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
        screen.tap("+ 添加附件");
        screen.waitFor("check_box", 10000);
        screen.tap("check_box");
        screen.tap("album_menu_finish");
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

    /** The device's media store holding one photo, as the gallery picker reads it. */
    private static class Gallery extends ContentProvider {
        private final File photo;

        Gallery(File photo) {
            this.photo = photo;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) return cursor;
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String c = projection[i];
                row[i] = c.equals(MediaStore.Images.Media.DATA) ? photo.getPath()
                        : c.equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? "Camera"
                        : c.equals(MediaStore.Images.Media.MIME_TYPE) ? "image/jpeg"
                        : c.equals(MediaStore.Images.Media.SIZE) ? photo.length()
                        : c.equals(MediaStore.Images.Media.DATE_ADDED) ? System.currentTimeMillis() / 1000 : 0;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
