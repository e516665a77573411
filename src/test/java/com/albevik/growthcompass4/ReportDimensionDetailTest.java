package com.albevik.growthcompass4;

import com.albevik.growthcompass4.quarerix.ui.reportchild.ReportChartDimensionActivity;
import com.albevik.growthcompass4.quarerix.ui.reportchild.ReportChartDimensionDetailActivity;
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
 * The report of the last term (上学期, picked from the term picker; its template lists actives by sdMode 1,
 * seed-quarerix.json) lists its evaluated active (activeType 1) under its dimension; that active opens its index
 * values by the template's index names, a plus before each value that is not negative.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportDimensionDetailTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void lastTermActiveOpensItsIndexValues() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("成长报告");
        screen.waitFor("张小明", 8000);
        screen.tap("张小明");
        screen.waitFor("品德发展", 10000);

        screen.tap("本学期");
        screen.waitFor("上学期", 5000);
        screen.tap("上学期");
        screen.waitFor("上学期", 5000);
        screen.settle(3000);
        screen.tap("品德发展");
        screen.waitFor("值日劳动", 8000);
        assertEquals(ReportChartDimensionActivity.class, screen.activity().getClass());

        screen.tap("值日劳动");
        screen.waitFor("按时值日", 8000);
        assertEquals(ReportChartDimensionDetailActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.matches("(?s).*#tvActive \"按时值日\"\n[^\n]*#tvScore \"\\+2.0\"\n.*"));
        assertTrue(text, text.matches("(?s).*#tvActive \"整理教室\"\n[^\n]*#tvScore \"-1.0\"\n.*"));
    }
}
