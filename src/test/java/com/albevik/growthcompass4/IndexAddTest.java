package com.albevik.growthcompass4;

import com.albevik.growthcompass4.index.ui.IndexActivity;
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

/** Indexes: from the members page's manage button (指标) → 添加指标, the teacher adds a custom index under a school index; it is stored. */
@RunWith(RobolectricTestRunner.class)
public class IndexAddTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void teacherAddsCustomIndex() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "学科评价");
        screen.waitFor("一年级1班", 5000);
        screen.tap("一年级1班");
        screen.waitFor("张小明", 5000);
        screen.tap("指标"); // the bottom view labels the manage button (type 3) 指标
        screen.waitFor("添加指标", 3000);
        screen.tap("添加指标");
        screen.waitFor("学习习惯", 5000);
        assertEquals(screen.text(), IndexActivity.class, screen.activity().getClass());
        screen.tap("学习习惯");
        screen.waitFor("et_name", 3000);
        screen.type("et_name", "按时交作业");
        screen.tap("btn_index");
        screen.settle(2000);
        assertEquals(screen.text(), 1, server.store().filter("customIndexes",
                o -> "按时交作业".equals(Json.str(o, "Name")) && "I01".equals(Json.str(o, "ParentId"))
                        && "XK01".equals(Json.str(o, "EvaId")) && "T01".equals(Json.str(o, "CJR"))).size());
        // back on the list of school indexes, each once
        assertEquals(screen.text(), 1, screen.text().split("\"学习习惯\"", -1).length - 1);
    }
}
