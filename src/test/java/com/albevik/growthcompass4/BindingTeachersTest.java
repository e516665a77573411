/*
 * Opens a new personal teacher award of type 教学比赛 from 荣誉管理 and taps its member row to reach the
 * teacher picker. It ticks 李强, finishes, and checks that the honor form shows the name.
 */
package com.albevik.growthcompass4;

import com.albevik.growthcompass2.honor.ui.create.HonorCreateActivity;
import com.albevik.manage.ui.teacher.BindingTeachersActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A teacher honor's member row opens the teacher picker (/manage/TeachersActivity); the teachers ticked there come back to the form. */
@RunWith(RobolectricTestRunner.class)
public class BindingTeachersTest {

    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teachersPickedComeBackToTheHonorForm() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "荣誉管理");
        screen.waitFor("教师获奖", 5000);
        // waitFor only proves the tab text is present; the settle lets loading finish before the
        // tap.
        screen.settle(3000);
        screen.tap("教师获奖");
        screen.waitFor("新增个人获奖", 5000);
        screen.tap("新增个人获奖");
        screen.waitFor("教学比赛", 5000);
        screen.tap("教学比赛");
        screen.waitFor("tvSelectMember", 5000);
        screen.tap("tvSelectMember");
        // Waiting for 李强 makes sure the teacher list has loaded before the activity check and the
        // tap.
        screen.waitFor("李强", 5000);
        assertEquals(BindingTeachersActivity.class, screen.activity().getClass());

        screen.tap("李强");
        screen.tap("完成");
        screen.settle(500);
        assertEquals(HonorCreateActivity.class, screen.activity().getClass());
        assertTrue(screen.text().contains("李强"));
    }
}
