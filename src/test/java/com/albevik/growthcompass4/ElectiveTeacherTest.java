package com.albevik.growthcompass4;

import com.albevik.growthcompass4.elective.ui.teacher.ElectiveMemberActivity;
import com.albevik.growthcompass4.elective.ui.teacher.ElectiveMemberListActivity;
import com.google.gson.JsonObject;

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
import static org.junit.Assert.assertTrue;

/**
 * Electives for teachers: from the teacher's 选课活动 menu (M65, on a later page of the
 * home grid) the teacher opens an elective from the list, sees its members, and adds a student of another
 * class; the server keeps the student as a member.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectiveTeacherTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherAddsAMember() {
        Store store = AppHost.server().store();
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "选课活动");
        screen.waitFor("机器人社团", 5000);
        screen.tap("机器人社团");
        screen.waitFor("张小明", 5000);
        assertEquals(ElectiveMemberActivity.class, screen.activity().getClass());
        // Each member list request's loading dialog is closed once its answer is in.
        assertFalse(screen.text(), screen.text().contains("数据加载中"));
        screen.tap("管理");
        screen.waitFor("添加学生", 3000);
        screen.tap("添加学生");
        screen.settle(2000);
        assertEquals(ElectiveMemberListActivity.class, screen.activity().getClass());
        screen.tap("tv_class");
        screen.waitFor("一年级", 3000);
        screen.tap("一年级");
        screen.waitFor("一年级2班", 3000);
        screen.tap("一年级2班");
        screen.waitFor("赵小刚", 5000);
        screen.tap("赵小刚");
        screen.tap("确定");
        screen.settle(2000);
        java.util.List<JsonObject> signUps = store.filter("electiveSignUps",
                x -> "E01".equals(x.get("ActivityId").getAsString()) && "ST03".equals(x.get("StudentId").getAsString()));
        assertEquals(1, signUps.size());
        JsonObject signUp = signUps.get(0);
        assertEquals(2, signUp.get("AuditStatus").getAsInt());
        screen.waitFor("赵小刚", 5000);
        assertEquals(ElectiveMemberActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), screen.text().contains("张小明"));
        // 删除学生 removes 赵小刚; the system back key brings the removal to the member list too.
        screen.tap("管理");
        screen.waitFor("删除学生", 3000);
        screen.tap("删除学生");
        screen.waitFor("赵小刚", 5000);
        screen.tap("iv_delete@赵小刚");
        screen.tap("确定");
        screen.settle(2000);
        screen.back();
        assertEquals(ElectiveMemberActivity.class, screen.activity().getClass());
        assertFalse(screen.text(), screen.text().contains("赵小刚"));
    }
}
