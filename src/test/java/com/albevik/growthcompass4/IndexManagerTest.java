/*
 * A teacher's custom indexes are listed and one is deleted, reached from the members page's manage
 * dialog. The list is checked on screen, and the deletion is checked both on screen and in the
 * server's store.
 */
package com.albevik.growthcompass4;

import com.albevik.growthcompass4.index.ui.CustomIndexManagerActivity;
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
import static org.junit.Assert.assertTrue;

/** Indexes: from the evaluation's members page, 管理 → 指标管理 lists the teacher's custom indexes, and one is deleted by a long tap. */
@RunWith(RobolectricTestRunner.class)
public class IndexManagerTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void listsAndDeletesCustomIndex() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "学科评价");
        screen.waitFor("一年级1班", 5000);
        screen.tap("一年级1班");
        // The members page's bottom button 指标 (buttonType 3) opens the manage dialog.
        screen.waitFor("指标", 5000);
        screen.tap("指标");
        screen.waitFor("指标管理", 3000);
        screen.tap("指标管理");
        screen.waitFor("课堂发言", 5000);
        assertEquals(CustomIndexManagerActivity.class, screen.activity().getClass());
        // Each custom index is listed with its name and its score as separate texts; 乱扔垃圾 shows a
        // negative score.
        assertTrue(screen.text().contains("\"乱扔垃圾\""));
        assertTrue(screen.text().contains("\"-1.0\""));
        // A long tap opens the item's action choice, and 删除 in that choice removes the index.
        screen.longTap("课堂发言");
        screen.settle(500);
        screen.tap("删除");
        screen.settle(2000);
        assertFalse(screen.text().contains("\"课堂发言\""));
        // Record CI01 is gone, and exactly one custom index remains under XK01, so only the tapped
        // index was removed.
        assertTrue(server.store().where("customIndexes", "Id", "CI01").isEmpty());
        assertEquals(1, server.store().where("customIndexes", "EvaId", "XK01").size());
    }
}
