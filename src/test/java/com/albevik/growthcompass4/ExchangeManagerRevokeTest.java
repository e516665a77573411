/*
 * A head teacher trades 笔记本 (record ER02) from 现金管理 → 兑换管理, and the store shows it as status 1.
 * The test then returns to 现金管理, opens 撤销记录 and undoes that trade through the detail and a confirm
 * dialog. Afterwards the store holds status 0 and the revoke list no longer shows the article.
 */
package com.albevik.growthcompass4;

import com.albevik.growthcompass4.exchange.ui.ExchangeDetailByTeacherActivity;
import com.albevik.growthcompass4.exchange.ui.ExchangeManagerActivity;
import com.albevik.growthcompass4.exchange.ui.ExchangeManagerRevokeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stand.server.Json;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job (the manager undoes a trade): 现金管理 → 兑换管理 trades 笔记本; back on 现金管理, 撤销记录 lists today's trades, one
 * opens, and 确认撤销 puts the record back to waiting and takes it off the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeManagerRevokeTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void managerUndoesTodaysTrade() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("学校管理");
        screen.tap("现金管理");
        screen.waitFor("张小明", 5000);
        screen.tap("tv_exchange");
        screen.waitFor("笔记本", 5000);
        screen.tap("笔记本");
        screen.waitFor("发起交易", 5000);
        screen.tap("发起交易");
        screen.settle(2000);
        assertEquals(1, Json.integer(AppHost.server().store().first("exchangeRecords", "Id", "ER02"), 0, "TransactionStatus"));
        screen.tap("tv_close");
        screen.settle(1000);
        // Backs out at most three times until ExchangeManagerActivity is on top, since the number
        // of screens left after tv_close is not fixed here; if three are not enough, the taps
        // below run on whatever screen is shown.
        for (int i = 0; i < 3 && screen.activity().getClass() != ExchangeManagerActivity.class; i++) {
            screen.back();
            screen.settle(1000);
        }

        screen.tap("tv_revoke");
        screen.waitFor("笔记本", 5000);
        assertEquals(ExchangeManagerRevokeActivity.class, screen.activity().getClass());
        screen.tap("笔记本");
        screen.waitFor("确认撤销", 5000);
        assertEquals(ExchangeDetailByTeacherActivity.class, screen.activity().getClass());
        screen.tap("确认撤销");
        // The undo needs a second confirm in a dialog; without tapping tv_dialog_confirm the
        // record would keep status 1.
        screen.waitFor("tv_dialog_confirm", 3000);
        screen.tap("tv_dialog_confirm");
        screen.settle(2000);
        assertEquals(0, Json.integer(AppHost.server().store().first("exchangeRecords", "Id", "ER02"), 0, "TransactionStatus"));
        // After the undo the app is back on the revoke list, and the list has been reloaded
        // without the revoked row.
        assertEquals(ExchangeManagerRevokeActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), !screen.text().contains("笔记本"));
    }
}
