package com.albevik.growthcompass4;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertFalse;

/**
 * Dailies: the teacher opens "我的日志" from the mine tab, sees their daily and deletes it from its "more" sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherDeletesADaily() {
        Screen screen = Flows.toLogin();
        Flows.logIn(screen, "teacher1", "123456");
        screen.waitFor("我知道了", 5000);
        screen.tap("我知道了");
        screen.tap("我的");
        screen.tap("我的日志");
        screen.waitFor("今天带班参加了运动会彩排", 5000);
        screen.tap("ivMore");
        screen.tap("tvDelete");
        screen.tap("确定");
        screen.settle(3000);
        assertFalse(screen.text().contains("今天带班参加了运动会彩排"));
    }
}
