package com.albevik.growthcompass4;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mine: the teacher opens 个人信息 from the mine tab's header, sees the gender, and changes it; the server keeps it
 * where the address book reads it. So does a parent's change of the child's gender.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherChangesGender() throws Exception {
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

        screen.relaunch("parent"); // a parent changes the child's too
        Flows.logIn(Flows.toLogin(screen), "parent1", "123456");
        screen.tap("我知道了");
        screen.tap("ivHead");
        screen.tap("studentContainer");
        screen.tap("rl_sex");
        screen.tap("女");
        screen.settle(2000);
        screen.relaunch("teacher"); // the address book reads both where they were kept
        screen.tap("btn_login");
        screen.waitFor("跳过", 10000);
        screen.tap("跳过");
        screen.tap("本次跳过");
        screen.tap("我的");
        screen.tap("通讯录");
        assertEquals(com.albevik.base.R.drawable.tearch_womanimg, picture(screen, "iv_img@李强"));
        assertEquals(com.albevik.base.R.drawable.student_girlimg, picture(screen, "iv_img@张小明"));
    }

    private static int picture(Screen screen, String target) {
        screen.waitFor(target, 5000);
        return shadowOf(((android.widget.ImageView) screen.find(target)).getDrawable()).getCreatedFromResId();
    }
}
