package com.albevik.growthcompass4;

import com.albevik.growthcompass4.quarerix.ui.other.PdfActivity;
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
 * The growth report's 成长档案 active opens the student's report as a PDF, made by the stand-in from the stored
 * report (a page of scores and a page per comment).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportPdfTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void reportOpensAsPdf() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("成长报告");
        screen.waitFor("张小明", 8000);
        screen.tap("张小明");
        screen.waitFor("综合素养", 10000);
        screen.scroll("tvComposite", "down");

        screen.tap("成长档案");
        assertEquals(PdfActivity.class, screen.activity().getClass());
        long end = System.currentTimeMillis() + 8000;
        while (!screen.text().contains("[PDF 2 页]") && System.currentTimeMillis() < end) screen.settle(200);
        String text = screen.text();
        assertTrue(text, text.contains("[PDF 2 页]"));
    }
}
