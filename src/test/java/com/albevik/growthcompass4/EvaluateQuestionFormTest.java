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

/** Question form (问卷评价, HD73: EvalutionFormat 3, no teacher evaluation): the teacher answers the questionnaire for the student and submits. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateQuestionFormTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void teacherAnswersForAStudent() {
        Screen screen = EvaluateHorizontalFormTest.openForm("问卷评价", "上课发言");
        screen.tap("一般");
        screen.tap("提交");
        screen.settle(3000);
        List<JsonObject> stored = server.store().filter("questionAnswers", a -> "HD73".equals(Json.str(a, "ActiveId")));
        assertEquals(screen.text(), 1, stored.size());
        assertEquals("ST01", Json.str(stored.get(0), "UserId"));
        assertEquals("Q73", Json.str(stored.get(0), "TmId"));
        assertEquals("Q73B", Json.str(stored.get(0), "DaId"));
        assertEquals(1.0, Json.get(stored.get(0), "Df").getAsDouble(), 0.001);
    }
}
