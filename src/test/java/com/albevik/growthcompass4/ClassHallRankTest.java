package com.albevik.growthcompass4;

import com.albevik.grwothcompass4.home.ui.student_class_rank.StudentOrClassRankActivity;
import com.albevik.grwothcompass4.home.ui.student_class_rank.SystemRuleActivity;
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
 * Home reports: the home menu 班级榜单 ranks the grade's classes by the growth stars they got this term
 * (seed-home.json's growthStars); a growth system's tab shows its rule line, which opens the system's levels.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassHallRankTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void classesRankedByStarsThenTheSystemsRule() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("班级榜单");
        screen.waitFor("一年级2班", 5000);
        assertEquals(StudentOrClassRankActivity.class, screen.activity().getClass());
        String text = screen.text();
        // 一年级2班 has three stars of 文明班级, 一年级1班 one
        assertTrue(text, text.indexOf("一年级2班") < text.indexOf("一年级1班"));

        screen.tap("文明班级");
        screen.waitFor("tvRemark", 3000);
        text = screen.text();
        assertTrue(text, text.contains("文明班级:"));
        screen.tap("tvRemark");
        screen.waitFor("晋级", 5000);
        assertEquals(SystemRuleActivity.class, screen.activity().getClass());
        text = screen.text();
        assertTrue(text, text.contains("基础"));
    }
}
