package com.albevik.growthcompass4;

import com.albevik.growthcompass2.exam.ui.parent.ExamListByParentActivity;
import com.albevik.growthcompass2.exam.ui.parent.ExamResultByStudentActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Exams: a parent opens 成绩查询 from the parent home's menu, picks the child's exam and sees the child's scores. */
@RunWith(RobolectricTestRunner.class)
public class ParentExamTest {
    @BeforeClass
    public static void host() {
        System.setProperty("app.parentApp", "true");
        AppHost.server();
    }

    @Test
    public void parentSeesTheChildsScores() {
        Screen screen = Flows.home("parent1", "123456");
        screen.tap("ivMenu");
        screen.tap("成绩查询");
        // The grade's mid-term, whose score entry has ended.
        screen.waitFor("期中考试", 5000);
        assertEquals(ExamListByParentActivity.class, screen.activity().getClass());
        screen.tap("期中考试");
        screen.waitFor("语文", 5000);
        assertEquals(ExamResultByStudentActivity.class, screen.activity().getClass());
        String text = screen.text();
        // 张小明 (ST01): 语文 95, 数学 88; 李小红's 91.5 is not the child's.
        assertTrue(text, text.contains("95.0") && text.contains("数学") && text.contains("88.0"));
        assertTrue(text, !text.contains("91.5"));
    }
}
