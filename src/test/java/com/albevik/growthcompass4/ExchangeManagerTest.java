package com.albevik.growthcompass4;

import com.albevik.growthcompass4.exchange.ui.ExchangeManagerActivity;
import com.albevik.growthcompass4.exchange.ui.ExchangeManagerRecordsActivity;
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
 * Manage the exchange: 学校管理 > 现金管理 lists the head teacher's class with each
 * student's balance, highest first, and 兑换管理 opens the manager's exchange records of that class.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeManagerTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void managerListsBalancesAndOpensRecords() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("学校管理");
        screen.tap("现金管理");
        screen.waitFor("张小明", 5000);
        assertEquals(screen.text(), ExchangeManagerActivity.class, screen.activity().getClass());
        String text = screen.text();
        // The class 一年级1班: 张小明 45, 李小红 30, sorted by balance, descending; 赵小刚 is of another class.
        assertTrue(text, text.contains("45.0") && text.contains("李小红"));
        assertTrue(text, text.indexOf("张小明") < text.indexOf("李小红"));
        assertTrue(text, !text.contains("赵小刚"));

        screen.tap("tv_exchange");
        screen.settle(2000);
        assertEquals(screen.text(), ExchangeManagerRecordsActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), !screen.text().contains("数据加载中"));
    }
}
