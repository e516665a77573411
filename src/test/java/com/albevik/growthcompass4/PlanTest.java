/*
 * Signs a teacher in, opens 居家计划 from the home menu and checks that the plan list shows 每日阅读 with
 * its description, 王芳 and the 每天 frequency.
 */
package com.albevik.growthcompass4;

import com.albevik.growthcompass4.plan.ui.PlaningListActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A teacher opens the class's plans from the 在校在家 menu. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void plansOfTheClass() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "居家计划");
        // The settle lets the list screen start before its class is checked; waitFor then waits
        // until the plans have loaded.
        screen.settle(2000);
        assertEquals(PlaningListActivity.class, screen.activity().getClass());
        screen.waitFor("每日阅读", 5000);
        String text = screen.text();
        assertTrue(text, text.contains("每天阅读二十分钟"));
        assertTrue(text, text.contains("王芳"));
        // Every weekday ticked: "每天 一次".
        assertTrue(text, text.contains("每天"));
    }
}
