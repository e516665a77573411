package com.albevik.growthcompass4;

import com.albevik.growthcompass4.elective.ui.teacher.ElectiveAuditActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;
import stand.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Audit of sign-ups: the teacher passes a sign-up waiting for its audit; the server
 * keeps the audit and the sign-up moves to 已审核. The screen is reached from the teacher's 选课活动 menu, the
 * elective's members screen and its 管理 dialog's 审核加入.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectiveAuditTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherPassesASignUp() {
        Store store = AppHost.server().store();
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "选课活动");
        screen.waitFor("机器人社团", 5000);
        screen.tap("机器人社团");
        screen.waitFor("张小明", 5000);
        screen.tap("管理");
        screen.waitFor("审核加入", 3000);
        screen.tap("审核加入");
        screen.waitFor("李小红", 5000);
        assertEquals(ElectiveAuditActivity.class, screen.activity().getClass());
        assertTrue(screen.text().contains("待审核"));
        screen.tap("李小红");
        screen.tap("审核");
        screen.tap("通过");
        screen.tap("确定");
        screen.settle(2000);
        assertEquals(2, store.first("electiveSignUps", "Id", "ES02").get("AuditStatus").getAsInt());
        assertTrue(screen.text(), !screen.text().contains("李小红"));
        screen.tap("已审核");
        screen.waitFor("李小红", 5000);
        assertTrue(screen.text(), screen.text().contains("已通过"));
    }
}
