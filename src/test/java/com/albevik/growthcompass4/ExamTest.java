package com.albevik.growthcompass4;

import com.albevik.growthcompass2.exam.ui.ExamListActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A teacher opens the exam list from the 查成绩 menu, sees the term's exam and picks another term. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void examListOfTheTerm() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "成绩管理");
        screen.settle(2000);
        assertEquals(ExamListActivity.class, screen.activity().getClass());
        screen.waitFor("本学期", 5000);
        // The teacher's grade (Hierarchy 1, its classes led or lectured) has the term's mid-term.
        screen.waitFor("期中考试", 5000);
        // The term row opens the picker of the school's terms; picking one shows it and reloads that term's exams.
        screen.tap("tvTerm");
        screen.tap("上学期");
        screen.settle(1500);
        String text = screen.text();
        assertTrue(text, text.contains("#tvTerm \"上学期\""));
        assertTrue(text, !text.contains("期中考试"));
    }
}
