/*
 * Checks that resetting a ticked student's password from the student manager restores "123456" in
 * the server's account record. The test first gives ST01 another password, then drives 学校管理 → 学生管理
 * → 管理 → 重置学生密码, ticks 张小明 and confirms. Finally it reads the account object fetched at the start
 * and checks which screen is showing.
 */
package com.albevik.growthcompass4;

import com.albevik.manage.ui.pwd.ResetPasswordActivity;
import com.albevik.manage.ui.student.StudentManagerActivity;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Store;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;

/**
 * Passwords: the student manager's 管理 → 重置学生密码 lists the class's students; the ones ticked get
 * the password "123456" back on the server after 确定, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetStudentPasswordTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void tickedStudentsPasswordIsReset() {
        Store store = AppHost.server().store();
        JsonObject student = store.first("accounts", "UserId", "ST01");
        // Setting 654321 first makes the last check meaningful: without a reset reaching the
        // server, the field would still read 654321.
        store.put(student, "Password", "654321");
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("学校管理");
        screen.tap("学生管理");
        screen.waitFor("管理", 5000);
        screen.tap("管理");
        screen.tap("重置学生密码");
        screen.waitFor("张小明", 5000);
        assertEquals(screen.text(), ResetPasswordActivity.class, screen.activity().getClass());
        screen.tap("张小明");
        screen.tap("menu_reset");
        screen.tap("确定");
        screen.settle(2000);
        assertEquals("123456", student.get("Password").getAsString());
        // Being back on StudentManagerActivity shows that the reset screen closed after
        // confirming.
        assertEquals(screen.text(), StudentManagerActivity.class, screen.activity().getClass());
    }
}
