package com.albevik.growthcompass4;

import com.albevik.growthcompass4.index.ui.CustomIndexManagerActivity;
import com.alibaba.android.arouter.launcher.ARouter;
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

/** Job 4 (indexes): the teacher's custom indexes of an evaluation are listed, and one is deleted by a long tap. */
@RunWith(RobolectricTestRunner.class)
public class IndexManagerTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void listsAndDeletesCustomIndex() {
        Screen screen = Flows.toLogin();
        Flows.logIn(screen, "teacher1", "123456");
        screen.waitFor("我知道了", 5000);
        screen.tap("我知道了");
        // As the elective member screen opens it (ElectiveMemberActivity.gotoIndexManager).
        ARouter.getInstance().build("/index/CustomIndexManagerActivity")
                .withString("evaltionId", "XK01")
                .withString("teacherId", "T01")
                .navigation(screen.activity());
        screen.waitFor("课堂发言", 5000);
        assertEquals(CustomIndexManagerActivity.class, screen.activity().getClass());
        assertTrue(screen.text().contains("\"乱扔垃圾\""));
        assertTrue(screen.text().contains("\"-1.0\""));
        screen.longTap("课堂发言");
        screen.settle(500);
        screen.tap("删除");
        screen.settle(2000);
        assertFalse(screen.text().contains("\"课堂发言\""));
        assertTrue(server.store().where("customIndexes", "Id", "CI01").isEmpty());
        assertEquals(1, server.store().where("customIndexes", "EvaId", "XK01").size());
    }
}
