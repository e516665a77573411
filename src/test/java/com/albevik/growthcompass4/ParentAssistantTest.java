package com.albevik.growthcompass4;

import com.albevik.growthcompass4.assistant.ui.student.AssistantStudentActivity;
import com.albevik.growthcompass4.homework.ui.HomeworkManagerActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Json;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Assistants: a parent opens 小助手; the child's assistant task (homework of 语文) opens homework as its assistant. */
@RunWith(RobolectricTestRunner.class)
public class ParentAssistantTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
        System.setProperty("app.parentApp", "true");
    }

    @Test
    public void parentOpensTheChildsAssistantTask() {
        Screen screen = Flows.home("parent1", "123456");
        screen.tap("ivMenu");
        screen.tap("小助手");
        screen.settle(3000);
        assertEquals(AssistantStudentActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.contains("语文"));
        screen.tap("item_menu_text");
        screen.settle(2000);
        assertEquals(HomeworkManagerActivity.class, screen.activity().getClass());

        // The add page offers the assistant only the task's course (语文) or the child's class, not the teacher's 数学 of 一年级2班.
        AppHost.server().store().add("teachings", Json.obj("TeacherId", "T01", "ClassId", "C0102", "CourseId", "K02"));
        screen.tap("布置作业");
        screen.waitFor("语文", 5000);
        assertFalse(screen.text(), screen.shows("数学"));
    }
}
