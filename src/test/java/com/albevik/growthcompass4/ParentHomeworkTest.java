/*
 * Runs as the parent app. A parent hands in HW01 for child ST01, then the same Screen is
 * relaunched as the teacher, who grades it. The store's homeworkDone row is checked after each
 * side, found by done(store). The hand-in sets ZYWCQK to 2, and grading moves it to 3 with the
 * level in DJ and the remark in SHBZ.
 */
package com.albevik.growthcompass4;

import com.albevik.growthcompass4.homework.ui.parent.HomeworkFinishedActivity;
import com.albevik.growthcompass4.homework.ui.parent.HomeworkListByParentActivity;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Json;
import stand.server.Store;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Homework: a parent opens 作业 from the home menu and hands in the child's homework; the teacher grades it. */
@RunWith(RobolectricTestRunner.class)
public class ParentHomeworkTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
        // The property is set before Flows.home launches the app, so the parent app's screens
        // open.
        System.setProperty("app.parentApp", "true");
    }

    @Test
    public void parentHandsInHomeworkTeacherGradesIt() throws Exception {
        Store store = AppHost.server().store();
        // No hand-in may exist beforehand, or the later checks could pass on seeded data.
        assertNull(done(store));
        Screen screen = Flows.home("parent1", "123456");
        screen.tap("ivMenu");
        screen.tap("作业");
        screen.waitFor("背诵第一课", 5000);
        assertEquals(HomeworkListByParentActivity.class, screen.activity().getClass());
        screen.tap("tvSubmit");
        // tvSubmit opens the finished-homework page, and menu_sure there sends the hand-in.
        screen.settle(1000);
        assertEquals(HomeworkFinishedActivity.class, screen.activity().getClass());
        screen.tap("menu_sure");
        screen.settle(2000);
        JsonObject done = done(store);
        assertNotNull(done);
        assertEquals(2, Json.integer(done, 0, "ZYWCQK"));

        // On the teacher's phone the teacher grades the hand-in.
        screen.relaunch("teacher");
        // Flows.toLogin(screen) brings the relaunched screen to login, so the teacher signs in on
        // it.
        Flows.logIn(Flows.toLogin(screen), "teacher1", "123456");
        // The teacher's home opens with the school notice, which is dismissed before 作业 is tapped.
        screen.tap("我知道了");
        screen.tap("作业");
        screen.tap("检查作业");
        screen.waitFor("背诵第一课", 5000);
        screen.tap("背诵第一课");
        screen.waitFor("已完成(2)", 5000);
        screen.tap("已完成(2)");
        screen.tap("张小明");
        screen.tap("评价");
        screen.waitFor("优秀", 5000);
        screen.tap("优秀");
        screen.type("etRemark", "背得很熟");
        screen.tap("tvSure");
        screen.settle(2000);
        // done(store) is read afresh for each check, so each sees the row as stored after grading.
        assertEquals(3, Json.integer(done(store), 0, "ZYWCQK"));
        assertEquals("优秀", Json.str(done(store), "DJ"));
        assertEquals("背得很熟", Json.str(done(store), "SHBZ"));
    }

    private static JsonObject done(Store store) {
        // where returns every hand-in for HW01. The loop picks ST01's by XSId; null means none
        // yet, which the first assertion relies on.
        for (JsonObject d : store.where("homeworkDone", "ZYId", "HW01")) {
            if ("ST01".equals(Json.str(d, "XSId"))) return d;
        }
        return null;
    }
}
