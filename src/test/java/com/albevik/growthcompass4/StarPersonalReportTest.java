package com.albevik.growthcompass4;

import com.albevik.growthcompass4.report.ui.star.ReportStarPersonalActivity;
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
 * A member's row on the star report (menu M35 星级报表 of the star activity HD31, whose first report is the
 * star kind and which has the personal report button) opens that member's star records (seed-report.json: 张小明 got 4
 * stars from a teacher, then 2 from himself).
 */
@RunWith(RobolectricTestRunner.class)
public class StarPersonalReportTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void aMembersRowOpensItsStarRecordsNewestFirst() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "星级报表");
        screen.waitFor("李小红", 10000);
        screen.tap("张小明");
        screen.waitFor("+4", 10000);
        assertEquals(ReportStarPersonalActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.contains("#starCount \"6\""));
        assertTrue(text, text.indexOf("\"+2\"") < text.indexOf("\"+4\""));
        assertTrue(text, text.contains("学习习惯"));
    }
}
