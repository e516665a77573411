package com.albevik.growthcompass4;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertTrue;

/**
 * Notices: the teacher opens the notice menu, reads a notice of their own with its read counter and
 * the class's read report, and
 * publishes a notice to the whole school, which the list then shows (to students, only with receivers picked).
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherReadsAndPublishesNotices() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("通知");
        screen.waitFor("家长会安排", 5000);
        screen.tap("家长会安排");
        screen.waitFor("本周六上午九点在各班教室召开家长会。", 5000);
        assertTrue(screen.text().contains("人已阅"));
        screen.tap("readText");
        screen.waitFor("张小明", 5000);
        assertTrue(screen.text().contains("未阅"));
        screen.back();
        screen.back();
        screen.tap("发布");
        screen.type("etTitle", "期末考试安排");
        screen.type("etContent", "期末考试下月初开始。");
        // To 学生 with nobody picked, nothing is sent.
        screen.tap("tvReceiveName");
        screen.tap("学生");
        screen.tap("sendNotice");
        assertTrue(ShadowToast.showedToast("请选择通知接收对象!!"));
        screen.tap("tvReceiveName");
        screen.tap("全校师生");
        screen.tap("sendNotice");
        screen.waitFor("期末考试安排", 5000);
        assertTrue(ShadowToast.showedToast("发送成功!"));
    }
}
