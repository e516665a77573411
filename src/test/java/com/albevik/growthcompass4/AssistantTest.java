package com.albevik.growthcompass4;

import app.util.MenuNavigator;
import com.albevik.base.entity.MenuEntity;
import com.albevik.growthcompass4.assistant.ui.teacher.AssistantTeacherActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Store;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;

/** Job 3 (assistants): from 小助手 the teacher opens the homework assistants of the class and removes one. */
@RunWith(RobolectricTestRunner.class)
public class AssistantTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherRemovesAHomeworkAssistant() {
        Store store = AppHost.server().store();
        Screen screen = Flows.toLogin();
        Flows.logIn(screen, "teacher1", "123456");
        screen.waitFor("我知道了", 5000);
        screen.tap("我知道了");
        // 小助手 is past the home grid's first page.
        MenuEntity menu = new MenuEntity();
        menu.setName("小助手");
        menu.setCodeOREId("SignPics");
        MenuNavigator.navigateToMenuTarget(menu, "T01");
        screen.settle(2000);
        screen.waitFor("作业", 5000);
        screen.tap("作业");
        screen.settle(2000);
        assertEquals(AssistantTeacherActivity.class, screen.activity().getClass());
        screen.waitFor("张小明", 5000);

        int before = store.where("assistants", "TeacherId", "T01").size();
        screen.tap("menu_manager");
        screen.tap("ivRemove");
        screen.tap("确定");
        screen.settle(2000);
        assertEquals(before - 1, store.where("assistants", "TeacherId", "T01").size());
    }
}
