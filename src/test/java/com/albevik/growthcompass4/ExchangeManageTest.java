/*
 * Drives the exchange centre as a head teacher through three of its screens. The query screen
 * hands over record ER02 (笔记本), and the server's store then shows that record as traded. Going
 * back, the query list has dropped that row. The score rank orders the students by balance. Last,
 * the exchange report is opened by its route and loaded by a direct call, and it shows a total
 * line.
 */
package com.albevik.growthcompass4;

import com.albevik.growthcompass4.exchange.ui.ExchangeCenterActivity;
import com.albevik.growthcompass4.exchange.ui.ExchangeQueryActivity;
import com.albevik.growthcompass4.exchange.ui.ExchangeQueryDetailActivity;
import com.albevik.growthcompass4.exchange.ui.ExchangeReportActivity;
import com.albevik.growthcompass4.exchange.ui.ExchangeScoreRankActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import router.RouterHelper;
import stand.server.Json;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The exchange centre's query hands over waiting exchanges, and the score rank orders the students by balance. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeManageTest {
    @BeforeClass
    public static void host() {
        // Called once before the test so the server exists before Flows.home logs in; the returned
        // server is fetched again below wherever its store is read.
        AppHost.server();
    }

    @Test
    public void queryHandsOverAnArticleAndRankShowsBalances() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "兑换中心");
        screen.settle(1500);
        assertEquals(ExchangeCenterActivity.class, screen.activity().getClass());

        screen.tap("兑换查询");
        screen.waitFor("铅笔", 5000);
        assertEquals(ExchangeQueryActivity.class, screen.activity().getClass());
        assertTrue(screen.text().contains("\"笔记本\""));
        screen.tap("笔记本");
        screen.waitFor("李小红", 5000);
        assertEquals(ExchangeQueryDetailActivity.class, screen.activity().getClass());
        // ivAll is tapped before btnTransaction, and the store check below is what proves the
        // hand-over reached ER02 on the server.
        screen.tap("ivAll");
        screen.tap("btnTransaction");
        screen.settle(2000);
        JsonObject record = null;
        // Scans every stored exchange record for Id ER02; if several matched, the last would be
        // kept.
        for (com.google.gson.JsonElement e : AppHost.server().store().list("exchangeRecords")) {
            if ("ER02".equals(Json.str(e.getAsJsonObject(), "Id"))) record = e.getAsJsonObject();
        }
        assertEquals(1, Json.integer(record, 0, "TransactionStatus"));
        screen.back();
        screen.settle(1500);
        assertEquals(ExchangeQueryActivity.class, screen.activity().getClass());
        // The traded row (the second) is the one that falls, and goes.
        assertFalse(screen.text().contains("\"笔记本\""));
        assertTrue(screen.text().contains("\"铅笔\""));

        // Back leaves the query screen for the centre, where 积分榜 is the next entry.
        screen.back();
        screen.settle(500);
        screen.tap("积分榜");
        screen.waitFor("张小明", 5000);
        assertEquals(ExchangeScoreRankActivity.class, screen.activity().getClass());
        String text = screen.text();
        // 张小明 45, 赵小刚 25 ... 李小红 30: ordered 45, 30, 25.
        assertTrue(text.indexOf("张小明") < text.indexOf("李小红"));
        assertTrue(text.indexOf("李小红") < text.indexOf("赵小刚"));

        // The term's exchange report (no entry opens its route here): the load a pull runs shows the totals over the articles.
        RouterHelper.getInstance().build("/exchange/ExchangeReportActivity").withString("title", "兑换报表").navigation();
        screen.settle(1000);
        ((ExchangeReportActivity) screen.activity()).requestReport();
        screen.settle(2000);
        assertTrue(screen.text(), screen.text().contains("共兑换"));
    }
}
