package com.albevik.growthcompass4;

import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Json;
import stand.server.SchoolServer;
import start.AppHost;
import start.Screen;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Star form (星级考评, HD72: EvalutionFormat 2): the teacher gives an index stars, takes a describe template as the remark and submits; the stars are the score. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateStarsFormTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void teacherGivesStars() {
        Screen screen = EvaluateHorizontalFormTest.openForm("星级考评", "认真听讲");
        // A finger on the third star.
        screen.rate("item_stars", 3);
        // The remark from the teacher's describe template.
        screen.tap("模板");
        screen.tap("模板1:课堂表现积极，继续保持。");
        screen.tap("提交");
        screen.settle(3000);
        List<JsonObject> stored = EvaluateHorizontalFormTest.stored(server, "HD72");
        assertEquals(screen.text(), 1, stored.size());
        assertEquals("I01-1", Json.str(stored.get(0), "IndexId"));
        assertEquals(3.0, Json.get(stored.get(0), "Score").getAsDouble(), 0.001);
        assertEquals("课堂表现积极，继续保持。", Json.str(stored.get(0), "Remark"));
    }
}
