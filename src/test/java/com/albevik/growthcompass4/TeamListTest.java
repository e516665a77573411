package com.albevik.growthcompass4;

import android.app.Activity;
import android.content.Intent;

import com.albevik.growthcompass2.honor.bean.AwardTeam;
import com.albevik.growthcompass2.honor.ui.team.TeamListActivity;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The team picker lists the school's teams of the asked type from the server; in multiple choice a
 * second tap takes a team back out, and 完成 hands the marked teams back in "selects".
 * (Nothing in the app opens /honor/TeamListActivity yet, so the test opens it by its route.)
 */
@RunWith(RobolectricTestRunner.class)
public class TeamListTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void picksTeamsInMultipleChoice() {
        Screen screen = Flows.home("teacher1", "123456");
        ARouter.getInstance().build("/honor/TeamListActivity")
                .withBoolean("singleChoise", false)
                .withInt("teamType", 3)
                .navigation(screen.activity(), 7);
        screen.waitFor("合唱队", 5000);
        Activity teams = screen.activity();
        assertEquals(TeamListActivity.class, teams.getClass());
        assertTrue(screen.text().contains("\"篮球队\""));
        assertFalse(screen.text().contains("教研组"));
        screen.tap("合唱队");
        screen.tap("篮球队");
        screen.tap("篮球队");
        screen.tap("完成");
        screen.settle(500);
        assertEquals(Activity.RESULT_OK, shadowOf(teams).getResultCode());
        Intent result = shadowOf(teams).getResultIntent();
        ArrayList<AwardTeam> selects = result.getParcelableArrayListExtra("selects");
        assertEquals(1, selects.size());
        assertEquals("合唱队", selects.get(0).getTeamName());
    }
}
