package com.albevik.growthcompass4;

import com.albevik.growthcompass4.comment.ui.manage.CommentManageActivity;
import com.albevik.growthcompass4.homework.ui.parent.HomeworkFinishedActivity;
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

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Homework: a teacher sets homework for two classes (its deadline a day and time), then marks a student done
 * (ParentHomeworkTest grades a hand-in), and one of the other class, graded with that class; the child's parent
 * finds it in the home's 待办 with the class's plan and the comment state.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherSetsAndChecksHomework() throws Exception {
        Store store = AppHost.server().store();
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("作业");
        screen.tap("布置作业");
        screen.waitFor("语文", 5000);
        assertTrue(screen.text(), screen.text().contains("\"布置作业\""));

        // Nothing is sent without a class; with content, deadline, course and class it is stored.
        int before = store.all("homework").size();
        screen.type("homeworkContent", "抄写生字");
        // The deadline: tomorrow at 17:30, typed into the picker's day, hour and minute.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        screen.tap("deadline");
        screen.type("edit@年", String.valueOf(tomorrow.get(Calendar.YEAR)));
        screen.type("edit@月", String.valueOf(tomorrow.get(Calendar.MONTH) + 1));
        screen.type("edit@日", String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH)));
        screen.type("edit@时", "17");
        screen.type("edit@分", "30");
        screen.tap("确定");
        String deadline = String.format("%tF 17:30", tomorrow);
        assertTrue(screen.text(), screen.text().contains("#deadline \"" + deadline + "\""));
        screen.tap("语文");
        screen.tap("menu_sure");
        screen.settle(1000);
        assertEquals(before, store.all("homework").size());
        screen.tap("一年级1班");
        screen.tap("一年级2班");
        screen.tap("menu_sure");
        screen.settle(2000);
        List<JsonObject> all = store.all("homework");
        assertEquals(before + 1, all.size());
        JsonObject added = all.get(before);
        assertEquals("抄写生字", Json.str(added, "ZYNR"));
        assertEquals("K01", Json.str(added, "KCId"));
        assertTrue(Json.str(added, "BJList").contains("C0101"));
        assertEquals(deadline + ":00", Json.str(added, "ZYTJJZRQ"));

        // Checking the seeded homework: 张小明 is marked done.
        screen.tap("检查作业");
        screen.waitFor("背诵第一课", 5000);
        screen.tap("背诵第一课");
        screen.waitFor("未完成(1)", 5000);
        screen.tap("未完成(1)");
        screen.tap("张小明");
        screen.tap("标记完成");
        screen.settle(2000);
        assertEquals(2, Json.integer(done(store, "ST01"), 0, "ZYWCQK"));
        // On the new homework the teacher picks 一年级2班 and marks 赵小刚 done; grading him goes with that class.
        screen.back();
        screen.tap("抄写生字");
        screen.waitFor("一年级1班", 5000);
        screen.tap("一年级1班");
        screen.tap("一年级2班");
        screen.waitFor("未完成(1)", 5000);
        screen.tap("未完成(1)");
        screen.tap("赵小刚");
        screen.tap("标记完成");
        screen.settle(2000);
        screen.tap("已完成(1)");
        screen.tap("赵小刚");
        screen.tap("finishedAll");
        assertEquals("C0102", screen.activity().getIntent().getStringExtra("classId"));

        // 张小明's parent finds the new homework in 待办 (not the one marked done), the class's plan and the comment
        // state; each opens its screen with its item.
        screen.relaunch("parent");
        Flows.logIn(Flows.toLogin(screen), "parent1", "123456");
        screen.tap("我知道了");
        screen.scroll("tvTreeLevel", "down");
        screen.waitFor("评语管理", 5000);
        String todos = screen.text();
        assertTrue(todos, todos.contains("每日阅读") && todos.indexOf("语文作业") == todos.lastIndexOf("语文作业"));
        screen.tap("语文作业");
        screen.waitFor("抄写生字", 5000);
        assertEquals(HomeworkFinishedActivity.class, screen.activity().getClass());
        screen.back();
        screen.tap("每日阅读");
        screen.waitFor("每天阅读二十分钟", 5000);
        screen.back();
        screen.tap("评语管理");
        screen.waitFor("学生自评", 5000);
        assertEquals(CommentManageActivity.class, screen.activity().getClass());
    }

    private static JsonObject done(Store store, String studentId) {
        for (JsonObject d : store.where("homeworkDone", "ZYId", "HW01")) {
            if (studentId.equals(Json.str(d, "XSId"))) return d;
        }
        return null;
    }
}
