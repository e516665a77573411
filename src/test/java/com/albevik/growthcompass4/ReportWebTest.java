package com.albevik.growthcompass4;

import com.albevik.growthcompass4.quarerix.ui.web.QuareRixWebActivity;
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
 * A parent's 成长报告 menu (its H5 path, seed-quarerix.json) opens the child's report as a web page: the page of
 * the school's server (the stand-in) for the child, which shows the child's report.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportWebTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
        System.setProperty("app.parentApp", "true");
    }

    @Test
    public void parentOpensTheWebReport() throws Exception {
        Screen screen = Flows.home("parent1", "123456");
        screen.tap("ivMenu");
        screen.tap("成长报告");
        screen.settle(2000);
        assertEquals(QuareRixWebActivity.class, screen.activity().getClass());
        String page = screen.text();
        assertTrue(page, page.contains("/quarerix/h5/report.html?") && page.contains("200 OK, title \"成长报告\"")
                && page.contains("张小明") && page.contains("品德发展: 92.0"));
        // The page's navigateTo keeps the bridged view on the school's server: another site's address is not loaded.
        ((QuareRixWebActivity) screen.activity()).navigateTo("http://example.org/");
        screen.settle(500);
        assertTrue(screen.text().contains("/quarerix/h5/report.html?"));
        // A term picked from the page's right title is handed to the page's method.
        ((QuareRixWebActivity) screen.activity()).setNavigationBarRightTitle("学期", "changeTerm");
        screen.settle(500);
        screen.tap("menu_filter");
        screen.tap("上学期");
        assertTrue(screen.text(), screen.text().contains("(page javascript:changeTerm('TM01')"));
    }
}
