package com.albevik.growthcompass4;

import com.albevik.growthcompass2.honor.ui.list.HonorListByParentActivity;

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
 * Job (a student's awards from the growth report): the report's 获奖情况 active (code WinningAmount) opens the student's
 * approved awards of the term, each with its creator; another student's are not among them.
 */
@RunWith(RobolectricTestRunner.class)
public class HonorReportListTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void reportOpensTheStudentsAwards() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("成长报告");
        screen.waitFor("张小明", 8000);
        screen.tap("张小明");
        screen.waitFor("综合素养", 10000);
        screen.scroll("tvComposite", "down");
        screen.waitFor("获奖情况", 10000);
        screen.tap("获奖情况");
        screen.waitFor("数学竞赛", 8000);
        assertEquals(HonorListByParentActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.contains("朗诵比赛") && !text.contains("作文比赛"));
        // Each award shows its creator, the teacher who entered it (王芳, T01), not the awarded student.
        assertTrue(text, text.contains("王芳"));
    }
}
