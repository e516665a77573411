package com.albevik.growthcompass4;

import com.google.gson.JsonObject;
import com.albevik.growthcompass4.elective.ui.teacher.ElectiveEvaluateActivity;
import com.albevik.growthcompass4.elective.ui.teacher.ElectiveMemberActivity;
import com.albevik.growthcompass4.elective.ui.teacher.ElectiveRevokeActivity;
import com.albevik.growthcompass4.report.ui.member.ReportPersonalActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;
import stand.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Evaluate and revoke: on the elective's members screen the teacher taps a member, whose ⋮ 查看表现
 * opens the member's records, and scores an index (the server keeps the record), then opens 撤销 and revokes that
 * record (the server drops it).
 */
@RunWith(RobolectricTestRunner.class)
public class ElectiveEvaluateTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherEvaluatesAndRevokes() {
        Store store = AppHost.server().store();
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "选课活动");
        screen.waitFor("机器人社团", 5000);
        screen.tap("机器人社团");
        screen.waitFor("张小明", 5000);
        screen.tap("张小明");
        screen.waitFor("独立完成作品", 5000);
        assertEquals(ElectiveEvaluateActivity.class, screen.activity().getClass());
        screen.tap("查看表现"); // the member's records, in the member's own class (the screen has none for this elective)
        screen.waitFor("动手能力", 5000); // "总得分" shows at once; the records come with a loading dialog
        assertEquals(ReportPersonalActivity.class, screen.activity().getClass());
        screen.tap("up"); // a finger reaches ← once the loading dialogs go
        screen.settle(1500); // the index tabs come in after the list, as a person sees them
        screen.tap("独立完成作品");
        screen.waitFor("评价成功", 5000);
        JsonObject record = store.first("electiveRecords", "IndexId", "EI0101");
        assertNotNull(record);
        assertEquals("ST01", record.get("StudentId").getAsString());
        assertEquals(2, record.get("Score").getAsInt());
        screen.tap("确定");
        screen.waitFor("撤销", 5000);
        assertEquals(ElectiveMemberActivity.class, screen.activity().getClass());

        screen.tap("撤销");
        screen.waitFor("张小明\t独立完成作品", 5000);
        assertEquals(ElectiveRevokeActivity.class, screen.activity().getClass());
        screen.tap("张小明\t独立完成作品");
        screen.tap("确定");
        screen.settle(2000);
        assertNull(store.first("electiveRecords", "IndexId", "EI0101"));
        assertNotNull(store.first("electiveRecords", "Id", "ER01"));
    }
}
