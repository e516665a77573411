package com.albevik.growthcompass4;

import com.albevik.growthcompass4.plan.ui.PlanRecordActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Plans: a teacher opens a student's check-ins of a plan from the plan's statistics. */
@RunWith(RobolectricTestRunner.class)
public class PlanRecordTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void recordsOfTheStudent() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "居家计划");
        screen.waitFor("每日阅读", 5000);
        screen.tap("每日阅读");
        screen.waitFor("查看统计", 5000);
        screen.tap("查看统计");
        screen.waitFor("张小明", 5000);
        screen.tap("张小明");
        screen.waitFor("读了小熊的故事", 5000);
        assertEquals(PlanRecordActivity.class, screen.activity().getClass());
        String text = screen.text();
        // 张小明's check-in (绘本) with his name; 李小红's (故事书) is not his.
        assertTrue(text, text.contains("绘本") && text.contains("张小明"));
        assertTrue(text, !text.contains("故事书"));
    }
}
