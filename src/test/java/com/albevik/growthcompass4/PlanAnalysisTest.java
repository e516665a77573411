package com.albevik.growthcompass4;

import android.widget.TextView;
import com.albevik.growthcompass4.report.ui.plan.PlanAnalysisActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Plan analysis: the report centre's tile "家校共育" counts each class's check-ins of the grade's plan. */
@RunWith(RobolectricTestRunner.class)
public class PlanAnalysisTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void planAnalysisCountsTheClasssCheckIns() throws Exception {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "报表中心");
        screen.waitFor("家校共育", 8000);
        screen.tap("家校共育");
        screen.waitFor("tvFinished", 10000);
        assertEquals(PlanAnalysisActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.contains("每日阅读"));
        // Plan 101 (seed-plan.json) is class 1's, of term TM02 (term type 1, which the request names). The week
        // shown is the plan's first one (ten days ago), in which only 李小红 checked in (seed-report.json); 张小明's
        // check-in two days ago lies outside it.
        assertEquals(text, "2", ((TextView) screen.find("tvStudentCount")).getText().toString());
        assertEquals(text, "1", ((TextView) screen.find("tvUnfinished")).getText().toString());
        assertEquals(text, "1", ((TextView) screen.find("tvFinished")).getText().toString());
        String sheet = Flows.exportedRows(screen);
        assertTrue(sheet, sheet.startsWith("班级 学生总数 未完成学生数 已完成次数\n一年级1班 2 1 1\n"));
    }
}
