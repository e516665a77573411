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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2 (homework): a teacher sets homework for a class, then marks a student done (ParentHomeworkTest grades a hand-in). */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherSetsAndChecksHomework() {
        Store store = AppHost.server().store();
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("作业");
        screen.tap("布置作业");
        screen.waitFor("语文", 5000);

        // Nothing is sent without a class; with content, deadline, course and class it is stored.
        int before = store.all("homework").size();
        screen.type("homeworkContent", "抄写生字");
        screen.tap("deadline");
        screen.tap("确定");
        screen.tap("语文");
        screen.tap("menu_sure");
        screen.settle(1000);
        assertEquals(before, store.all("homework").size());
        screen.tap("一年级1班");
        screen.tap("menu_sure");
        screen.settle(2000);
        List<JsonObject> all = store.all("homework");
        assertEquals(before + 1, all.size());
        JsonObject added = all.get(before);
        assertEquals("抄写生字", Json.str(added, "ZYNR"));
        assertEquals("K01", Json.str(added, "KCId"));
        assertTrue(Json.str(added, "BJList").contains("C0101"));

        // Checking the seeded homework: 张小明 is marked done.
        screen.tap("检查作业");
        screen.waitFor("背诵第一课", 5000);
        screen.tap("背诵第一课");
        screen.waitFor("未完成(1)", 5000);
        screen.tap("未完成(1)");
        screen.tap("张小明");
        screen.tap("标记完成");
        screen.settle(2000);
        assertEquals(2, Json.integer(done(store, "ST01"), 0, "ZYWCQK"));
    }

    private static JsonObject done(Store store, String studentId) {
        for (JsonObject d : store.where("homeworkDone", "ZYId", "HW01")) {
            if (studentId.equals(Json.str(d, "XSId"))) return d;
        }
        return null;
    }
}
