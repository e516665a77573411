/*
 * Reuses TeacherEvaluationTest.openActivity to reach the XK07 question list, opens the written
 * question, picks one student on the member screen, types a remark and submits. Then it reads
 * questionAnswers back from the shared server's store.
 */
package com.albevik.growthcompass4;

import com.albevik.growthcompass4.evaluate.ui.evaluate.TeacherEvalutionMemberActivity;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Json;
import start.AppHost;
import start.Screen;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Teacher evaluation, written question (写给学生的评语, sslb 3): the teacher picks a student from the member screen, writes the
 * evaluation and submits; it is stored as the student's written answer.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherEvaluationRemarkTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherWritesAnEvaluationForAStudent() {
        Screen screen = TeacherEvaluationTest.openActivity();
        screen.tap("写给学生的评语");
        screen.waitFor("张小明", 5000);
        // Passing screen.text() as the message prints what was shown if the wrong screen opened.
        assertEquals(screen.text(), TeacherEvalutionMemberActivity.class, screen.activity().getClass());
        screen.tap("张小明");
        screen.waitFor("etRemark", 5000);
        screen.type("etRemark", "上课积极发言");
        screen.tap("提交");
        screen.settle(3000);
        // Matching on TmId Q72 as well keeps XK07's choice-question answers (Q71) out of the
        // count.
        List<JsonObject> stored = AppHost.server().store().filter("questionAnswers",
                a -> "XK07".equals(Json.str(a, "ActiveId")) && "Q72".equals(Json.str(a, "TmId")));
        // One submit for one student must give exactly one stored answer.
        assertEquals(stored.toString(), 1, stored.size());
        assertEquals("ST01", Json.str(stored.get(0), "UserId"));
        assertEquals("上课积极发言", Json.str(stored.get(0), "Danr"));
    }
}
