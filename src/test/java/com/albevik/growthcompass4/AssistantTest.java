package com.albevik.growthcompass4;

import com.albevik.growthcompass4.assistant.ui.teacher.AssistantManagerActivity;
import com.albevik.growthcompass4.assistant.ui.teacher.AssistantTeacherActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Assistants: a teacher opens 小助手 (page 2 of the home menus) sees the modules assistants can be set for
 * and, under homework, the students who assist. */
@RunWith(RobolectricTestRunner.class)
public class AssistantTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherSeesAssistantMenus() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "小助手");
        screen.settle(2000);
        assertEquals(AssistantManagerActivity.class, screen.activity().getClass());
        screen.settle(3000);
        String text = screen.text();
        assertTrue(text, text.contains("作业小助手"));

        // Homework's assistants: the seeded one of the teacher's class and course is listed.
        screen.tap("作业小助手");
        screen.settle(3000);
        assertEquals(AssistantTeacherActivity.class, screen.activity().getClass());
        text = screen.text();
        assertTrue(text, text.contains("张小明"));
    }
}
