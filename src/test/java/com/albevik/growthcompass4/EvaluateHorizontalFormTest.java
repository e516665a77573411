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
import static org.junit.Assert.assertTrue;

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
        // An index scored by hand (ScoringManner 2): its score dialog refuses a lone minus sign.
        server.store().add("indexes", Json.obj("Id", "I01-2", "Name", "积极发言", "ParentId", "I01", "SchoolId", "S01", "IndexClassify", 1,
                "IndexType", 1, "ScoringManner", 2, "IsEnable", true, "Score", 0, "DefaultScore", 0, "OrderNubmer", 2));
        server.store().first("actives", "Id", "HD71").getAsJsonArray("UserEObjectList").get(0).getAsJsonObject()
                .getAsJsonArray("evaIndexList").add(Json.obj("glId", "I01-2", "courseIds", "K01"));
        Screen screen = openForm("横向评价", "认真听讲");
        screen.tap("积极发言");
        screen.type("et_score", "-");
        screen.tap("确定");
        String refused = screen.text();
        assertTrue(refused, refused.contains("toast: 请输入分数!"));
        screen.tap("认真听讲");
        screen.settle(3000);
        List<JsonObject> stored = stored(server, "HD71");
        assertEquals(screen.text(), 1, stored.size());
        assertEquals("I01-1", Json.str(stored.get(0), "IndexId"));
        assertEquals(2.0, Json.get(stored.get(0), "Score").getAsDouble(), 0.001);
    }
}
