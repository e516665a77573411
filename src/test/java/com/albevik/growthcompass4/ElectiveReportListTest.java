package com.albevik.growthcompass4;

import com.albevik.growthcompass4.elective.ui.report.report.ElectiveReportListActivity;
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
 * Reports: in the teacher's elective list an ended elective opens its report list
 * (数据报表), each member with the scores of the term's dates summed; a member opens the member's records.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectiveReportListTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void endedElectiveOpensItsReport() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "选课活动");
        screen.waitFor("书法社", 5000);
        screen.tap("书法社");
        screen.waitFor("赵小刚", 5000);
        assertEquals(ElectiveReportListActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), screen.text().contains("数据报表"));
        assertTrue(screen.text(), screen.text().contains("4.0"));
        screen.tap("赵小刚");
        screen.waitFor("总得分", 5000);
        assertEquals(ReportPersonalActivity.class, screen.activity().getClass());
    }
}
