/*
 * Opens 兑换中心 → 交易记录 as teacher1 and checks that the record list loads with both seeded articles
 * and a row's student, class and status view.
 */
package com.albevik.growthcompass4;

import com.albevik.growthcompass4.exchange.ui.ExchangeRecordByTeacherActivity;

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
 * Job (transaction records): 兑换中心 → 交易记录 lists the term's exchanges, traded or not, each with the
 * student, class, article and trade state.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTeacherRecordsTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherSeesTheTransactionRecords() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "兑换中心");
        screen.waitFor("交易记录", 5000);
        screen.tap("交易记录");
        screen.waitFor("笔记本", 5000);
        assertEquals(ExchangeRecordByTeacherActivity.class, screen.activity().getClass());
        String text = screen.text();
        // tv_status is matched as a view id in the screen dump, so this checks that the state view
        // is shown, not which state it reads.
        assertTrue(text, text.contains("铅笔") && text.contains("张小明") && text.contains("一年级1班") && text.contains("tv_status"));
        // The loading text would still be present if the list had not finished its load.
        assertTrue(text, !text.contains("数据加载中"));
    }
}
