package com.albevik.growthcompass4;

import com.albevik.growthcompass4.elective.ui.teacher.ElectiveIndexUploadActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Job (evaluate with material): a long press on a member's index offers 添加材料; the upload screen's 评价 asks the score
 * and sends the index with the description typed, which the server keeps (a deducting index, so the score is negative).
 */
@RunWith(RobolectricTestRunner.class)
public class ElectiveIndexUploadTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherEvaluatesWithADescription() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "选课活动");
        screen.waitFor("机器人社团", 5000);
        screen.tap("机器人社团");
        screen.waitFor("张小明", 5000);
        screen.tap("张小明");
        screen.waitFor("未完成作品", 5000);
        screen.longTap("未完成作品");
        screen.tap("添加材料");
        screen.waitFor("index_title", 5000);
        assertEquals(ElectiveIndexUploadActivity.class, screen.activity().getClass());
        screen.type("index_title", "作品没有按时完成");
        screen.tap("menu_commit");
        screen.waitFor("确定", 5000);
        screen.tap("确定");
        screen.settle(2000);
        JsonObject record = AppHost.server().store().first("electiveRecords", "Description", "作品没有按时完成");
        assertNotNull(record);
        assertEquals("ST01", record.get("StudentId").getAsString());
        assertEquals("EI0102", record.get("IndexId").getAsString());
        assertEquals(-1.0, record.get("Score").getAsDouble(), 0);
    }
}
