package com.albevik.growthcompass4;

import com.albevik.growthcompass4.report.ui.reportCenter.ReportCenterActivity;
import com.albevik.growthcompass4.report.ui.reportCenter.StudentAnalysisBySystemActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The report centre opens from the home menu "报表中心", lists its analyses, and its student list analysis ranks the students by their evaluation scores, in all (综合榜) or in one growth system (a teacher's evaluation counting under its first-level index). */
@RunWith(RobolectricTestRunner.class)
public class ReportCenterTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void reportCentreListsItsAnalysesAndTheStudentListRanksByScore() {
        Screen screen = EvaluateAnalysisTest.openCentre();
        assertEquals(ReportCenterActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text.contains("\"报表中心\""));
        assertTrue(text.contains("\"学生过程评价\""));
        assertTrue(text.contains("\"家校共育\""));

        // The student list analysis (the home menu "学生名单"): the overall list ranks the grade's students by
        // their evaluation scores.
        screen.back();
        Flows.menu(screen, "学生名单");
        screen.waitFor("综合榜", 8000);
        assertEquals(StudentAnalysisBySystemActivity.class, screen.activity().getClass());
        screen.tap("综合榜");
        screen.waitFor("李小红", 8000);
        text = screen.text();
        // Seeded records (seed-report.json): 李小红 3, 张小明 2 in class 1, 赵小刚 1 in class 2.
        assertTrue(text, text.indexOf("李小红") < text.indexOf("张小明"));
        assertTrue(text, text.indexOf("张小明") < text.indexOf("赵小刚"));
        assertTrue(text, text.contains("\"3.0\""));
        // Back on the list of systems, each once. (The back key to this screen: Screen.back() gives it to a loading
        // dialog still showing on a screen below.)
        screen.activity().onBackPressed();
        screen.waitFor("tvName", 5000);
        screen.settle(3000);
        assertEquals(screen.text(), 1, screen.text().split("\"综合榜\"", -1).length - 1);
        // A growth system ranks by the records of its indexes: 阅读之星 counts 积极发言, 李小红's alone.
        screen.tap("阅读之星");
        screen.waitFor("tvStudentName", 8000);
        text = screen.text();
        assertTrue(text, text.contains("李小红") && !text.contains("张小明"));

        // A teacher's evaluation on a sub-index counts in the systems of its first-level index: 李小红 on 认真听讲 (学科评价),
        // under 学习习惯, which 品德之星 counts (its seeded records: 张小明's and 赵小刚's).
        screen.activity().onBackPressed();
        screen.waitFor("tvName", 5000);
        screen.back();
        Flows.evaluate(screen, "李小红");
        screen.waitFor("成员(2)", 5000);
        screen.back();
        screen.back();
        screen.scroll("rv_menu", "up");
        Flows.menu(screen, "学生名单");
        screen.waitFor("品德之星", 8000);
        screen.tap("品德之星");
        screen.waitFor("tvStudentName", 8000);
        text = screen.text();
        assertTrue(text, text.contains("李小红") && text.contains("张小明"));
    }
}
