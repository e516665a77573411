package com.albevik.growthcompass4;

import com.albevik.grwothcompass4.home.ui.comprehensive.CompositeReportByClassActivity;
import com.albevik.grwothcompass4.home.ui.comprehensive.CompositeReportByClassCountDetailActivity;
import com.albevik.grwothcompass4.home.ui.comprehensive.CompositeReportByClassPendectDetailActivity;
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
 * Home job: 综合报告's 班级 opens the grade's class report; its count card opens the table of the term's evaluations by
 * class and activity (seed-report.json: 一年级1班 two of HD01, 一年级2班 one of HD02), its score card the leading classes
 * (seed-home.json dimensions: 一年级1班 2 + 3, 一年级2班 1, so 1班 leads and 2班 is the most balanced).
 */
@RunWith(RobolectricTestRunner.class)
public class CompositeClassReportTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void classReportOpensItsCountTableAndItsLeadingClasses() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("综合报告");
        screen.waitFor("ivClass", 5000);
        screen.tap("ivClass");
        screen.waitFor("班级评价量", 5000);
        assertEquals(CompositeReportByClassActivity.class, screen.activity().getClass());
        assertTrue(screen.text().contains("#tvGrade \"一年级\""));
        screen.settle(1500);

        screen.tap("班级评价量");
        screen.waitFor("评价总量", 5000);
        assertEquals(CompositeReportByClassCountDetailActivity.class, screen.activity().getClass());
        String table = screen.text();
        int first = table.indexOf("\"一年级1班\"");
        int second = table.indexOf("\"一年级2班\"");
        assertTrue(table, first >= 0 && first < second);
        // each row: the class's total, then its count of each activity (the seed names no activity in the school's
        // activeCaches, so the activities share one nameless column: the first, HD01)
        assertTrue(table, table.substring(first, second).matches("(?s).*\"2\".*\"2\".*"));
        assertTrue(table, table.substring(second).matches("(?s).*\"1\".*\"0\".*"));
        screen.back();

        screen.tap("班级素养总览");
        screen.waitFor("总素养最高", 5000);
        assertEquals(CompositeReportByClassPendectDetailActivity.class, screen.activity().getClass());
        String leaders = screen.text();
        assertTrue(leaders, leaders.matches("(?s).*总素养最高.*一年级1班.*素养最均衡.*一年级2班.*品德发展.*一年级1班.*学业发展.*一年级1班.*"));
        assertTrue(leaders, !leaders.contains("身心健康"));
    }
}
