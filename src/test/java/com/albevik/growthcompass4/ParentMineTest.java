package com.albevik.growthcompass4;

import com.albevik.growthcompass4.setting.ui.mine.MineActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job (a parent's 我的): the child's head on the parent home opens 我的 with the child's name on top (the
 * student header) and the parent's entries, 我的孩子 among them; signing out there and in again gives the home's menu
 * dialog its menus, and the home started again lists the parent's to-dos. A notice to-do read from the home reads 已完成
 * on the way back.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentMineTest {
    @BeforeClass
    public static void host() {
        System.setProperty("app.parentApp", "true");
        AppHost.server();
    }

    @Test
    public void parentOpensMine() throws Exception {
        Screen screen = Flows.home("parent1", "123456");
        screen.tap("运动会通知");
        screen.waitFor("noticeTitle", 5000);
        screen.tap("up");
        screen.settle(1000);
        assertTrue(screen.text(), screen.text().matches("(?s).*运动会通知\"\\s+\\S+ #tvStatus \"已完成\".*"));
        screen.tap("ivHead");
        screen.waitFor("我的孩子", 5000);
        assertEquals(MineActivity.class, screen.activity().getClass());
        screen.waitFor("张小明", 5000);
        String text = screen.text();
        assertTrue(text, text.contains("#tvUserName \"张小明\"") && text.contains("意见与反馈"));

        screen.tap("设置");
        screen.tap("退出登录");
        screen.waitFor("btn_login", 10000);
        Flows.logIn(screen, "parent1", "123456");
        screen.tap("ivMenu");
        assertTrue(screen.text(), screen.shows("作业") && screen.shows("通知"));
        screen.relaunch("parent");
        screen.waitFor("运动会通知", 10000);
    }
}
