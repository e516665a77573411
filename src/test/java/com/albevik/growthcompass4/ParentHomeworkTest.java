package com.albevik.growthcompass4;

import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Json;
import stand.server.Store;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 2 (homework, parent app): the parent opens 作业 from the home's menu and hands in the child's homework. */
@RunWith(RobolectricTestRunner.class)
public class ParentHomeworkTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
        System.setProperty("app.parentApp", "true");
    }

    @Test
    public void parentHandsInHomework() {
        Store store = AppHost.server().store();
        Screen screen = Flows.toLogin();
        Flows.logIn(screen, "parent1", "123456");
        screen.waitFor("我知道了", 10000);
        screen.tap("我知道了");
        screen.tap("ivMenu");
        screen.tap("作业");
        screen.waitFor("背诵第一课", 5000);
        screen.tap("tvSubmit");
        screen.waitFor("menu_sure", 5000);
        screen.tap("menu_sure");
        screen.settle(2000);
        JsonObject done = null;
        for (JsonObject d : store.where("homeworkDone", "ZYId", "HW01")) {
            if ("ST01".equals(Json.str(d, "XSId"))) done = d;
        }
        assertNotNull(done);
        assertEquals(2, Json.integer(done, 0, "ZYWCQK"));
    }
}
