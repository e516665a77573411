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
 * Report job: the questionnaire activity HD33 (EvalutionFormat 3, a class activity, menu 课堂问卷) — the teacher answers this
 * week's questionnaire for the class (本周问卷 → 一年级1班 → 语文 → 提交: the class itself is the one evaluated); the activity
 * list's 报表 (button type 10) opens the questionnaire report, the class picked in the toolbar lists the class with its answers,
 * and its row opens the answers under each question, newest first (the new ones, then seed-report.json's teacher answer
 * 专心 +2, self answer 不专心 -1 and written suggestion).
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
        screen.tap("本周问卷");
        screen.tap("一年级1班");
        screen.tap("语文");
        screen.tap("不专心");
        screen.type("questionContent", "多讲故事");
        screen.tap("提交");
        screen.waitFor("管理", 5000);
        String saved = screen.text();
        assertTrue(saved, saved.contains("toast: 评价成功!"));
        screen.back();
        screen.back();
        screen.tap("报表");
        screen.waitFor("问卷报表", 5000);
        assertEquals(ReportQuestionPersonalListActivity.class, screen.activity().getClass());

        // The class label sits at the toolbar's end, blank (only its ▼) until a class is picked.
        screen.tap("TextView");
        screen.tap("一年级");
        screen.tap("一年级1班");
        screen.waitFor("tvName", 5000);
        String list = screen.text();
        assertTrue(list, list.contains("#tvName \"一年级1班\"") && !list.contains("张小明"));

        screen.tap("tvName");
        screen.waitFor("上课是否专心", 5000);
        assertEquals(ReportQuestionPersonalDetailActivity.class, screen.activity().getClass());
        String text = screen.text();
        int question = text.indexOf("上课是否专心");
        int self = text.indexOf("不专心(-1.0分)");
        int teacher = text.indexOf("\"专心(2.0分)");
        int written = text.indexOf("对本课的建议");
        assertTrue(text, question < self && self < teacher && teacher < written && text.indexOf("多讲故事") > written
                && text.indexOf("多做实验") > text.indexOf("多讲故事"));
    }
}
