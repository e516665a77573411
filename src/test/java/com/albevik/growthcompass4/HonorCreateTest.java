package com.albevik.growthcompass4;

import android.app.Activity;
import android.content.Intent;

import com.albevik.base.entity.StudentEntity;
import com.albevik.growthcompass2.honor.ui.create.HonorCreateActivity;
import com.albevik.growthcompass2.honor.ui.info.HonorInfoActivity;
import com.albevik.growthcompass2.honor.ui.list.HonorListActivity;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;

import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A head teacher adds a student's honor of a category and level, finds it in the list to audit and opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class HonorCreateTest {

    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void anHonorAddedWaitsForItsAudit() throws Exception {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "荣誉管理");
        screen.waitFor("学生获奖", 5000);
        screen.settle(3000);
        screen.tap("学生获奖");
        screen.waitFor("新增个人获奖", 5000);
        screen.tap("新增个人获奖");
        screen.waitFor("学科竞赛", 5000);
        screen.tap("学科竞赛");
        screen.waitFor("tvCommit", 5000);
        Activity create = screen.activity();
        assertEquals(HonorCreateActivity.class, create.getClass());

        // Without members the honor is refused.
        screen.tap("tvCommit");
        assertEquals(HonorCreateActivity.class, screen.activity().getClass());

        // The student picker (/manage/BindingStudentsActivity) hands back the students picked, as it returns them.
        StudentEntity student = new Gson().fromJson("{\"Id\":\"ST01\",\"Name\":\"张小明\",\"ClassId\":\"C0101\",\"GradeId\":\"G01\"}", StudentEntity.class);
        ArrayList<StudentEntity> picked = new ArrayList<>();
        picked.add(student);
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(create, 1795, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selects", picked));
        screen.settle(500);
        assertTrue(screen.text().contains("张小明"));

        screen.type("etHonorName", "数学竞赛");
        screen.tap("tvAwardLevel");
        screen.waitFor("二等奖", 3000);
        // A first pick, then another level: its one entry, in the row the first took, still takes the tap.
        screen.tap("一等奖");
        screen.tap("text");
        screen.scroll("viewPager", "0");
        screen.tap("二等奖");
        // The level's second page: its one entry, the level itself.
        screen.tap("text");
        screen.tap("确定");
        screen.waitFor("二等奖", 3000);
        screen.tap("tvCommit");
        screen.settle(3000);
        // A new honor closes the screen.
        assertTrue(screen.activity().getClass() != HonorCreateActivity.class);

        // The teacher's role audits student honors, so the new one waits for an audit.
        screen.back();
        screen.waitFor("获奖审核", 5000);
        screen.tap("获奖审核");
        screen.waitFor("数学竞赛", 5000);
        assertEquals(HonorListActivity.class, screen.activity().getClass());
        String list = screen.text();
        assertTrue(list.contains("张小明"));
        assertTrue(list.contains("学科竞赛"));

        screen.tap("数学竞赛");
        screen.waitFor("详情", 5000);
        assertEquals(HonorInfoActivity.class, screen.activity().getClass());
        String detail = screen.text();
        assertTrue(detail.contains("二等奖"));
        assertTrue(detail.contains("8.0"));
    }
}
