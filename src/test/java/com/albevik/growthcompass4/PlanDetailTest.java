package com.albevik.growthcompass4;

import com.albevik.growthcompass4.plan.ui.PlanTeacherDetailActivity;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;
import stand.server.Json;
import stand.server.Store;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A teacher opens a plan from the list and sees today's completions of the class, then praises them (today's only). */
@RunWith(RobolectricTestRunner.class)
public class PlanDetailTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void completionsOfToday() {
        Store store = AppHost.server().store();
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "居家计划");
        screen.waitFor("每日阅读", 5000);
        screen.tap("每日阅读");
        screen.settle(2000);
        assertEquals(PlanTeacherDetailActivity.class, screen.activity().getClass());
        screen.waitFor("李小红", 5000);
        String text = screen.text();
        // ST02 checked in today; ST01 did not.
        assertTrue(text, text.contains("按时完成(1)"));
        assertTrue(text, text.contains("未完成(1)"));
        assertTrue(text, !text.contains("张小明"));
        // 李小红's check-in of three days ago is not of the day shown
        JsonObject earlier = store.add("planRecords", Json.obj("ActiveId", "101", "XsId", "ST02",
                "YWCRQ", LocalDate.now().minusDays(3) + " 00:00:00", "WCZT", 1, "IsLike", false));
        screen.tap("一键点赞");
        screen.settle(1500);
        text = screen.text();
        assertTrue(text, text.contains("点赞成功"));
        assertTrue(store.first("planRecords", "Id", "PR02").get("IsLike").getAsBoolean());
        assertFalse(earlier.get("IsLike").getAsBoolean());
    }
}
