package com.albevik.growthcompass4;

import com.albevik.growthcompass4.login.ui.login.LoginActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings: clearing the cache signs in again and closes its progress; signing out returns to the login screen, in a task of its own, and the same user signs in again to the home's menus. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void clearCacheThenSignOut() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("我的");
        screen.waitFor("设置", 5000);
        screen.tap("设置");
        screen.tap("tv_clear_cache");
        screen.settle(8000); // the progress closes when the five-second tick after the new sign-in comes
        assertFalse(screen.text().contains("缓存清理中"));
        screen.tap("tv_sign_out");
        screen.waitFor("et_password", 10000);
        assertEquals(LoginActivity.class, screen.activity().getClass());
        // The login screen starts a task of its own: back leaves the app, not the signed-out user's screens.
        screen.back();
        assertNull(screen.text(), screen.activity());
        // The same user signing in again has the home's menus and rank cards.
        screen.relaunch();
        screen.waitFor("et_password", 10000);
        Flows.logIn(screen, "teacher1", "123456");
        screen.waitFor("rv_rank", 10000);
        assertTrue(screen.text(), screen.text().contains("\"学生名单\""));
    }
}
