package com.albevik.growthcompass4;

import com.albevik.growthcompass4.plan.ui.PlanStatisticsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import start.Flows;
import start.Screen;
import stand.server.Store;

import java.time.DayOfWeek;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job (plan statistics): a plan's 查看统计 counts each student's check-ins on time and late, of this
 * week and, picked in the toolbar, of the term, and the days not done of the plan's days so far.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanStatisticsTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void checkInsCountedByStudent() {
        // a term that begins on a Tuesday: the app counts the plan's days in weeks that begin on Monday
        Store store = AppHost.server().store();
        store.put(store.first("terms", "Id", "TM02"), "BeginTime", LocalDate.now().minusWeeks(8).with(DayOfWeek.TUESDAY) + " 00:00:00");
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
        // not done: the plan's days this week so far (Monday on), less the one done
        int notDone = LocalDate.now().getDayOfWeek().getValue() - 1;
        assertTrue(text, text.matches("(?s).*李小红\"(\\s+\\S+ #\\w+ \"\\d+\"){2}\\s+\\S+ #notFinishCount \"" + notDone + "\".*"));
        // The term: 张小明's check-in two days ago counts too.
        screen.tap("peroidTerm");
        screen.settle(2000);
        text = screen.text();
        assertTrue(text, text.matches("(?s).*张小明\"\\s+\\S+ #finishedCount \"1\".*"));
        // of the plan's 11 days so far (10 days ago on), 10 not done
        assertTrue(text, text.matches("(?s).*张小明\"(\\s+\\S+ #\\w+ \"\\d+\"){2}\\s+\\S+ #notFinishCount \"10\".*"));
    }
}
