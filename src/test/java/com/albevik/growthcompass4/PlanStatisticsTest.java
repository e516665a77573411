package com.albevik.growthcompass4;

import com.albevik.growthcompass4.plan.ui.PlanStatisticsActivity;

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
 * Job (plan statistics): a plan's 查看统计 counts each student's check-ins on time and late, of this
 * week and, picked in the toolbar, of the term.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanStatisticsTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void checkInsCountedByStudent() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "居家计划");
        screen.waitFor("每日阅读", 5000);
        screen.tap("每日阅读");
        screen.waitFor("查看统计", 5000);
        screen.tap("查看统计");
        screen.waitFor("张小明", 5000);
        assertEquals(PlanStatisticsActivity.class, screen.activity().getClass());
        // This week: 李小红 (ST02) checked in today, on time.
        String text = screen.text();
        assertTrue(text, text.matches("(?s).*李小红\"\\s+\\S+ #finishedCount \"1\".*"));
        // The term: 张小明's check-in two days ago counts too.
        screen.tap("peroidTerm");
        screen.settle(2000);
        text = screen.text();
        assertTrue(text, text.matches("(?s).*张小明\"\\s+\\S+ #finishedCount \"1\".*"));
    }
}
