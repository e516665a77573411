package com.albevik.growthcompass4;

import com.albevik.growthcompass4.comment.ui.comment.CommentActivity;
import com.albevik.growthcompass4.comment.ui.member.CommentMemberActivity;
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
 * Job (comments): 评语管理 → 学生自评 lists the class; a student who has written no self comment is refused,
 * one who has opens read-only with the self comment the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfCommentTest {

    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherReadsAStudentsSelfComment() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "评语管理");
        screen.waitFor("学生自评", 5000);
        screen.tap("学生自评");
        screen.waitFor("张小明", 5000);
        screen.text();
        screen.tap("张小明");
        screen.settle(500);
        String refused = screen.text();
        assertEquals(refused, CommentMemberActivity.class, screen.activity().getClass());
        assertTrue(refused, refused.contains("toast: 该学生还没有自评!!"));
        screen.tap("李小红");
        screen.waitFor("这学期我学会了自己整理书包。", 5000);
        assertEquals(CommentActivity.class, screen.activity().getClass());
        assertTrue(screen.text().contains("\"李小红\t\t"));
    }
}
