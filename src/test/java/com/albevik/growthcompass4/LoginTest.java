/*
 * Drives the login screen under Robolectric. Two links each open their own page and come back.
 * Three refused attempts leave a toast, and the right password reaches MainActivity. The first
 * attempt types and taps by hand; later ones go through Flows.logIn. fetch reads a URL's whole
 * body and is also used by other tests.
 */
package com.albevik.growthcompass4;

import com.albevik.base.ui.PrivacyPolicyActivity;
import com.albevik.base.ui.WebActivity;
import com.albevik.growthcompass4.login.ui.login.LoginActivity;
import java.io.InputStream;
import java.net.URL;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The login screen's pages and refusals, then a teacher logs in to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void host() {
        // The server is started once per class, before any test, so every screen load can reach
        // it.
        AppHost.server();
    }

    @Test
    public void refusalsThenTeacherLogsIn() throws Exception {
        Screen screen = Flows.toLogin();
        screen.tap("《用户协议》");
        assertEquals(PrivacyPolicyActivity.class, screen.activity().getClass());
        screen.back();
        screen.tap("帮助中心");
        assertEquals(WebActivity.class, screen.activity().getClass());
        // The help page's text must carry its path, a 200 status and the page title, so the web
        // view really loaded it. The full screen text is the failure message.
        assertTrue(screen.text(), screen.text().contains("/help/index.html: 200 OK, title \"登录帮助\""));
        screen.back();

        screen.type("et_userName", "teacher1");
        screen.type("et_password", "123456");
        screen.tap("btn_login");
        // Typed and tapped by hand, without Flows.logIn, the agreement is left unaccepted. Login
        // is refused with this toast although the name and password are right.
        assertEquals("请同意用户协议与隐私政策!", ShadowToast.getTextOfLatestToast());

        Flows.logIn(screen, "", "123456");
        assertEquals("请输入用户名!", ShadowToast.getTextOfLatestToast());

        Flows.logIn(screen, "teacher1", "wrong");
        // A wrong password keeps the app on LoginActivity.
        assertEquals(LoginActivity.class, screen.activity().getClass());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        Flows.logIn(screen, "teacher1", "123456");
        assertEquals(MainActivity.class, screen.activity().getClass());
    }

    /** The bytes at the url (a page, a photo) as the server sends them; a missing one throws. */
    static byte[] fetch(String url) throws Exception {
        // try-with-resources closes the stream even when reading throws. A missing page makes
        // openStream throw, and the test lets that propagate.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
