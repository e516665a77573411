package com.albevik.growthcompass4;

import com.albevik.growthcompass4.exchange.ui.ExchangeRecordsByManageActivity;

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
 * Job (class exchange records): 学校管理 → 现金管理 → 兑换记录 lists the exchanges of the head teacher's
 * class (一年级1班) with their trade state; another class's exchanges are not among them.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeClassRecordsTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void headTeacherSeesTheClassExchanges() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("学校管理");
        screen.tap("现金管理");
        screen.waitFor("张小明", 5000);
        screen.tap("tv_records");
        screen.waitFor("笔记本", 5000);
        assertEquals(screen.text(), ExchangeRecordsByManageActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.contains("铅笔") && text.contains("李小红"));
        assertTrue(text, !text.contains("赵小刚") && !text.contains("数据加载中"));
    }
}
