package com.albevik.growthcompass4;

import com.albevik.growthcompass4.evaluate.ui.activetype.ActiveTypeActivity;
import com.albevik.growthcompass4.evaluate.ui.once.MediumActivity;
import com.albevik.growthcompass4.evaluate.ui.revoke.RevokeEvalutionActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Json;
import stand.server.SchoolServer;
import stand.server.Store;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Medium screen: in 成长自评 (XK03, seed-evaluate.json) the teacher submits a self evaluation; with two more
 * submissions it is used up, so 自评 opens the medium screen instead of the evaluate form; its 撤销 (button type 2) revokes a record
 * and 个人报告 (type 12) is offered.
 */
@RunWith(RobolectricTestRunner.class)
public class MediumTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    private int stored() {
        return server.store().filter("evaluations", e -> "XK03".equals(Json.str(e, "ActivityId"))).size();
    }

    @Test
    public void usedUpSelfEvaluationOpensTheMediumScreenWhichRevokes() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "成长自评");
        screen.waitFor("一年级1班", 5000);
        screen.tap("一年级1班");
        screen.waitFor("自评", 5000);
        assertEquals(ActiveTypeActivity.class, screen.activity().getClass());
        // A first self evaluation is sent under the teacher's own record, and the form closes.
        screen.tap("自评");
        screen.waitFor("认真听讲", 5000);
        screen.tap("认真听讲");
        screen.tap("menu_commit");
        screen.waitFor("主评", 5000);
        assertEquals(1, stored());
        // Its one evaluation (pjcs 1) is used by that record, so 自评 no longer opens the form.
        screen.tap("自评");
        screen.waitFor("tvRevoke", 5000);
        assertEquals(screen.text(), MediumActivity.class, screen.activity().getClass());
        screen.back();
        for (int i = 0; i < 2; i++) {
            server.store().add("evaluations", Json.obj("SchoolId", "S01", "TermId", "TM02", "ActivityId", "XK03", "ClassId", "C0101",
                    "StudentId", "T01", "IndexId", "I01-1", "IndexName", "认真听讲", "Score", 2, "TeacherId", "T01", "CreateTime", Store.now()));
        }
        screen.tap("自评");
        screen.waitFor("tvRevoke", 5000);
        assertEquals(screen.text(), MediumActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), screen.text().contains("tvReport"));
        screen.tap("tvRevoke");
        screen.waitFor("item_revoke_checkbox", 5000);
        assertEquals(screen.text(), RevokeEvalutionActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), screen.text().contains("一年级1班\t"));
        screen.tap("item_revoke_checkbox");
        screen.tap("确定");
        screen.settle(3000);
        assertEquals(2, stored());
    }
}
