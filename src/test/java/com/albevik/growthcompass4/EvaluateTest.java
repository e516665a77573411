package com.albevik.growthcompass4;

import com.albevik.growthcompass4.evaluate.ui.active.ActiveListActivity;
import com.albevik.growthcompass4.evaluate.ui.member.EvaluateMemberActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Evaluate students: from the home menu 学科评价, the teacher picks the class of the activity and reaches its members page with the class's students. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherPicksClassOfTheActivity() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "学科评价");
        screen.waitFor("一年级1班", 5000);
        assertEquals(ActiveListActivity.class, screen.activity().getClass());
        // Only the activity's classes are offered.
        assertFalse(screen.text().contains("一年级2班"));
        screen.tap("一年级1班");
        screen.settle(3000);
        // The class's members page (the main evaluation, HDXX 4, of the picked class).
        assertEquals(EvaluateMemberActivity.class, screen.activity().getClass());
        // The class's students (seeded in C0101), not those of the other class.
        screen.waitFor("张小明", 5000);
        assertTrue(screen.text().contains("李小红"));
        assertFalse(screen.text().contains("赵小刚"));
    }
}
