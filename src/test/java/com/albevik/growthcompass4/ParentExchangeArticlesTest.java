package com.albevik.growthcompass4;

import com.albevik.growthcompass4.exchange.ui.parent.ExchangeActivity;
import com.albevik.growthcompass4.exchange.ui.parent.ExchangeArticliesActivity;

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
 * Job (a parent's exchange): the parent home's 积分兑换 (menu StudentExchangeArticle) opens the child's exchange centre,
 * and its 兑换 opens the articles the child can exchange, from the server's articles, with the child's balance (an
 * article within it is offered for exchange); after a trade it shows the balance left and only what that pays for;
 * 兑换记录 lists the child's exchanges.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentExchangeArticlesTest {
    @BeforeClass
    public static void host() {
        System.setProperty("app.parentApp", "true");
        AppHost.server();
    }

    @Test
    public void parentOpensTheArticles() {
        // The child's code as its UserName, as a school server gives it: the exchange still names the child.
        AppHost.server().store().put(AppHost.server().store().first("students", "Id", "ST01"), "UserName", "20250101");
        Screen screen = Flows.home("parent1", "123456");
        screen.tap("tvExchange");
        screen.waitFor("tvBalance", 5000);
        assertEquals(ExchangeActivity.class, screen.activity().getClass());
        screen.tap("tvExchange");
        screen.waitFor("铅笔", 5000);
        assertEquals(ExchangeArticliesActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.contains("笔记本") && text.contains("#tvBalance \"45.0\"") && !text.contains("数据加载中"));
        screen.tap("铅笔");
        screen.tap("tv_sure");
        assertTrue(screen.text(), screen.text().contains("你将用5.0兑换"));
        screen.back();
        screen.back();
        screen.tap("故事书");
        screen.tap("tv_sure");
        screen.tap("tv_dialog_confirm");
        screen.waitFor("tv_back", 8000);
        screen.tap("tv_back");
        screen.settle(2000);
        // 45 less 30: 故事书 is no longer within the balance.
        text = screen.text();
        assertTrue(text, text.contains("#tvBalance \"15.0\"") && text.contains("\"笔记本\"") && !text.contains("\"故事书\""));
        assertEquals("张小明", Json.str(AppHost.server().store().first("exchangeRecords", "ExchangeArticleName", "故事书"), "CreateUserName"));
        screen.back();
        screen.tap("兑换记录");
        screen.waitFor("铅笔", 5000);
        assertTrue(screen.text(), !screen.text().contains("数据加载中"));
    }
}
