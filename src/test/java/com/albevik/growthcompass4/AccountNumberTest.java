/*
 * Signs in as a teacher, walks from school management through the student list to the account
 * export, and checks that a masked parent phone is listed. It then taps the export menu item,
 * finds the saved JPEG in the app's cache folder and decodes it. Finally it checks that the
 * image's width equals the list view's width.
 */
package com.albevik.growthcompass4;

import android.os.Environment;
import com.albevik.manage.ui.student.AccountNumberActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The student manager's 导出账号 lists each student's parent account (phone partly hidden);
 * 导出 writes the list, named after the class, as one image as wide as the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountNumberTest {
    @BeforeClass
    public static void host() {
        // The server is started once, before any test, so that Flows.home can sign in; its
        // returned instance is not kept here.
        AppHost.server();
    }

    @Test
    public void exportParentAccounts() throws Exception {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("学校管理");
        screen.tap("学生管理");
        screen.waitFor("张小明", 5000);
        screen.tap("管理");
        screen.tap("导出账号");
        screen.waitFor("parent1", 5000);
        assertEquals(AccountNumberActivity.class, screen.activity().getClass());
        // The quotes match how Screen.text() writes a view's text, so the whole masked value must
        // be one view's text.
        assertTrue(screen.text().contains("\"139****0001\""));

        screen.waitFor("menu_create", 3000);
        screen.tap("menu_create");
        screen.settle(3000);
        // The test picks the external cache when external storage is mounted and the internal
        // cache otherwise, so it finds the export wherever that check sends it.
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? screen.activity().getExternalCacheDir() : screen.activity().getCacheDir();
        File file = new File(dir, "一年级1班家长账号信息.jpg");
        assertTrue(file.exists());
        BufferedImage image = ImageIO.read(file);
        assertNotNull(image);
        // The image's width must equal the recyclerView's laid-out width.
        assertEquals(screen.find("recyclerView").getWidth(), image.getWidth());
    }
}
