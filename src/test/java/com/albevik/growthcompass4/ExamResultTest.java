package com.albevik.growthcompass4;

import com.albevik.growthcompass2.exam.ui.ExamResultActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A head teacher opens an exam of the list and sees the class's results, then one course's. */
@RunWith(RobolectricTestRunner.class)
public class ExamResultTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void resultsOfTheClass() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "成绩管理");
        screen.waitFor("期中考试", 5000);
        screen.tap("期中考试");
        screen.settle(2000);
        assertEquals(ExamResultActivity.class, screen.activity().getClass());
        screen.waitFor("李小红", 5000);
        String text = screen.text();
        // The head teacher's class first, all courses: the sums, the best first.
        assertTrue(text, text.contains("一年级1班"));
        assertTrue(text, text.indexOf("李小红") < text.indexOf("张小明"));
        assertTrue(text, text.contains("188.5"));
        screen.tap("语文");
        screen.settle(1000);
        text = screen.text();
        assertTrue(text, text.contains("95") && text.indexOf("张小明") < text.indexOf("李小红"));
    }
}
