package com.albevik.growthcompass4;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Json;
import stand.server.Store;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;

/** Job 1 (mine): the teacher opens 个人信息 from the mine tab's header, sees the gender, and changes it; the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherChangesGender() {
        Store store = AppHost.server().store();
        Screen screen = Flows.toLogin();
        Flows.logIn(screen, "teacher2", "123456");
        screen.waitFor("跳过", 10000); // no bound phone
        screen.tap("跳过");
        screen.tap("本次跳过");
        screen.waitFor("我知道了", 10000);
        while (screen.shows("我知道了")) screen.tap("我知道了");
        screen.tap("我的");
        screen.waitFor("rl_userinfo", 5000);
        screen.tap("rl_userinfo");
        screen.waitFor("tv_sex", 5000);
        screen.settle(1000);
        assertEquals("男", ((android.widget.TextView) screen.find("tv_sex")).getText().toString()); // seeded Sex 1
        screen.tap("rl_sex");
        screen.tap("女");
        screen.settle(2000);
        assertEquals("女", ((android.widget.TextView) screen.find("tv_sex")).getText().toString());
        assertEquals(2, Json.integer(store.first("teachers", "Id", "T02"), 0, "Gender"));
    }
}
