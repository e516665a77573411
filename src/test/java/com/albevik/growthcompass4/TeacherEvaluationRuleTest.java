package com.albevik.growthcompass4;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Json;
import stand.server.SchoolServer;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertTrue;

/**
 * Teacher evaluation with a question rule (教师限额考核, HD74, QuestionRule "1,A,3,0,2": answer A for at least 2 students):
 * the rule shows beside the picked count, and a commit that breaks it stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherEvaluationRuleTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void ruleBlocksTheCommit() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "教师限额考核");
        screen.waitFor("一年级1班", 5000);
        screen.tap("一年级1班");
        screen.waitFor("课堂表现", 5000);
        screen.tap("课堂表现");
        screen.waitFor("*已选0人(A至少2人)", 5000);
        screen.tap("提交");
        screen.settle(2000);
        assertTrue(server.store().filter("questionAnswers", a -> "HD74".equals(Json.str(a, "ActiveId"))).isEmpty());
    }
}
