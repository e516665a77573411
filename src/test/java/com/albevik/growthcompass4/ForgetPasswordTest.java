/*
 * Resets teacher1's password on the forget screen and then logs in with the new one. The code sent
 * for the account is read from the server's authCodes store and typed back in. A successful reset
 * returns to the login screen, and logging in with the new password reaches MainActivity.
 */
package com.albevik.growthcompass4;

import com.google.gson.JsonObject;
import com.albevik.growthcompass4.login.ui.forget.ForgetActivity;
import com.albevik.growthcompass4.login.ui.login.LoginActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.SchoolServer;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;

/** A forgotten password is reset with a code sent to the phone, then used to log in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    /**
     * Held from host() so the test can read the sent code from the server's store.
     */
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void resetWithTheCodeThenLogInWithTheNewPassword() {
        Screen screen = Flows.toLogin();
        screen.tap("忘记密码");
        assertEquals(ForgetActivity.class, screen.activity().getClass());
        screen.type("etUserName", "teacher1");
        screen.tap("btnVertify");
        screen.tap("tvCode");
        screen.settle(1000);
        // The sent code is looked up by user id T01, the id the store keeps for teacher1.
        JsonObject sent = server.store().first("authCodes", "UserId", "T01");
        screen.type("etCode", sent.get("Code").getAsString());
        screen.type("etPwd", "654321");
        screen.type("etPwdRepeat", "654321");
        screen.tap("btnSure");
        screen.settle(2000);
        // A successful reset lands back on the login screen; staying on ForgetActivity would fail
        // here.
        assertEquals(LoginActivity.class, screen.activity().getClass());
        Flows.logIn(screen, "teacher1", "654321");
        assertEquals(MainActivity.class, screen.activity().getClass());
    }
}
