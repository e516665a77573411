/*
 * Signs a parent in against the hosted server, opens plan 每日阅读 from the home menu, checks the
 * child in with the 故事书 tag and a note, then reads the server's store for the record that check-in
 * wrote. The today helper scans ST01's planRecords for one dated today, so the test first asserts
 * there is none and afterwards that there is one. Plan 101's InputList is edited in the store
 * before sign-in, so the screens that load the plan see the added picture input.
 */
package com.albevik.growthcompass4;

import com.albevik.growthcompass4.plan.ui.FinishPlanActivity;
import com.albevik.growthcompass4.plan.ui.PlanParentDetailActivity;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Json;
import stand.server.Store;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Plans: a parent opens the class's plan from 居家计划 and checks the child in for today with a tag and a note. */
@RunWith(RobolectricTestRunner.class)
public class ParentPlanFinishTest {
    @BeforeClass
    public static void host() {
        System.setProperty("app.parentApp", "true");
        AppHost.server();
    }

    @Test
    public void parentChecksInTheChild() throws Exception {
        Store store = AppHost.server().store();
        // With no record for today at the start, the later assertNotNull shows that this check-in
        // wrote one and that it is not seed data.
        assertNull(today(store));
        // Pictures the plan's only media input: + 添加附件 opens the album on pictures alone.
        store.first("plans", "Id", "101").getAsJsonArray("InputList").add(Json.obj("Srfslx", 1, "Fjnr", "照片"));
        Screen.gallery(1);
        Screen screen = Flows.home("parent1", "123456");
        screen.tap("ivMenu");
        screen.tap("居家计划");
        screen.waitFor("每日阅读", 5000);
        screen.tap("每日阅读");
        screen.waitFor("每天阅读二十分钟", 5000);
        assertEquals(PlanParentDetailActivity.class, screen.activity().getClass());
        screen.tap("打卡完成");
        screen.waitFor("绘本", 5000);
        assertEquals(FinishPlanActivity.class, screen.activity().getClass());
        screen.tap("+ 添加附件");
        // The album shows its check boxes once open; its text naming All Images shows that only
        // pictures are offered, and back returns to the check-in screen with nothing picked.
        screen.waitFor("check_box", 10000);
        assertTrue(screen.text(), screen.text().contains("\"All Images\""));
        screen.back();
        screen.tap("故事书");
        screen.type("planContent", "读了三页");
        screen.tap("完成");
        screen.settle(2000);
        // Submitting returns to the plan's detail screen.
        assertEquals(PlanParentDetailActivity.class, screen.activity().getClass());
        JsonObject done = today(store);
        assertNotNull(done);
        // The picked tag leads the content tags (buildContentTag keeps its comma).
        assertTrue(Json.str(done, "Wcnr"), Json.str(done, "Wcnr").startsWith("故事书"));
        assertEquals("读了三页", Json.str(done, "Ms"));
    }

    /**
     * Returns the first of ST01's planRecords whose YWCRQ begins with today's date in the
     * yyyy-MM-dd form LocalDate.toString gives, so a stamp with a time after the date still
     * matches; String.valueOf turns a null from Json.str into "null", which never matches, and
     * null is returned when no record matches.
     */
    private static JsonObject today(Store store) {
        for (JsonObject o : store.where("planRecords", "XsId", "ST01")) {
            if (String.valueOf(Json.str(o, "YWCRQ")).startsWith(LocalDate.now().toString())) return o;
        }
        return null;
    }
}
