package com.albevik.growthcompass4;

import com.albevik.base.common.Commons;
import com.albevik.base.entity.MenuEntity;
import com.albevik.growthcompass4.elective.ui.teacher.ElectiveReportActivity;
import com.albevik.growthcompass4.report.ui.member.ReportPersonalActivity;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.MenuNavigator;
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
        MenuNavigator.navigateToMenuTarget(new Gson().fromJson(ElectiveTeacherTest.MENU, MenuEntity.class),
                Commons.Companion.getInstance().getUserBean().getUserId());
        screen.waitFor("机器人社团", 5000);
        screen.tap("机器人社团");
        screen.waitFor("张小明", 5000);
        screen.tap("rb_report");
        screen.waitFor("tv_total", 5000);
        assertEquals(ElectiveReportActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.contains("机器人社团") && text.contains("张小明") && text.contains("一年级1班"));
        // A member opens the member's own records (in the member's class).
        screen.tap("张小明");
        screen.waitFor("总得分", 5000);
        assertEquals(ReportPersonalActivity.class, screen.activity().getClass());
    }
}
