package com.albevik.growthcompass4;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Messages: the messages tab lists the teacher's evaluation message; the main screen's loads (red point,
 * messages with their IsInteractive flag) read the stand-in's answers without a parse error.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void messagesTabListsTheTeachersMessages() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("消息");
        screen.waitFor("评价消息", 5000);
        screen.settle(2000);
        assertTrue(screen.text().contains("月度评价"));
        assertFalse(ShadowToast.showedToast("数据解析错误"));
    }
}
