package com.albevik.growthcompass4;

import com.albevik.growthcompass4.report.ui.classes.ReportClassesTotalActivity;
import com.albevik.growthcompass4.report.ui.classes.ReportClassesTotalDetailActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The class total score report (home menu "班级总分表") adds up each class's evaluation scores; a class's row opens its records. */
@RunWith(RobolectricTestRunner.class)
public class ClassReportTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void classTotalsAddUpTheActivitysRecordsAndARowOpensTheClassRecords() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "班级总分表");
        screen.waitFor("一年级1班", 10000);
        assertEquals(ReportClassesTotalActivity.class, screen.activity().getClass());
        String text = screen.text();
        // Seeded records of activity HD01: 2 + 3 in class 1; none in class 2 (its record is another activity's).
        assertTrue(text, text.contains("\"5.0\""));
        assertTrue(text, text.contains("\"0.0\""));

        screen.tap("一年级1班");
        screen.waitFor("积极发言", 10000);
        assertEquals(ReportClassesTotalDetailActivity.class, screen.activity().getClass());
        text = screen.text();
        assertTrue(text, text.contains("\"+3.0\""));
        assertTrue(text, text.contains("回答问题声音响亮"));
        assertTrue(text, text.contains("李强"));
        assertTrue(text, text.indexOf("积极发言") < text.indexOf("学习习惯"));
    }
}
