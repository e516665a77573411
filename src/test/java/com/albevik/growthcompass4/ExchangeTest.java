package com.albevik.growthcompass4;

import com.albevik.growthcompass4.exchange.ui.ExchangeDetailForParentActivity;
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
 * A teacher exchanges a student's points for an article: 学校管理 > 现金管理, a tap on the
 * student, the articles the student can have, the article's detail, the exchange confirmed, the
 * result; the student's balance drops by the price and the articles left are those it still buys.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void exchangeAnArticleForAStudent() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("学校管理");
        screen.tap("现金管理");
        screen.waitFor("李小红", 5000);
        screen.tap("李小红");
        screen.settle(1000);
        assertEquals(screen.text(), ExchangeArticliesActivity.class, screen.activity().getClass());
        screen.waitFor("笔记本", 5000);
        // 李小红 has 30: 故事书 (30) is within her balance.
        String text = screen.text();
        assertTrue(text, text.contains("\"铅笔\"") && text.contains("\"故事书\"") && text.contains("#tvBalance \"30.0\""));

        screen.tap("笔记本");
        screen.settle(1000);
        assertEquals(ExchangeDetailForParentActivity.class, screen.activity().getClass());
        screen.tap("快捷兑换");
        screen.waitFor("tv_dialog_confirm", 3000);
        assertTrue(screen.text().contains("#tv_dialog_content"));
        screen.tap("tv_dialog_confirm");
        // Fast exchange (as from the manager screen): the result shows in a dialog on the detail.
        screen.waitFor("兑换结果", 8000);
        assertTrue(screen.text().contains("'李小红'已成功兑换'笔记本'!"));
        assertEquals(20.0, balance("ST02"), 0.001);
        screen.tap("tv_dialog_confirm");
        screen.settle(2000);
        assertEquals(ExchangeArticliesActivity.class, screen.activity().getClass());
        // Back on the articles: the balance 20 shows and 故事书 (30) is no longer within it.
        text = screen.text();
        assertTrue(text, text.contains("#tvBalance \"20.0\"") && text.contains("\"铅笔\"") && !text.contains("\"故事书\""));
    }

    /** The student's points as the stand-in keeps them: gains less spending. */
    private static double balance(String studentId) {
        double sum = 0;
        for (com.google.gson.JsonElement e : AppHost.server().store().list("exchangeBalances")) {
            com.google.gson.JsonObject change = e.getAsJsonObject();
            if (!studentId.equals(Json.str(change, "StudentId"))) continue;
            double amount = Double.parseDouble(Json.str(change, "ScoreChange"));
            sum += Json.integer(change, 1, "ChangeType") == 2 ? -amount : amount;
        }
        return sum;
    }
}
