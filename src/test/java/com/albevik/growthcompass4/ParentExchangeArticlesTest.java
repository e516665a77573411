package com.albevik.growthcompass4;

import com.albevik.growthcompass4.exchange.ui.parent.ExchangeActivity;
import com.albevik.growthcompass4.exchange.ui.parent.ExchangeArticliesActivity;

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
 * Job (a parent's exchange): the parent home's 积分兑换 (menu StudentExchangeArticle) opens the child's exchange centre,
 * and its 兑换 opens the articles the child can exchange, from the server's articles, with the child's balance (an
 * article within it is exchanged; one past what is left is refused as too few points); 兑换记录 lists the child's exchanges.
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
        Screen screen = Flows.home("parent1", "123456");
        screen.tap("tvExchange");
        screen.waitFor("tvBalance", 5000);
        assertEquals(ExchangeActivity.class, screen.activity().getClass());
        screen.tap("tvExchange");
        screen.waitFor("铅笔", 5000);
        assertEquals(ExchangeArticliesActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.contains("笔记本") && text.contains("#tvBalance \"45.0\"") && !text.contains("数据加载中"));
        screen.tap("故事书");
        screen.tap("tv_sure");
        assertTrue(screen.text(), screen.text().contains("你将用30.0兑换"));
        screen.tap("tv_dialog_confirm");
        screen.waitFor("tv_result", 5000);
        // The list still offers 故事书 (30) for the 45 it showed: the server refuses it for the 15 left, as too few points.
        screen.back();
        screen.tap("故事书");
        screen.tap("tv_sure");
        screen.tap("tv_dialog_confirm");
        screen.settle(2000);
        String refused = screen.text();
        assertTrue(refused, refused.contains("toast: 积分不足!"));
        screen.back();
        screen.back();
        screen.tap("兑换记录");
        screen.waitFor("铅笔", 5000);
        assertTrue(screen.text(), !screen.text().contains("数据加载中"));
    }
}
