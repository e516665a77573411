package com.albevik.growthcompass4;

import android.widget.TextView;
import app.util.MenuNavigator;
import com.albevik.base.entity.MenuEntity;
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

/** Report job 5 (plan analysis): the report centre's tile "家校共育" counts each class's check-ins of the grade's plan. */
@RunWith(RobolectricTestRunner.class)
public class PlanAnalysisTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void planAnalysisCountsTheClasssCheckIns() {
        Screen screen = Flows.toLogin();
        try {
            Flows.logIn(screen, "teacher1", "123456");
        } catch (IllegalArgumentException homeGrid) {
            screen.settle(3000);
        }
        MenuEntity menu = new MenuEntity();
        menu.setMenuId("M31");
        menu.setName("报表中心");
        menu.setCodeOREId("ReportCenter");
        menu.setMenuType(2);
        menu.setModuleType(1);
        MenuNavigator.navigateMenu(screen.activity(), menu, "T01", 1);
        screen.waitFor("家校共育", 8000);
        screen.tap("家校共育");
        screen.waitFor("一年级1班", 10000);
        assertEquals(PlanAnalysisActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), screen.text().contains("每日阅读"));
        // Plan PL01 (seed-plan.json) is class 1's, whose two students checked in: 张小明 two days ago, 李小红 today
        // (seed-report.json). The week shown is the current one.
        assertEquals("2", ((TextView) screen.find("tvStudentCount")).getText().toString());
        int unfinished = Integer.parseInt(((TextView) screen.find("tvUnfinished")).getText().toString());
        int finished = Integer.parseInt(((TextView) screen.find("tvFinished")).getText().toString());
        assertTrue(finished >= 1);
        assertEquals(2, unfinished + finished);
    }
}
