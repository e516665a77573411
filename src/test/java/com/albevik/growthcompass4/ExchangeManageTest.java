package com.albevik.growthcompass4;

import com.albevik.base.common.Commons;
import com.albevik.base.entity.MenuEntity;
import com.albevik.growthcompass4.exchange.ui.ExchangeCenterActivity;
import com.albevik.growthcompass4.exchange.ui.ExchangeQueryActivity;
import com.albevik.growthcompass4.exchange.ui.ExchangeQueryDetailActivity;
import com.albevik.growthcompass4.exchange.ui.ExchangeScoreRankActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.MenuNavigator;
import stand.server.Json;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 2: the exchange centre's query hands over waiting exchanges, and the score rank orders the students by balance. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeManageTest {
    static final String CENTER_MENU = "{\"MenuId\":\"M20\",\"Name\":\"兑换中心\",\"CodeOREId\":\"ExchangeCenter\",\"MenuType\":1,\"UserType\":1,"
            + "\"ChildMenusList\":[{\"MenuId\":\"M21\",\"Name\":\"交易记录\",\"CodeOREId\":\"TransactionRecord\"},"
            + "{\"MenuId\":\"M22\",\"Name\":\"撤销交易\",\"CodeOREId\":\"CancelTransaction\"},"
            + "{\"MenuId\":\"M23\",\"Name\":\"积分榜\",\"CodeOREId\":\"Scoreboard\"},"
            + "{\"MenuId\":\"M24\",\"Name\":\"兑换查询\",\"CodeOREId\":\"ChangeTheQuery\"}]}";

    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void queryHandsOverAnArticleAndRankShowsBalances() {
        Screen screen = Flows.home("teacher1", "123456");
        // The school's "兑换中心" menu as the server sends it; a tap on it on the home grid hands it on so.
        MenuEntity center = new Gson().fromJson(CENTER_MENU, MenuEntity.class);
        MenuNavigator.navigateToMenuTarget(center, Commons.Companion.getInstance().getUserBean().getUserId());
        screen.settle(1500);
        assertEquals(ExchangeCenterActivity.class, screen.activity().getClass());

        screen.tap("兑换查询");
        screen.waitFor("铅笔", 5000);
        assertEquals(ExchangeQueryActivity.class, screen.activity().getClass());
        assertTrue(screen.text().contains("\"笔记本\""));
        screen.tap("笔记本");
        screen.waitFor("李小红", 5000);
        assertEquals(ExchangeQueryDetailActivity.class, screen.activity().getClass());
        screen.tap("ivAll");
        screen.tap("btnTransaction");
        screen.settle(2000);
        JsonObject record = null;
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

        screen.back();
        screen.settle(500);
        screen.tap("积分榜");
        screen.waitFor("张小明", 5000);
        assertEquals(ExchangeScoreRankActivity.class, screen.activity().getClass());
        String text = screen.text();
        // 张小明 45, 赵小刚 25 ... 李小红 30: ordered 45, 30, 25.
        assertTrue(text.indexOf("张小明") < text.indexOf("李小红"));
        assertTrue(text.indexOf("李小红") < text.indexOf("赵小刚"));
    }
}
