/*
 * Drives the app as the logged-in teacher through Robolectric, then checks the saved comment
 * twice: in the shared server's store, and as the member list's mark for the student.
 */
package com.albevik.growthcompass4;

import com.albevik.growthcompass4.comment.ui.comment.CommentActivity;
import com.albevik.growthcompass4.comment.ui.member.CommentMemberActivity;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Json;
import stand.server.SchoolServer;
import start.AppHost;
import start.Flows;
import start.Screen;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Comments: from the home menu 评语管理, the teacher writes a term comment on a student; the server stores it. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    /**
     * Set once in host() before the test runs, and read at the end to look up the stored comments.
     */
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void teacherWritesTermComment() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "评语管理");
        screen.waitFor("教师评语", 5000);
        screen.tap("教师评语");
        screen.waitFor("张小明", 5000);
        assertEquals(CommentMemberActivity.class, screen.activity().getClass());
        screen.tap("张小明");
        screen.settle(1500);
        assertEquals(CommentActivity.class, screen.activity().getClass());
        screen.type("etContent", "热爱劳动，乐于助人。");
        screen.tap("保存");
        screen.settle(2000);
        // Saving closes the comment screen and returns to the member list, so the same screen is
        // read again afterwards.
        assertEquals(CommentMemberActivity.class, screen.activity().getClass());
        // ST01 is the id expected for the student tapped as 张小明; requiring exactly one record
        // shows the save was stored once.
        List<JsonObject> stored = server.store().where("comments", "StudentId", "ST01");
        assertEquals(1, stored.size());
        assertEquals("热爱劳动，乐于助人。", Json.str(stored.get(0), "Content"));
        // T01 is the author id expected for the teacher1 login.
        assertEquals("T01", Json.str(stored.get(0), "CreateUserId"));
        // screen.text() quotes each view's whole text, so this passes only if some view reads
        // exactly 已评.
        assertTrue(screen.text().contains("\"已评\""));
    }
}
