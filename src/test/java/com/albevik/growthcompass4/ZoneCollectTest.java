package com.albevik.growthcompass4;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.SchoolServer;
import start.AppHost;
import start.Flows;
import start.Screen;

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
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("空间");
        screen.waitFor("今天的班会很精彩！", 5000);
        screen.tap("tvCollcetion");
        assertNotNull(screen.text(), server.store().first("zoneActions", "ZoneId", "Z01"));
        screen.tap("我的收藏");
        screen.waitFor("今天的班会很精彩！", 5000);
        // A like on the circle shows in the collection too, on its like count.
        screen.tap("圈子动态");
        screen.tap("tvLike");
        screen.settle(1000);
        screen.tap("我的收藏");
        assertTrue(screen.text(), screen.text().contains("#tvLike \"1\""));
    }
}
