package com.albevik.growthcompass4;

import android.content.Intent;
import android.os.Bundle;

import com.albevik.growthcompass4.exchange.ui.ExchangeDetailForParentActivity;
import com.banzhi.lib.utils.SPUtils;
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
 * Job 1: a teacher exchanges a student's points for an article: the articles the student can have,
 * the article's detail, the exchange confirmed, the result; the student's balance drops by the price.
 * (The manager screen that picks the student is not in the build yet, so the test opens the articles
 * screen with what that screen hands on when the student is tapped.)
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
        Bundle bundle = new Bundle();
        bundle.putDouble("score", 25);
        bundle.putString("titleStr", "赵小刚(余额:25.0)");
        bundle.putBoolean("isFast", true);
        bundle.putString("studentId", "ST03");
        bundle.putString("studentName", "赵小刚");
        bundle.putString("classId", "C0102");
        bundle.putString("className", "一年级2班");
        // As the manager screen does on a tap on the student: the balance kept, then the articles opened.
        SPUtils.getInstance("exchangeScore").put("studentScore", "25.0");
        screen.activity().startActivity(new Intent(screen.activity(), ExchangeArticliesActivity.class).putExtras(bundle));
        screen.settle(1000);
        assertEquals(ExchangeArticliesActivity.class, screen.activity().getClass());
        screen.waitFor("笔记本", 5000);
        assertTrue(screen.text().contains("\"铅笔\""));

        screen.tap("笔记本");
        screen.settle(1000);
        assertEquals(ExchangeDetailForParentActivity.class, screen.activity().getClass());
        screen.tap("快捷兑换");
        screen.waitFor("tv_dialog_confirm", 3000);
        assertTrue(screen.text().contains("#tv_dialog_content"));
        screen.tap("tv_dialog_confirm");
        // Fast exchange (as from the manager screen): the result shows in a dialog on the detail.
        screen.waitFor("兑换结果", 8000);
        assertTrue(screen.text().contains("'赵小刚'已成功兑换'笔记本'!"));
        assertEquals(15.0, balance("ST03"), 0.001);
        screen.tap("tv_dialog_confirm");
        screen.settle(1000);
        assertEquals(ExchangeArticliesActivity.class, screen.activity().getClass());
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
