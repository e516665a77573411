/*
 * Adds three evaluation records to the server store, then opens the class zone's rank icon and
 * checks the order and totals of the classes. It then goes back and opens the contribution icon to
 * check the order and totals of one class's students. All checks read the screen text.
 */
package com.albevik.growthcompass4;

import com.albevik.grwothcompass4.zone.ui.contribution.ContributionListActivity;
import com.albevik.grwothcompass4.zone.ui.rank.RankListByClassesActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Json;
import stand.server.SchoolServer;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Class zone: the class tree's rank icon opens the classes ranked by the points their students got this term;
 * its contribution icon opens the class's students ranked by their points.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassRankTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void classTreeRanksClassesAndStudentsByPoints() {
        // EVR2 is in TM01, another term, so its 50 must be left out. If it counted, 一年级2班 would
        // reach 1 + 20 + 50 = 71.
        server.store().add("evaluations", Json.obj("Id", "EVR1", "SchoolId", "S01", "StudentId", "ST03", "TermId", "TM02", "Score", 20));
        server.store().add("evaluations", Json.obj("Id", "EVR2", "SchoolId", "S01", "StudentId", "ST03", "TermId", "TM01", "Score", 50));
        server.store().add("evaluations", Json.obj("Id", "EVR3", "SchoolId", "S01", "StudentId", "ST01", "TermId", "TM02", "Score", 10));
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("空间");
        screen.tap("ivRank");
        screen.waitFor("一年级2班", 5000);
        assertEquals(RankListByClassesActivity.class, screen.activity().getClass());
        String text = screen.text();
        // this term only: 一年级2班 1 + 20, 一年级1班 2 + 3 + 10
        assertTrue(text, text.indexOf("一年级2班") < text.indexOf("一年级1班"));
        // These are the two term sums, written with one decimal as the screen shows them.
        assertTrue(text, text.contains("21.0") && text.contains("15.0"));

        // Back returns to the class tree so its contribution icon can be tapped.
        screen.back();
        screen.tap("ivContribution");
        screen.waitFor("张小明", 5000);
        assertEquals(ContributionListActivity.class, screen.activity().getClass());
        text = screen.text();
        assertTrue(text, text.indexOf("张小明") < text.indexOf("李小红"));
        // 12.0 is ST01 张小明's seeded 2 plus EVR3's 10, which ranks him above 李小红's 3.
        assertTrue(text, text.contains("12.0"));
    }
}
