package com.albevik.growthcompass4;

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

/** Job 3 (class zone): the class tree's rank icon opens the classes ranked by the points their students got this term. */
@RunWith(RobolectricTestRunner.class)
public class ClassRankTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void classTreeRankListsClassesByPoints() {
        server.store().add("evaluations", Json.obj("Id", "EVR1", "SchoolId", "S01", "StudentId", "ST03", "TermId", "TM02", "Score", 5));
        server.store().add("evaluations", Json.obj("Id", "EVR2", "SchoolId", "S01", "StudentId", "ST03", "TermId", "TM01", "Score", 50));
        Screen screen = Flows.toLogin();
        Flows.logIn(screen, "teacher1", "123456");
        screen.waitFor("我知道了", 5000);
        screen.tap("我知道了");
        screen.tap("空间");
        screen.tap("ivRank");
        screen.waitFor("一年级2班", 5000);
        assertEquals(RankListByClassesActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.indexOf("一年级2班") < text.indexOf("一年级1班"));
        assertTrue(text, text.contains("5.0"));
    }
}
