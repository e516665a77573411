package com.albevik.growthcompass4;

import com.albevik.growthcompass4.evaluate.ui.classes.ClassListAcvitity;
import com.albevik.growthcompass4.evaluate.ui.course.CourseTableActivity;
import com.albevik.growthcompass4.evaluate.ui.member.EvaluateMemberActivity;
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
 * Evaluate by class and course: 课堂评价 (a child activity, timetable by class) — the teacher picks the child,
 * then the class (ClassListAcvitity), then the course in the class's timetable (CourseTableActivity), then a student
 * on the members page, and scores an index; the record is stored with the course.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseTableEvaluateTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void teacherPicksClassAndCourseThenScores() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "课堂评价");
        screen.waitFor("本周课堂", 5000);
        screen.tap("本周课堂");
        // The child's two stages: the current one is picked.
        screen.waitFor("第2阶段", 5000);
        screen.tap("第2阶段");
        screen.waitFor("一年级1班", 5000);
        assertEquals(screen.text(), ClassListAcvitity.class, screen.activity().getClass());
        screen.tap("一年级1班");
        screen.settle(3000);
        String table = screen.text();
        assertEquals(table, CourseTableActivity.class, screen.activity().getClass());
        // Only the activity's course is offered: 数学 (K02) of the same class is blanked.
        assertTrue(table, table.contains("\"语文\"") && !table.contains("数学"));
        screen.tap("语文");
        screen.waitFor("张小明", 5000);
        assertEquals(screen.text(), EvaluateMemberActivity.class, screen.activity().getClass());
        screen.tap("张小明");
        screen.waitFor("学习习惯", 5000);
        screen.tap("认真听讲");
        String form = screen.text();
        screen.tap("提交");
        screen.settle(3000);
        List<JsonObject> stored = server.store().filter("evaluations",
                e -> "ST01".equals(Json.str(e, "StudentId")) && "I01-1".equals(Json.str(e, "IndexId")));
        assertEquals(form + screen.text(), 1, stored.size());
        assertEquals("HD6101", Json.str(stored.get(0), "ActivityId"));
        assertEquals("K01", Json.str(stored.get(0), "CourseId"));
    }
}
