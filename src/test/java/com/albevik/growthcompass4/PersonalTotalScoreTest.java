package com.albevik.growthcompass4;

import com.albevik.growthcompass4.report.ui.member.ReportPersonalActivity;
import com.albevik.growthcompass4.report.ui.total.PersonalTotalScoreActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The personal total score table (report model 12, menu M36 个人总分表 of HD01, then a class) sums each
 * member's scores per first-level index and in all, highest total first (seed-report.json: 张小明 2 on 学习习惯, 李小红 3
 * on 积极发言; HD02's record is not counted); a score cell (HD01's 个人报告 button, type 12) opens the student's personal report.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalTotalScoreTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void membersScoresAreSummedPerIndexAndRankedByTotalAndACellOpensThePersonalReport() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "个人总分表");
        screen.waitFor("一年级1班", 10000);
        screen.tap("一年级1班");
        screen.waitFor("总分", 10000);
        screen.waitFor("李小红", 10000);
        assertEquals(PersonalTotalScoreActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.indexOf("学习习惯") < text.indexOf("积极发言"));
        assertTrue(text, text.indexOf("积极发言") < text.indexOf("\"总分\""));
        // 李小红's row (0 on 学习习惯, 3 on 积极发言, 3 in all) comes before 张小明's (2, 0, 2).
        int first = text.indexOf("李小红");
        int second = text.indexOf("张小明");
        assertTrue(text, first < second);
        assertTrue(text, text.substring(first, second).contains("\"3\""));
        assertTrue(text, text.substring(second).contains("\"2\""));

        screen.tap("3"); // 李小红's 积极发言 cell
        screen.waitFor("回答问题声音响亮", 10000);
        assertEquals(ReportPersonalActivity.class, screen.activity().getClass());
        text = screen.text();
        assertTrue(text, text.contains("李小红"));
        assertTrue(text, text.contains("积极发言"));
        assertTrue(text, text.contains("\"3.00\""));
        assertTrue(text, text.contains("李强老师")); // the evaluator (T02), as the app names a teacher
        assertFalse(text, text.contains("认真听讲"));
    }
}
