package com.albevik.growthcompass4;

import com.albevik.growthcompass4.homework.ui.report.HomeworkReportActivity;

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
 * Job (homework report): 作业 → 作业报告 opens the report of the teacher's first class and course in the
 * timetable (一年级1班, 语文): each student with the homework done of all set, and how many were graded.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkReportTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherSeesTheClassHomeworkReport() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("作业");
        screen.waitFor("作业报告", 3000);
        screen.tap("作业报告");
        screen.waitFor("李小红", 5000);
        assertEquals(HomeworkReportActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.contains("一年级1班") && text.contains("张小明"));
        // 李小红 (ST02) handed in the seeded homework of 语文.
        assertTrue(text, text.matches("(?s).*李小红.*完成 1/1.*"));
        assertTrue(text, !text.contains("赵小刚"));
    }
}
