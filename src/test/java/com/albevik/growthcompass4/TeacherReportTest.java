package com.albevik.growthcompass4;

import com.albevik.growthcompass2.honor.ui.list.HonorListActivity;
import com.albevik.grwothcompass4.home.ui.comprehensive.TeacherReportActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Json;
import stand.server.SchoolServer;
import stand.server.Store;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Home reports: the home's 个人报告 card opens the teacher's report of this week: the records the teacher made,
 * the lessons taught without one, the head-teacher class's activity scores and the awards waiting for audit, whose row
 * opens the award audit list.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherReportTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void weekReportOfTheTeacherThenTheAwardsToAudit() {
        for (int i = 0; i < 2; i++) {
            server.store().add("evaluations", Json.obj("SchoolId", "S01", "TermId", "TM02", "ActivityId", "HD01", "ClassId", "C0101",
                    "StudentId", "ST01", "CourseId", "K01", "Score", 2, "TeacherId", "T01", "CreateTime", Store.now()));
        }
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("个人报告");
        screen.waitFor("本周贡献度", 5000);
        assertEquals(TeacherReportActivity.class, screen.activity().getClass());
        String text = screen.text().replaceAll("\\s+\\w*TextView ", " ");
        assertTrue(text, text.contains("本周贡献度\" #tvCount \"2\""));
        // teacher1 teaches K01 in 一年级1班 and 一年级2班 and made no record in the second
        assertTrue(text, text.contains("本周未评课堂\" #tvCount \"1\" #tvTip \"期待你的关注!\""));
        assertTrue(text, text.contains("本周学生在课堂评价上获得"));
        assertTrue(text, text.contains("你在荣誉管理里有1个奖项需要去审核"));

        screen.tap("你在荣誉管理里有1个奖项需要去审核");
        screen.settle(3000);
        assertEquals(HonorListActivity.class, screen.activity().getClass());
    }
}
