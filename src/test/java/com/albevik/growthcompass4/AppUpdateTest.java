package com.albevik.growthcompass4;

import android.os.Environment;
import com.google.gson.JsonObject;
import java.io.File;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stand.server.SchoolServer;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job (app update): the main screen's version check finds a newer version, 马上下载 binds DownloadService, which
 * downloads the package from the stand-in into the app's download folder.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void newerVersionIsDownloaded() throws Exception {
        File local = File.createTempFile("growth-2", ".apk");
        byte[] apk = new byte[50_000];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31);
        Files.write(local.toPath(), apk);
        JsonObject version = new JsonObject();
        version.addProperty("Versions", 2);
        version.addProperty("Description", "成绩导出更快");
        version.addProperty("AppPath", server.baseUrl() + "app/growth-2.apk");
        version.addProperty("IsMust", false);
        version.addProperty("File", local.getPath());
        server.store().add("appVersions", version);

        Screen screen = Flows.toLogin();
        Flows.logIn(screen, "teacher1", "123456");
        screen.waitFor("马上下载", 5000);
        screen.settle(1000);
        // The school's notice may come up over the update's dialog: closed first, as a person does.
        if (screen.text().lastIndexOf("我知道了") > screen.text().lastIndexOf("马上下载")) screen.tap("我知道了");
        assertTrue(screen.text().contains("成绩导出更快"));
        screen.tap("马上下载");
        File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "growth-2.apk");
        for (int i = 0; i < 50 && saved.length() < apk.length; i++) screen.settle(100);
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }
}
