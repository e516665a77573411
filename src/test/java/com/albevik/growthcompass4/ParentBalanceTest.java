package com.albevik.growthcompass4;

import com.albevik.growthcompass4.exchange.ui.parent.ExchangeBlanceRecordActivity;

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
 * Job (a parent's points): the points on the parent home open the child's point changes, gains with a
 * plus, and the loading dialog closes; another student's changes are not among them.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentBalanceTest {
    @BeforeClass
    public static void host() {
        System.setProperty("app.parentApp", "true");
        AppHost.server();
    }

    @Test
    public void parentSeesTheChildsPointChanges() {
        Screen screen = Flows.home("parent1", "123456");
        screen.tap("ivScore");
        screen.waitFor("评价得分", 5000);
        assertEquals(ExchangeBlanceRecordActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.contains("+50") && text.contains("兑换铅笔") && text.contains("-5"));
        assertTrue(text, !text.contains("兑换笔记本"));
        assertTrue(text, !text.contains("数据加载中"));
    }
}
