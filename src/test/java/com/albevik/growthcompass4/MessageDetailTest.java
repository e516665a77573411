package com.albevik.growthcompass4;

import com.albevik.growthcompass4.message.ui.common.CommonMessageDetailActivity;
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
 * Messages: a row of the messages tab opens its detail; an evaluation message names its creator, class and
 * students, and lists its indexes with their scores and the remark; an honor message shows the honor with its category
 * and level named from the school's lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void messageRowsOpenTheEvaluationAndHonorDetails() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("消息");
        screen.waitFor("课堂表现", 5000);
        screen.tap("课堂表现");
        screen.waitFor("积极发言", 5000);
        assertEquals(CommonMessageDetailActivity.class, screen.activity().getClass());
        screen.waitFor("王芳评价了一年级1班的张小明、李小红", 5000);
        String text = screen.text();
        assertTrue(text, text.contains("+2"));
        assertTrue(text, text.contains("描述:课堂上积极发言"));

        screen.back();
        screen.waitFor("荣誉", 5000);
        screen.tap("荣誉");
        screen.waitFor("数学竞赛一等奖", 5000);
        screen.waitFor("学科竞赛", 5000);
        text = screen.text();
        assertTrue(text, text.contains("一等奖"));
        assertTrue(text, text.contains("10分"));
    }
}
