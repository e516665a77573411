package com.albevik.growthcompass4;

import com.albevik.growthcompass4.evaluate.ui.evaluate.EvaluateActivity;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Json;
import stand.server.SchoolServer;
import start.AppHost;
import start.Flows;
import start.Screen;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Evaluate students: from 学科评价 the teacher picks the class and a student, checks an index and submits; the record is stored. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateScoreTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void teacherScoresAStudent() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "学科评价");
        screen.waitFor("一年级1班", 5000);
        screen.tap("一年级1班");
        screen.waitFor("张小明", 5000);
        screen.tap("张小明");
        // The activity's one index group (vertical form) shows opened, with its index to check.
        screen.waitFor("学习习惯", 5000);
        assertEquals(screen.text(), EvaluateActivity.class, screen.activity().getClass());
        screen.tap("认真听讲");
        screen.tap("提交");
        screen.settle(3000);
        List<JsonObject> stored = server.store().filter("evaluations",
                e -> "ST01".equals(Json.str(e, "StudentId")) && "I01-1".equals(Json.str(e, "IndexId")));
        assertEquals(1, stored.size());
        assertEquals(2.0, Json.get(stored.get(0), "Score").getAsDouble(), 0.001);
        assertEquals("XK01", Json.str(stored.get(0), "ActivityId"));
    }
}
