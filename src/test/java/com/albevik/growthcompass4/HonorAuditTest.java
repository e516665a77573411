package com.albevik.growthcompass4;

import com.albevik.growthcompass2.honor.ui.info.HonorInfoActivity;
import com.albevik.growthcompass2.honor.ui.list.HonorHomeListActivity;
import com.albevik.growthcompass2.honor.ui.list.HonorListActivity;

import com.google.gson.JsonObject;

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

/** Audit: a teacher holding the audit role passes a pending honor; it leaves the list to audit, shows among the audited and on the home card's list. */
@RunWith(RobolectricTestRunner.class)
public class HonorAuditTest {

    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void aPassedHonorMovesToTheAudited() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "荣誉管理");
        screen.waitFor("学生获奖", 5000);
        screen.settle(3000);
        screen.tap("学生获奖");
        screen.waitFor("获奖审核", 5000);
        screen.tap("获奖审核");
        // The seeded pending honor of 李小红.
        screen.waitFor("作文比赛", 5000);
        assertEquals(HonorListActivity.class, screen.activity().getClass());
        screen.tap("作文比赛");
        screen.waitFor("通过", 5000);
        assertEquals(HonorInfoActivity.class, screen.activity().getClass());
        // Revoked by its creator meanwhile, the honor is refused by the server: the audit buttons stay.
        JsonObject honor = AppHost.server().store().first("awards", "id", "AW01");
        AppHost.server().store().remove("awards", a -> a == honor);
        screen.tap("通过");
        screen.waitFor("确认通过", 3000);
        screen.tap("确认通过");
        screen.settle(3000);
        assertTrue(screen.text().contains("不通过"));
        AppHost.server().store().add("awards", honor);
        screen.tap("通过");
        screen.waitFor("确认通过", 3000);
        screen.tap("确认通过");
        screen.settle(3000);
        // The audit buttons give way to the result, signed with the auditor's name.
        assertFalse(screen.text().contains("不通过"));
        assertTrue(screen.text(), screen.text().contains("#auditorName \"王芳\""));
        screen.back();
        screen.waitFor("审核记录", 3000);
        screen.tap("审核记录");
        screen.waitFor("作文比赛", 5000);
        assertTrue(screen.text().contains("李小红"));
        screen.tap("待审核");
        screen.settle(3000);
        assertFalse(screen.text().contains("作文比赛"));

        // The home card of the week's honors lists the passed honor.
        screen.back();
        screen.back();
        screen.back();
        screen.scroll("card_evaluation", "down"); // the evaluation card above pushes it to the bottom
        screen.tap("card_honor");
        screen.waitFor("作文比赛", 5000);
        assertEquals(HonorHomeListActivity.class, screen.activity().getClass());
    }
}
