package com.albevik.growthcompass4;

import com.albevik.grwothcompass4.zone.ui.album.ZoneAlbumActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.SchoolServer;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Class zone: the zone tab's class album lists the teacher's classes, a class's photos of the term, and deletes the selected ones. */
@RunWith(RobolectricTestRunner.class)
public class ZoneAlbumTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void classAlbumShowsPhotosAndDeletesSelected() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("空间");
        screen.tap("班级相册");
        screen.waitFor("一年级1班", 5000);
        assertEquals(ZoneAlbumActivity.class, screen.activity().getClass());
        assertTrue(screen.text().contains("\"班主任\""));
        screen.tap("一年级1班");
        screen.waitFor("秋季运动会", 5000);
        assertTrue(screen.text().contains("\"本学期\""));

        screen.tap("管理");
        screen.tap("全选");
        screen.tap("删除照片");
        screen.waitFor("确定", 5000);
        screen.tap("确定");
        screen.settle(2000);
        // The record left without photos is cleared by the album itself on its reload.
        assertNull(server.store().first("albumRecords", "Id", "AR01"));
        assertFalse(screen.text().contains("秋季运动会"));
    }
}
