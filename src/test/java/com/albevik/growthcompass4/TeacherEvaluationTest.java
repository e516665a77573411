/*
 * openActivity logs in as teacher1, opens the menu, picks the class and waits for 课堂表现. It returns
 * with the question list on screen, so TeacherEvaluationRemarkTest starts from the same place. The
 * test answers the choice question for the whole class with 全部A, submits, and checks every XK07
 * answer in the store.
 */
package com.albevik.growthcompass4;

import com.albevik.growthcompass4.evaluate.ui.evaluate.TeacherEvalutionAnswerActivity;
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

/**
 * Teacher evaluation (教师考核, XK07 in seed-evaluate.json: a questionnaire activity with IsTeacherEva): the teacher picks the
 * class, taps the choice question 课堂表现, gives option A to every student at once and commits; each answer is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherEvaluationTest {
    /**
     * Kept so the test can read the store after driving the UI.
     */
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    static Screen openActivity() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "教师考核");
        screen.waitFor("一年级1班", 5000);
        screen.tap("一年级1班");
        screen.waitFor("课堂表现", 5000);
        return screen;
    }

    @Test
    public void teacherAnswersAChoiceQuestionForTheClass() {
        Screen screen = openActivity();
        screen.tap("课堂表现");
        screen.waitFor("李小红", 5000);
        assertEquals(screen.text(), TeacherEvalutionAnswerActivity.class, screen.activity().getClass());
        screen.tap("全部A");
        screen.tap("提交");
        screen.settle(3000);
        List<JsonObject> stored = server.store().filter("questionAnswers", a -> "XK07".equals(Json.str(a, "ActiveId")));
        // Only a lower bound, since the class size comes from the seed; at least two answers shows
        // the choice reached more than one student.
        assertTrue(stored.toString(), stored.size() >= 2);
        // Each answer must carry question Q71, option Q71A and the evaluator T01.
        for (JsonObject a : stored) {
            assertEquals("Q71", Json.str(a, "TmId"));
            assertEquals("Q71A", Json.str(a, "DaId"));
            assertEquals("T01", Json.str(a, "PjrId"));
        }
        // ST02 is named so the check does not pass on ST01's answer alone.
        assertTrue(stored.stream().anyMatch(a -> "ST02".equals(Json.str(a, "UserId"))));
    }
}
