package com.albevik.growthcompass4;

import com.google.gson.JsonObject;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Json;
import stand.server.SchoolServer;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Class zone: a teacher collects a post of the class circle, and 我的收藏 (CollectFragment) lists it, with its likes. */
@RunWith(RobolectricTestRunner.class)
public class ZoneCollectTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void teacherCollectsAPostAndSeesItInTheCollection() {
        server.store().add("zones", Json.obj("Id", "Z02", "SchoolId", "S01", "ClassId", "C0101", "UserId", "T01", "UserName", "王芳",
                "Content", "明天去春游", "MsgType", 1, "CreateTime", "2020-09-01 08:00:00"));
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("空间");
        screen.waitFor("今天的班会很精彩！", 5000);
        screen.find("tvCollcetion@明天去春游").performClick();
        screen.tap("tvCollcetion");
        assertNotNull(screen.text(), server.store().first("zoneActions", "ZoneId", "Z01"));
        assertNotNull(screen.text(), server.store().first("zoneActions", "ZoneId", "Z02"));
        screen.tap("我的收藏");
        screen.waitFor("今天的班会很精彩！", 5000);
        // A like on the circle shows in the collection too, on its like count.
        screen.tap("圈子动态");
        screen.tap("tvLike");
        screen.settle(1000);
        screen.tap("我的收藏");
        assertTrue(screen.text(), screen.text().contains("#tvLike \"1\""));
        // A like on one post and an unlike on another within half a second both reach the server.
        screen.find("tvLike@明天去春游").performClick();
        screen.find("tvLike@今天的班会很精彩！").performClick();
        screen.settle(1500);
        List<JsonObject> likes = server.store().filter("zoneActions", a -> Json.integer(a, 0, "ActionType") == 1);
        assertEquals(1, likes.size());
        assertEquals("Z02", Json.str(likes.get(0), "ZoneId"));
    }
}
