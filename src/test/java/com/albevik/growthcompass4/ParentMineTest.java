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
 * student header) and the parent's entries, 我的孩子 among them.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentMineTest {
    @BeforeClass
    public static void host() {
        System.setProperty("app.parentApp", "true");
        AppHost.server();
    }

    @Test
    public void parentOpensMine() {
        Screen screen = Flows.home("parent1", "123456");
        screen.tap("ivHead");
        screen.waitFor("我的孩子", 5000);
        assertEquals(MineActivity.class, screen.activity().getClass());
        screen.waitFor("张小明", 5000);
        String text = screen.text();
        assertTrue(text, text.contains("#tvUserName \"张小明\"") && text.contains("意见与反馈"));
    }
}
