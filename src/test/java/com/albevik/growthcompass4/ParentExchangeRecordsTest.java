package com.albevik.growthcompass4;

import com.albevik.growthcompass4.exchange.ui.ExchangeRecordActivity;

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
 * Job (a parent's exchange records): the exchange centre's 兑换记录 lists the child's exchanges to use (待使用) with
 * their price, apart from the used ones (已使用).
 */
@RunWith(RobolectricTestRunner.class)
public class ParentExchangeRecordsTest {
    @BeforeClass
    public static void host() {
        System.setProperty("app.parentApp", "true");
        AppHost.server();
    }

    @Test
    public void parentSeesTheExchangesToUseApartFromTheUsed() {
        Screen screen = Flows.home("parent1", "123456");
        screen.tap("tvExchange");
        screen.waitFor("兑换记录", 5000);
        screen.tap("兑换记录");
        screen.waitFor("铅笔", 5000);
        assertEquals(ExchangeRecordActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), screen.text().contains("#tv_price \"5\""));
        screen.tap("已使用");
        screen.settle(2000);
        assertTrue(screen.text(), !screen.text().contains("铅笔"));
    }
}
