package com.albevik.growthcompass4;

import app.util.CacheManager;
import com.albevik.base.entity.BannerEntity;
import com.albevik.growthcompass4.login.ui.login.LoginActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen's four tabs open, by tap and by swipe (the home with its banner, whose page a swipe on its rank list moves); a confirmed notice stays read; signing out returns to login. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void tabsSwitchByTapAndSwipeThenSignOut() throws Exception {
        Screen screen = Flows.toLogin();
        Flows.logIn(screen, "teacher1", "123456");
        assertEquals(MainActivity.class, screen.activity().getClass());
        // The school's latest notice shows over the home tab.
        screen.waitFor("我知道了", 5000);
        screen.tap("我知道了");
        assertTrue(screen.text().contains("#rv_rank"));
        screen.scroll("rv_rank", "down"); // the list is laid out whole in the page, which moves instead
        assertTrue(screen.text(), screen.text().contains("#tv_award_total"));
        // The home banner shows the school's picture, which its server serves.
        BannerEntity banner = CacheManager.getInstance().getBanners("S01").get(0);
        assertEquals(AppHost.server().baseUrl() + "upload/banner.png", banner.getImage());
        assertEquals('P', LoginTest.fetch(banner.getImage())[1]);
        screen.tap("空间");
        assertTrue(screen.text().contains("\"圈子动态\""));
        screen.scroll("viewpager", "down");
        screen.waitFor("评价消息", 5000);
        screen.tap("我的");
        screen.waitFor("王芳", 5000);
        assertTrue(screen.text().contains("\"目标20次，已完成0次\""));
        screen.tap("设置");
        // Back on the main screen, the notice confirmed above stays read.
        screen.back();
        assertFalse(screen.text(), screen.text().contains("我知道了"));
        screen.tap("设置");
        screen.tap("tv_sign_out");
        screen.settle(2000);
        assertEquals(LoginActivity.class, screen.activity().getClass());
    }
}
