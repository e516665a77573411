package com.albevik.growthcompass4;

import com.albevik.growthcompass4.report.ui.indexCount.IndexCountActivity;
import com.albevik.growthcompass4.report.ui.indexCount.IndexCountInfoActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The index count (report model 14, menu M39 of seed-reportanalysis.json) counts the activity's records per
 * index; an index's row opens how often each student got it.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexCountTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void indexesAreCountedAndAnIndexOpensItsStudents() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "指标统计");
        screen.waitFor("一年级1班", 10000);
        screen.tap("一年级1班");
        // HD01's records (seed-report.json): index I01 (学习习惯) given to 张小明, 积极发言 to 李小红; HD02's record is not counted.
        screen.waitFor("积极发言", 10000);
        assertEquals(IndexCountActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.contains("学习习惯"));
        assertTrue(text, text.contains("\"1次\""));

        screen.tap("学习习惯");
        screen.waitFor("张小明", 10000);
        assertEquals(IndexCountInfoActivity.class, screen.activity().getClass());
        text = screen.text();
        assertFalse(text, text.contains("李小红"));
    }
}
