package com.albevik.growthcompass4;

import com.albevik.growthcompass4.login.ui.login.LoginActivity;
import com.albevik.growthcompass4.setting.ui.resetPwd.ResetPwdActivity;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Passwords: a parent's 我的 → 设置 → 重置学生密码 sets the child's new password (typed twice, no code:
 * the parent is signed in); a too short one is refused on the screen. parent2 picks 李小红, who then signs in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentResetStudentPasswordTest {
    @BeforeClass
    public static void host() {
        System.setProperty("app.parentApp", "true");
        AppHost.server();
    }

    @Test
    public void parentSetsTheChildsPassword() {
        JsonObject student = AppHost.server().store().first("accounts", "UserId", "ST02");
        Screen screen = Flows.toLogin();
        Flows.logIn(screen, "parent2", "123456");
        screen.tap("确认");
        screen.tap("李小红");
        screen.tap("确定");
        screen.waitFor("我知道了", 10000);
        screen.tap("我知道了");
        screen.tap("ivHead");
        screen.waitFor("设置", 5000);
        screen.tap("设置");
        screen.tap("重置学生密码");
        assertEquals(ResetPwdActivity.class, screen.activity().getClass());
        screen.type("etPwd", "6543");
        screen.type("etPwdRepeat", "6543");
        screen.tap("btnSure");
        screen.settle(1000);
        assertTrue(screen.text(), screen.text().contains("(error \"密码长度不能少于6位!\")"));
        assertEquals("123456", student.get("Password").getAsString());
        screen.type("etPwdRepeat", "654321");
        screen.type("etPwd", "654321"); // typing clears the field's error (and its popup: one back then leaves)
        screen.tap("btnSure");
        screen.settle(2000);
        String text = screen.text();
        assertTrue(text, text.contains("toast: 学生密码修改成功!") && !text.contains("(error"));
        assertEquals("654321", student.get("Password").getAsString());
        screen.back();
        screen.tap("tv_sign_out");
        screen.waitFor("et_password", 10000);
        Flows.logIn(screen, "student2", "654321");
        assertNotEquals(screen.text(), LoginActivity.class, screen.activity().getClass());
    }
}
