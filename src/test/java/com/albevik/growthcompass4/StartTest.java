package com.albevik.growthcompass4;

import com.albevik.base.ui.area.AreaActivity;
import com.albevik.base.ui.splash.SplashScreenActivity;
import com.albevik.growthcompass4.quarerix.ui.other.PdfActivity;
import com.albevik.growthcompass4.login.ui.login.LoginActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app starts, asks for consent on the first launch, then counts down to login; 不同意 offers the tourist mode's PDF. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void firstLaunchAsksConsentThenCountsDownToLogin() {
        Screen screen = Screen.launch();
        assertEquals(SplashScreenActivity.class, screen.activity().getClass());
        // Refusing offers the tourist mode, which shows its PDF.
        screen.tap("不同意");
        screen.tap("游客模式");
        screen.settle(2000);
        assertEquals(PdfActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), screen.text().contains("[PDF 1 页]") && !screen.text().contains("文件不存在"));
        // Launched again: refusing keeps the splash screen and asks once more.
        screen = Screen.launch();
        screen.tap("不同意");
        assertTrue(screen.text().contains("温馨提示"));
        screen.tap("同意");
        screen.settle(1000);
        assertEquals(SplashScreenActivity.class, screen.activity().getClass());
        // Login opens, and with no school chosen yet it asks for the area first.
        screen.waitFor("示范区", 10000);
        assertEquals(AreaActivity.class, screen.activity().getClass());
        screen.back();
        assertEquals(LoginActivity.class, screen.activity().getClass());
    }
}
