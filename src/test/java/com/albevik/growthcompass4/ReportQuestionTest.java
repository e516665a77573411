package com.albevik.growthcompass4;

import com.albevik.growthcompass4.report.ui.question.ReportQuestionPersonalDetailActivity;
import com.albevik.growthcompass4.report.ui.question.ReportQuestionPersonalListActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Report job: the questionnaire activity HD33 (EvalutionFormat 3, a class activity, menu 课堂问卷) — the activity list's 报表
 * (button type 10) opens the questionnaire report; the class picked in the toolbar lists its students with answers, and a student's row opens the answers
 * under each question, newest first (seed-report.json: 张小明's teacher answer 专心 +2 and self answer 不专心 -1, and his
 * written suggestion).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportQuestionTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void theQuestionnaireReportListsTheClassAndOpensAStudentsAnswers() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "课堂问卷");
        screen.waitFor("本周问卷", 5000);
        screen.tap("报表");
        screen.waitFor("问卷报表", 5000);
        assertEquals(ReportQuestionPersonalListActivity.class, screen.activity().getClass());

        // The class label sits at the toolbar's end, blank (only its ▼) until a class is picked.
        screen.tap("TextView");
        screen.tap("一年级");
        screen.tap("一年级1班");
        screen.waitFor("李小红", 5000);
        String list = screen.text();
        assertTrue(list, list.contains("一年级1班"));

        screen.tap("张小明");
        screen.waitFor("上课是否专心", 5000);
        assertEquals(ReportQuestionPersonalDetailActivity.class, screen.activity().getClass());
        String text = screen.text();
        int question = text.indexOf("上课是否专心");
        int self = text.indexOf("不专心(-1.0分)");
        int teacher = text.indexOf("\"专心(2.0分)");
        int written = text.indexOf("对本课的建议");
        assertTrue(text, question < self && self < teacher && teacher < written && text.indexOf("多做实验") > written);
    }
}
