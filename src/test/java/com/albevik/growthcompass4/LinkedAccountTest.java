package com.albevik.growthcompass4;

import com.albevik.growthcompass4.setting.ui.children.ChildrensActivity;
import com.albevik.growthcompass4.setting.ui.linkedAccount.LinkedAccountActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;
import stand.server.Store;

import static org.junit.Assert.assertEquals;

/**
 * Linked accounts: on a parent's children screen 添加孩子 opens the linked account screen; a
 * wrong password links nothing, the student's own account and password link the child, who is then
 * listed among the parent's children and kept by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkedAccountTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
        System.setProperty("app.parentApp", "true");
    }

    @Test
    public void linksAChildByTheStudentAccount() {
        Store store = AppHost.server().store();
        Screen screen = Flows.toLogin();
        Flows.logIn(screen, "parent2", "123456");
        screen.waitFor("请确认", 10000);
        screen.tap("确认");
        screen.settle(1500);
        screen.tap("添加孩子");
        screen.waitFor("etUserName", 5000);
        assertEquals(LinkedAccountActivity.class, screen.activity().getClass());
        screen.type("etUserName", "student1");
        screen.type("etPwd", "654321");
        screen.tap("btnConfirm");
        screen.settle(2000);
        assertEquals(LinkedAccountActivity.class, screen.activity().getClass());
        assertEquals("ST02,ST03", store.first("parents", "Id", "P02").get("StudentIds").getAsString());

        screen.type("etPwd", "123456");
        screen.tap("btnConfirm");
        screen.waitFor("张小明", 10000);
        assertEquals(ChildrensActivity.class, screen.activity().getClass());
        assertEquals("ST02,ST03,ST01", store.first("parents", "Id", "P02").get("StudentIds").getAsString());
    }
}
