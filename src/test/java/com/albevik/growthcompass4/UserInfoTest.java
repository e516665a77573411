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

/** Job 1 (mine): the teacher opens 个人信息 from the mine tab's header and changes the gender; the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherChangesGender() {
        Store store = AppHost.server().store();
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("我的");
        screen.waitFor("rl_userinfo", 5000);
        screen.tap("rl_userinfo");
        screen.waitFor("tv_sex", 5000);
        screen.tap("rl_sex");
        screen.tap("男");
        screen.settle(2000);
        assertEquals("男", ((android.widget.TextView) screen.find("tv_sex")).getText().toString());
        assertEquals(1, Json.integer(store.first("teachers", "Id", "T01"), 0, "Gender"));
    }
}
