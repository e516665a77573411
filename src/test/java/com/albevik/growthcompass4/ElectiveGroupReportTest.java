package com.albevik.growthcompass4;

import com.albevik.growthcompass4.elective.ui.teacher.ElectiveMemberActivity;
import com.albevik.growthcompass4.elective.ui.teacher.ElectiveReportGroupChartActivity;
import com.albevik.growthcompass4.elective.ui.teacher.ElectiveReportGroupRankActivity;
import com.albevik.growthcompass4.elective.ui.teacher.ElectiveReportGroupRankDetailActivity;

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
 * Job (elective group report): on the members screen's 小组 tab (hidden by the app) 报表 opens the groups' chart (its indexes from the groups'
 * records); the chart opens the groups' ranking (第二小组: its own record, 4 points), and a group opens its records: the
 * group's own (第一小组, 2) and its member's (张小明, 3), seeded in seed-elective.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectiveGroupReportTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void groupChartRankAndDetail() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "选课活动");
        screen.waitFor("机器人社团", 5000);
        screen.tap("机器人社团");
        screen.waitFor("张小明", 5000);
        // The first commit keeps the members/groups tabs hidden (GONE); the group tab is selected as its listener expects.
        ((ElectiveMemberActivity) screen.activity()).tabLayout.getTabAt(1).select();
        screen.waitFor("第一小组", 5000);
        screen.tap("rb_report");
        screen.waitFor("团队合作", 5000);
        assertEquals(ElectiveReportGroupChartActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), screen.text().contains("动手能力"));

        screen.tap("groupBarView");
        screen.waitFor("第二小组", 5000);
        assertEquals(ElectiveReportGroupRankActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.matches("(?s).*\"第二小组\"\n[^\n]*#groupScore \"4.0\"\n.*"));

        screen.tap("第一小组");
        screen.waitFor("张小明", 5000);
        assertEquals(ElectiveReportGroupRankDetailActivity.class, screen.activity().getClass());
        text = screen.text();
        assertTrue(text, text.contains("#memberName \"第一小组\"") && text.contains("\"3.0\""));
    }
}
