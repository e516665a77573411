package com.albevik.growthcompass4;

import com.albevik.growthcompass4.report.ui.group.ReportGroupRankActivity;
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
 * The group rank (the home grid's 小组排名) adds up each group's members'
 * records and ranks the groups by score.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupReportTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void groupsRankByTheirMembersScores() {
        Screen screen = Flows.home("teacher1", "123456");
        // The home grid's group report menu (report model 2, seed-report.json): the class list, then a class's group rank.
        Flows.menu(screen, "小组排名");
        screen.waitFor("一年级1班", 10000);
        screen.tap("一年级1班");
        // Groups of class 1: 第一组 (张小明, 认真听讲 2, seed-base.json), 第二组 (李小红, 积极发言 3, seed-report.json);
        // the stand-in answers them in that order, the screen ranks them.
        screen.waitFor("第二组", 10000);
        assertEquals(ReportGroupRankActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.contains("第一组"));
        assertTrue(text, text.indexOf("第二组") < text.indexOf("第一组"));
        assertTrue(text, text.indexOf("\"3.0\"") < text.indexOf("\"2.0\""));
    }
}
