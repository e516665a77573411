package com.albevik.growthcompass4;

import com.albevik.parent.ui.systemInfo.CustomSystemInfoActivity;
import com.albevik.parent.ui.systemInfo.FeatureSystemInfoActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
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
 * Parent home's system info: the child's feature system (运动特色) opens its detail with the
 * child's score against the grade's average and how often each index was given; the growth system's tab
 * (阅读之星) opens its level, the points to the next level and the score against the grade; both show each
 * week's score against the grade's weekly average.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentSystemInfoTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
        System.setProperty("app.parentApp", "true");
    }

    @Test
    public void parentOpensTheChildsSystems() {
        Screen screen = Flows.home("parent1", "123456");
        screen.waitFor("运动特色", 10000);
        screen.tap("运动特色");
        screen.settle(2000);
        assertEquals(FeatureSystemInfoActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.contains("跳绳") && text.contains("3次") && text.contains("跑步"));
        IDataSet<?> pie = ((PieChart) screen.find("pieChart")).getData().getDataSetByIndex(0);
        assertEquals(15f, pie.getEntryForIndex(0).getY(), 0.01f);
        assertEquals(10f, pie.getEntryForIndex(1).getY(), 0.01f); // (15 + 5) / 2 over the grade
        // The first week's bars: the child's 6 against the grade's (6 + 5) / 2.
        IDataSet<?> week = ((BarChart) screen.find("barChart")).getData().getDataSetByIndex(1);
        assertEquals(5.5f, week.getEntryForIndex(0).getY(), 0.01f);

        screen.back();
        screen.settle(1000);
        screen.tap("lav_tab_img");
        screen.settle(2000);
        assertEquals(CustomSystemInfoActivity.class, screen.activity().getClass());
        text = screen.text();
        assertTrue(text, text.contains("+8.0") && text.contains("阅读能手"));
        BarChart score = (BarChart) screen.find("scoreChart");
        assertEquals("年级平均分:10.0", score.getData().getDataSetByIndex(1).getLabel());
        // Weeks 1 and 2 over the grade: (5 + 8) / 2, and 7 / 2 (the other child scored none that week).
        week = ((BarChart) screen.find("barChart")).getData().getDataSetByIndex(1);
        assertEquals(6.5f, week.getEntryForIndex(0).getY(), 0.01f);
        assertEquals(3.5f, week.getEntryForIndex(1).getY(), 0.01f);
    }
}
