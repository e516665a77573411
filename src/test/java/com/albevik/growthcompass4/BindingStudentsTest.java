/*
 * Opens a new personal student award from 荣誉管理 and taps its member row to reach the student
 * picker. It checks that finishing with nothing ticked shows a prompt and keeps the picker open.
 * Then it ticks 张小明, finishes, and checks the honor form shows that name.
 */
package com.albevik.growthcompass4;

import com.albevik.growthcompass2.honor.ui.create.HonorCreateActivity;
import com.albevik.manage.ui.member.BindingStudentsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The honor form's member row opens the student picker (/manage/BindingStudentsActivity); the students ticked there come back to the form. */
@RunWith(RobolectricTestRunner.class)
public class BindingStudentsTest {

    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void studentsPickedComeBackToTheHonorForm() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "荣誉管理");
        screen.waitFor("学生获奖", 5000);
        // waitFor only proves the text is present; the settle gives pending loading time to finish
        // before the tap.
        screen.settle(3000);
        screen.tap("学生获奖");
        screen.waitFor("新增个人获奖", 5000);
        screen.tap("新增个人获奖");
        screen.waitFor("学科竞赛", 5000);
        screen.tap("学科竞赛");
        screen.waitFor("tvSelectMember", 5000);
        screen.tap("tvSelectMember");
        screen.waitFor("张小明", 5000);
        assertEquals(BindingStudentsActivity.class, screen.activity().getClass());

        // Nothing ticked: the picker stays open.
        screen.tap("完成");
        // The prompt shows the empty-selection check ran, and the next assert shows the picker did
        // not close.
        assertTrue(screen.text().contains("请至少选择一个学生"));
        assertEquals(BindingStudentsActivity.class, screen.activity().getClass());

        screen.tap("张小明");
        screen.tap("完成");
        // The short settle lets the picker close and the form come back before the activity is
        // checked.
        screen.settle(500);
        assertEquals(HonorCreateActivity.class, screen.activity().getClass());
        String form = screen.text();
        assertTrue(form.contains("张小明"));
    }
}
