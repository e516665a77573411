package com.albevik.growthcompass4;

import com.albevik.grwothcompass4.home.ui.comprehensive.ComprehensiveReportActivity;
import com.albevik.grwothcompass4.home.ui.comprehensive.CompositeReportClassSelectActivity;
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
 * Home reports: the home tab's 综合报告 menu opens the comprehensive report with the term's top classes and
 * students (student names filled from the school's students), and its student report lists the grade's classes.
 */
@RunWith(RobolectricTestRunner.class)
public class ComprehensiveReportTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void topThreeAndClassPicker() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("综合报告");
        screen.waitFor("张小明", 5000);
        assertEquals(ComprehensiveReportActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text.contains("#tvClassTopOne \"一年级1班\""));
        assertTrue(text.contains("#tvStudentTwo \"李小红\""));

        screen.tap("ivStudent");
        screen.waitFor("一年级2班", 5000);
        assertEquals(CompositeReportClassSelectActivity.class, screen.activity().getClass());
        assertTrue(screen.text().contains("#tvGrade \"一年级\""));
    }
}
