/*
 * A parent's view of the child's honors is checked through three screens: the chart, then the star
 * list and the award list it opens. Each list shows a total and a count per level, and only honors
 * of its own kind.
 */
package com.albevik.growthcompass4;

import com.albevik.growthcompass2.honor.ui.chart.HonorChartActivity;
import com.albevik.growthcompass2.honor.ui.list.HonorParentListActivity;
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
 * A parent opens 我的荣誉 from the parent home's menu and sees the child's approved
 * stars and awards of the term, counted by level, in the chart and in the star and award lists.
 */
@RunWith(RobolectricTestRunner.class)
public class HonorParentChartTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
        // Set once before any screen is launched, so every screen in this class starts with the
        // parent-app flag on.
        System.setProperty("app.parentApp", "true");
    }

    @Test
    public void parentSeesTheChildsStarsAndAwards() {
        Screen screen = Flows.home("parent1", "123456");
        screen.tap("ivMenu");
        screen.tap("我的荣誉");
        screen.waitFor("starDetail", 5000);
        assertEquals(HonorChartActivity.class, screen.activity().getClass());
        // Waits for the chart's counts to load, which can finish after the starDetail view first
        // appears.
        screen.settle(3000);
        assertTrue(screen.text(), screen.text().contains("班级之星:1次"));
        assertTrue(screen.text().contains("一等奖:1次"));

        screen.tap("starDetail");
        screen.waitFor("劳动之星", 5000);
        assertEquals(HonorParentListActivity.class, screen.activity().getClass());
        // The star list counts 2 stars, one per level. The award 数学竞赛 is not shown here.
        assertTrue(screen.text(), screen.text().contains("本学期共获得2次奖项,其中班级之星1项,校级之星1项,详情如下:"));
        assertTrue(screen.text().contains("阅读之星"));
        assertFalse(screen.text().contains("数学竞赛"));

        screen.back();
        screen.tap("prizeDetail");
        screen.waitFor("数学竞赛", 5000);
        // The award list counts 2 awards, 一等奖 and 优秀奖. It shows no stars, and 作文比赛 is not among
        // them.
        assertTrue(screen.text(), screen.text().contains("本学期共获得2次奖项,其中一等奖1项,优秀奖1项,详情如下:"));
        assertTrue(screen.text().contains("朗诵比赛"));
        assertFalse(screen.text().contains("阅读之星"));
        assertFalse(screen.text().contains("作文比赛"));
    }
}
