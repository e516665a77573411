package com.albevik.growthcompass4;

import com.albevik.growthcompass4.elective.ui.teacher.ElectiveReportActivity;
import com.albevik.growthcompass4.report.ui.member.ReportPersonalActivity;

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
 * Job (elective report): in an elective's members screen 报表 opens the members' report, each member
 * with the class and the total score of the elective; a member opens the member's records.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectiveReportTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherOpensTheMembersReport() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "选课活动");
        screen.waitFor("机器人社团", 5000);
        screen.tap("机器人社团");
        screen.waitFor("张小明", 5000);
        screen.tap("rb_report");
        screen.waitFor("tv_total", 5000);
        assertEquals(ElectiveReportActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.contains("机器人社团") && text.contains("张小明") && text.contains("一年级1班"));
        assertTrue(text, text.contains("#tv_total \"5.0\"")); // 张小明's records ER01 (3) and ER02 (2)
        // A member opens the member's own records (in the member's class).
        screen.tap("张小明");
        screen.waitFor("总得分", 5000);
        assertEquals(ReportPersonalActivity.class, screen.activity().getClass());
        screen.waitFor("动手能力", 5000);
        assertTrue(screen.text(), screen.text().contains("#starCount \"5.00\"") && screen.text().contains("团队合作"));
        assertTrue(screen.text(), screen.text().contains("王芳老师")); // the teacher who gave the records (T01)
    }
}
