package com.albevik.growthcompass4;

import com.albevik.base.common.Commons;
import com.albevik.growthcompass4.setting.ui.children.ChildrensActivity;
import com.albevik.parent.ui.home.ParentHomeActivity;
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
 * Children, reached from a parent's login: a parent with two children signing in for the
 * first time confirms the account, picks the second child, unbinds the first and, picking again, reaches the parent
 * home with the second.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentChildrenTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
        System.setProperty("app.parentApp", "true");
    }

    @Test
    public void firstSignInConfirmsAndPicksAChild() {
        Store store = AppHost.server().store();
        Screen screen = Flows.toLogin();
        Flows.logIn(screen, "parent2", "123456");
        screen.waitFor("请确认", 10000);
        assertTrue(screen.text().contains("李小红"));
        assertTrue(screen.text().contains("赵小刚"));
        screen.tap("确认");
        screen.settle(1500);
        assertEquals(true, store.first("accounts", "LoginName", "parent2").get("Verified").getAsBoolean());
        screen.tap("赵小刚");
        // Unbinding the other child shortens the list and clears the pick: 确定 asks for a child again.
        screen.longTap("李小红");
        screen.tap("确定");
        screen.settle(1500);
        screen.tap("确定");
        assertEquals(ChildrensActivity.class, screen.activity().getClass());
        screen.tap("赵小刚");
        screen.tap("确定");
        screen.waitFor("一年级2班", 10000);
        assertEquals(ParentHomeActivity.class, screen.activity().getClass());
        assertEquals("ST03", Commons.Companion.getInstance().getUserBean().getJZGLXX());
    }
}
