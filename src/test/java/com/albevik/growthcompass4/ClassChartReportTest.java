package com.albevik.growthcompass4;

import com.albevik.growthcompass4.report.ui.classes.ReportClassePersonalCountOrTimeActivity;
import com.albevik.growthcompass4.report.ui.classes.ReportClassesChartActivity;
import com.albevik.growthcompass4.report.ui.classes.ReportClassesPersonalRankActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Json;
import stand.server.Store;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A class's chart report (the home grid's 班级图表, report model 3, a class picked from its class list) shows
 * the class's index scores; its personal rank orders the students by score; an index slice lists the students evaluated on it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassChartReportTest {
    @BeforeClass
    public static void host() {
        // Two records of 赵小刚 (一年级2班) on 积极发言
        for (String id : new String[] {"EVC1", "EVC2"})
            AppHost.server().store().add("evaluations", Json.obj("Id", id, "SchoolId", "S01", "TermId", "TM02", "ActivityId", "HD01",
                    "ClassId", "C0102", "StudentId", "ST03", "IndexId", "I02", "IndexName", "积极发言", "Score", 1, "TeacherId", "T01",
                    "CreateTime", Store.now()));
    }

    @Test
    public void chartRanksAndListsTheClassRecords() {
        Screen screen = Flows.home("teacher1", "123456");
        // The home grid's class chart menu (report model 3, seed-report.json): the class list, then a class's chart.
        Flows.menu(screen, "班级图表");
        screen.waitFor("一年级1班", 10000);
        screen.tap("一年级1班");
        screen.waitFor("积极发言:3.0分", 10000);
        assertEquals(ReportClassesChartActivity.class, screen.activity().getClass());
        // Seeded records of HD01 in class 1 (seed-report.json): index I01 (the school index 学习习惯, seed-evaluate.json) 2 (张小明), 积极发言 3 (李小红).
        String text = screen.text();
        assertTrue(text, text.contains("学习习惯:2.0分"));
        assertTrue(text, text.contains("积极发言:1人"));

        screen.tap("个人排名");
        screen.waitFor("李小红", 10000);
        assertEquals(ReportClassesPersonalRankActivity.class, screen.activity().getClass());
        text = screen.text();
        assertTrue(text, text.indexOf("李小红") < text.indexOf("张小明"));
        assertTrue(text, text.contains("\"3.0\""));

        screen.back();
        assertEquals(ReportClassesChartActivity.class, screen.activity().getClass());
        screen.scroll("个人排名", "down");
        screen.tap("积极发言:1人");
        screen.waitFor("李小红", 10000);
        assertEquals(ReportClassePersonalCountOrTimeActivity.class, screen.activity().getClass());
        text = screen.text();
        assertFalse(text, text.contains("张小明"));
        screen.tap("次数");
        screen.waitFor("1次", 10000);

        // 一年级2班: 赵小刚's two records on 积极发言 make one row of 2 on the 次数 tab, not two of 1.
        screen.back();
        screen.back();
        screen.waitFor("一年级2班", 10000);
        screen.tap("一年级2班");
        screen.waitFor("积极发言:1人", 10000);
        screen.scroll("个人排名", "down");
        screen.tap("积极发言:1人");
        screen.waitFor("赵小刚", 10000);
        screen.tap("次数");
        screen.waitFor("2次", 10000);
    }
}
