package com.albevik.growthcompass4;

import com.albevik.growthcompass4.exchange.ui.ExchangeDetailByTeacherActivity;
import com.albevik.growthcompass4.exchange.ui.ExchangeStudentTransactionRecordsActivity;
import com.albevik.growthcompass4.exchange.ui.ExchanteTeacherRevokeActivity;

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
 * Job (hand over an exchanged article): 学校管理 → 现金管理 → 兑换管理 lists the class's exchanges; one of
 * them opens its detail, and 发起交易 trades it: the server keeps the record as traded. 兑换中心 → 撤销交易
 * then lists the teacher's trades of today; one opens, and 确认撤销 puts it back to waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTradeTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void headTeacherTradesAnExchangeAndUndoesIt() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("学校管理");
        screen.tap("现金管理");
        screen.waitFor("张小明", 5000);
        screen.tap("tv_exchange");
        screen.waitFor("笔记本", 5000);
        screen.tap("笔记本");
        screen.waitFor("发起交易", 5000);
        assertEquals(ExchangeStudentTransactionRecordsActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), screen.text().contains("李小红"));
        screen.tap("发起交易");
        screen.settle(2000);
        assertEquals(1, Json.integer(AppHost.server().store().first("exchangeRecords", "Id", "ER02"), 0, "TransactionStatus"));

        // 关闭 leaves the trade and the class's exchanges; back leaves 现金管理 and 学校管理 for the home grid.
        screen.tap("关闭");
        screen.back();
        screen.back();
        Flows.menu(screen, "兑换中心");
        screen.waitFor("撤销交易", 5000);
        screen.tap("撤销交易");
        screen.waitFor("笔记本", 5000);
        assertEquals(ExchanteTeacherRevokeActivity.class, screen.activity().getClass());
        screen.tap("笔记本");
        screen.waitFor("确认撤销", 5000);
        assertEquals(ExchangeDetailByTeacherActivity.class, screen.activity().getClass());
        screen.tap("确认撤销");
        screen.waitFor("tv_dialog_confirm", 3000);
        screen.tap("tv_dialog_confirm");
        screen.settle(2000);
        assertEquals(0, Json.integer(AppHost.server().store().first("exchangeRecords", "Id", "ER02"), 0, "TransactionStatus"));
    }
}
