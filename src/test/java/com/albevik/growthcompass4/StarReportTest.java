/*
 * Drives the star reports of the activity through the app against the host's seeded server: the
 * level summary, its distribution detail, then the class star report. Each step reads the screen's
 * text dump and checks values and their order in it, so both which values appear and where they
 * appear in the dump matter.
 */
package com.albevik.growthcompass4;

import com.albevik.growthcompass4.report.ui.star.ReportStarClassActivity;
import com.albevik.growthcompass4.report.ui.star.ReportStarClassTotalActivity;
import com.albevik.growthcompass4.report.ui.star.ReportStarClassTotalDetailActivity;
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
 * The star reports of the star activity HD31 (seed-report.json: 张小明 4 stars from a teacher and 2 from
 * himself, 李小红 3 from a classmate; levels 一星学员 at 3 stars, 二星学员 at 6).
 */
@RunWith(RobolectricTestRunner.class)
public class StarReportTest {
    /**
     * Runs once before the test, so the app's requests reach the host's server from the first
     * screen on.
     */
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void starTotalsCountTheMembersAtEachLevelAndTheClassReportAddsUpTheirStars() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "星级汇总");
        screen.waitFor("二星学员", 10000);
        assertEquals(ReportStarClassTotalActivity.class, screen.activity().getClass());
        String text = screen.text();
        // The quoted form matches only a whole value in the dump, not a digit inside a longer
        // text.
        assertTrue(text, text.contains("\"2人\""));
        // Levels are listed in order of their star thresholds: 一星学员 at 3 comes before 二星学员 at 6.
        assertTrue(text, text.indexOf("一星学员") < text.indexOf("二星学员"));

        screen.tap("晋级分布");
        screen.waitFor("张小明", 10000);
        assertEquals(ReportStarClassTotalDetailActivity.class, screen.activity().getClass());
        text = screen.text();
        // Most stars first: 张小明 6 (二星学员), then 李小红 3 (一星学员).
        assertTrue(text, text.indexOf("张小明") < text.indexOf("李小红"));
        // Within the list, 张小明's total 6 appears ahead of the level label it earns.
        assertTrue(text, text.indexOf("\"6\"") < text.indexOf("\"二星学员\""));

        // Two backs leave the detail and then the summary, so the next menu is looked up from the
        // home.
        screen.back();
        screen.back();
        Flows.menu(screen, "星级报表");
        screen.waitFor("自评", 10000);
        screen.waitFor("李小红", 10000);
        assertEquals(ReportStarClassActivity.class, screen.activity().getClass());
        text = screen.text();
        // 张小明's row: self 2, mutual 0, teacher 4, total 6.
        int row = text.indexOf("张小明");
        // Both searches start at 张小明's name, so any "2" or "4" earlier in the dump is skipped and
        // his self count of 2 must precede his teacher count of 4.
        assertTrue(text, text.indexOf("\"2\"", row) < text.indexOf("\"4\"", row));
        assertTrue(text, text.indexOf("\"6\"", row) < text.indexOf("\"二星学员\"", row));
    }
}
