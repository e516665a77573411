package com.albevik.growthcompass4;

import com.albevik.growthcompass4.report.ui.star.ReportPersonalListActivity;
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
 * Report job: in the star report of the stage activity HD32 (ActiveMode 2, menu M37), a student's row opens the class's
 * table of scores per index (seed-report.json: 张小明 4 on 学习习惯 and 2.5 on 认真听讲, 李小红 3 on 学习习惯), highest total first.
 */
@RunWith(RobolectricTestRunner.class)
public class StarStageReportTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void aStudentsRowOpensTheClassTableOfScoresPerIndex() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "阶段星级报表");
        screen.waitFor("李小红", 10000);
        screen.tap("张小明");
        screen.waitFor("2.5", 10000);
        assertEquals(ReportPersonalListActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.indexOf("学习习惯") < text.indexOf("认真听讲"));
        // 张小明's row (4, 2.5) comes before 李小红's (3, 0).
        int first = text.indexOf("张小明");
        int second = text.indexOf("李小红");
        assertTrue(text, first >= 0 && first < second);
        assertTrue(text, text.substring(first, second).contains("\"4\""));
        assertTrue(text, text.substring(second).contains("\"3\""));
    }
}
