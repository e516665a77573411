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

/** Horizontal form (横向评价, HD71: EvalutionFormat 1, IndexViewType 2): a tap on an index of the grid scores the student at once. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateHorizontalFormTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    /** The home grid's directory 评价形式 (M48) lists the activity; the teacher opens it, picks the class and the student 张小明; the form shows with its first item. */
    static Screen openForm(String name, String firstItem) {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "评价形式/" + name);
        screen.waitFor("一年级1班", 5000);
        screen.tap("一年级1班");
        screen.waitFor("张小明", 5000);
        screen.tap("张小明");
        screen.waitFor(firstItem, 5000);
        assertEquals(screen.text(), EvaluateActivity.class, screen.activity().getClass());
        return screen;
    }

    static List<JsonObject> stored(SchoolServer server, String activeId) {
        return server.store().filter("evaluations", e -> activeId.equals(Json.str(e, "ActivityId")) && "ST01".equals(Json.str(e, "StudentId")));
    }

    @Test
    public void teacherTapsAnIndex() {
        Screen screen = openForm("横向评价", "认真听讲");
        screen.tap("认真听讲");
        screen.settle(3000);
        List<JsonObject> stored = stored(server, "HD71");
        assertEquals(screen.text(), 1, stored.size());
        assertEquals("I01-1", Json.str(stored.get(0), "IndexId"));
        assertEquals(2.0, Json.get(stored.get(0), "Score").getAsDouble(), 0.001);
    }
}
