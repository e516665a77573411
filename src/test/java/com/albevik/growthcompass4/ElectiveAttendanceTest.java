package com.albevik.growthcompass4;

import com.google.gson.JsonObject;
import com.albevik.growthcompass4.elective.ui.teacher.ElectiveAttendanceActivity;
import com.albevik.growthcompass4.elective.ui.teacher.ElectiveMemberManagerActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;
import stand.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Attendance and removing a member: on the elective's members screen the teacher marks a
 * member absent with 考勤 (the server keeps the absence for today), then removes that member with 管理,
 * 删除学生 (the server drops the sign-up and the
 * member leaves the list).
 */
@RunWith(RobolectricTestRunner.class)
public class ElectiveAttendanceTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherTakesAttendanceAndRemovesAMember() {
        Store store = AppHost.server().store();
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "选课活动");
        screen.waitFor("机器人社团", 5000);
        screen.tap("机器人社团");
        screen.waitFor("张小明", 5000);
        screen.tap("考勤");
        screen.waitFor("提交考勤", 5000);
        assertEquals(ElectiveAttendanceActivity.class, screen.activity().getClass());
        screen.tap("张小明");
        screen.tap("提交考勤");
        screen.settle(2000);
        JsonObject absence = store.first("electiveAttendances", "MemberId", "ST01");
        assertNotNull(absence);
        assertEquals("E01", absence.get("CurriculaId").getAsString());
        screen.back();
        screen.waitFor("管理", 5000);

        screen.tap("管理");
        screen.waitFor("删除学生", 3000);
        screen.tap("删除学生");
        screen.waitFor("移除", 5000);
        assertEquals(ElectiveMemberManagerActivity.class, screen.activity().getClass());
        screen.tap("移除");
        screen.tap("确定");
        screen.settle(2000);
        assertNull(store.first("electiveSignUps", "Id", "ES01"));
        assertFalse(screen.text(), screen.text().contains("张小明"));
    }
}
