package com.albevik.growthcompass4;

import com.albevik.growthcompass4.report.ui.member.ReportPersonalActivity;
import com.albevik.growthcompass4.report.ui.question.ReportQuestionPersonalInfoActivity;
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
 * Report job: a student questionnaire (HD34, EvalutionFormat 3) — the parent's report menu 学生问卷 (report model 1) opens the
 * child's personal report, which lists the submission (seed-report.json: GL34 of 张小明); its row opens the answers under each question.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportQuestionInfoTest {
    @BeforeClass
    public static void host() {
        System.setProperty("app.parentApp", "true");
        AppHost.server();
    }

    @Test
    public void aSubmissionOfTheStudentsReportOpensItsAnswers() {
        Screen screen = Flows.home("parent1", "123456");
        Flows.menu(screen, "学生问卷");
        screen.waitFor("课堂问卷", 5000);
        assertEquals(ReportPersonalActivity.class, screen.activity().getClass());
        // The total adds up the submission's answers (专心 +2).
        assertTrue(screen.text(), screen.text().contains("#starCount \"2.00\""));
        screen.tap("课堂问卷");
        screen.waitFor("多读课外书", 5000);
        assertEquals(ReportQuestionPersonalInfoActivity.class, screen.activity().getClass());
        String text = screen.text();
        int question = text.indexOf("上课是否专心");
        int written = text.indexOf("对本课的建议");
        assertTrue(text, question < text.indexOf("\"专心(2.0分)") && text.indexOf("\"专心(2.0分)") < written
                && written < text.indexOf("多读课外书"));
    }
}
