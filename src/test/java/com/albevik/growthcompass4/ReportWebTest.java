package com.albevik.growthcompass4;

import android.net.Uri;
import android.webkit.WebView;
import com.albevik.growthcompass4.quarerix.ui.web.QuareRixWebActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import start.AppHost;
import start.Flows;
import start.Screen;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 5: a parent's 成长报告 menu (its H5 path, seed-quarerix.json) opens the child's report as a web page: the page of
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
        WebView web = (WebView) ((android.view.ViewGroup) screen.find("container")).getChildAt(0);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        Uri uri = Uri.parse(url);
        assertEquals(url, "/quarerix/h5/report.html", uri.getPath());
        assertEquals(url, "ST01", uri.getQueryParameter("xsid"));
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("张小明") && page.contains("品德发展: 92.0"));
    }
}
