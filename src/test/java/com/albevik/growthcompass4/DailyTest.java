package com.albevik.growthcompass4;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import com.google.gson.JsonObject;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Dailies: the teacher opens "我的日志" from the mine tab, writes a daily with a picture for a class (not without one),
 * sees it at the top of the list and its picture in 编辑 (right away, and after an edit is sent, and from the server's list),
 * and deletes it again from its "more" sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherAddsAndDeletesADaily() throws Exception {
        Screen.gallery(1);
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("我的");
        screen.tap("我的日志");
        screen.waitFor("今天带班参加了运动会彩排", 5000);
        screen.tap("发布");
        screen.waitFor("dailyContent", 5000);
        screen.type("dailyContent", "今天学习了古诗");
        screen.tap("发布");
        assertTrue(ShadowToast.showedToast("请选择发布班级!"));
        screen.tap("一年级1班");
        Flows.attachPicture(screen);
        // uploaded, its row shows the server's file
        for (int i = 0; i < 100 && screen.shows("photo1.jpg"); i++) screen.settle(100);
        screen.tap("发布");
        screen.waitFor("今天学习了古诗", 5000);
        JsonObject added = AppHost.server().store().first("diaries", "content", "今天学习了古诗");
        assertNotNull(added);
        assertEquals("[\"C0101\"]", added.get("bJIds").toString());
        String picture = added.getAsJsonArray("FJList").get(0).getAsJsonObject().get("FJLJ").getAsString();
        // Right away, the list's daily keeps its picture: 编辑 shows it, and 发布 of the edit keeps it stored.
        screen.tap("ivMore");
        screen.tap("tvEdit");
        screen.waitFor(picture.substring(picture.lastIndexOf('/') + 1), 5000);
        screen.tap("发布");
        screen.waitFor("ivMore", 5000);
        assertEquals(1, AppHost.server().store().first("diaries", "content", "今天学习了古诗").getAsJsonArray("FJList").size());
        // Opened again, the list is the server's: 编辑 shows the daily's picture.
        screen.back();
        screen.tap("我的日志");
        screen.waitFor("今天学习了古诗", 5000);
        screen.tap("ivMore");
        screen.tap("tvEdit");
        screen.waitFor(picture.substring(picture.lastIndexOf('/') + 1), 5000);
        screen.back();
        screen.tap("ivMore");
        screen.tap("tvDelete");
        screen.tap("确定");
        screen.settle(3000);
        String shown = screen.text();
        assertFalse(shown.contains("今天学习了古诗"));
        assertTrue(shown.contains("今天带班参加了运动会彩排"));
    }
}
