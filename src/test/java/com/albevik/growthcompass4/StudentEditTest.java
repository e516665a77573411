package com.albevik.growthcompass4;

import android.widget.EditText;
import android.widget.TextView;
import com.albevik.manage.ui.info.StudentInfoActivity;
import com.albevik.manage.ui.student.StudentAddedActivity;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;
import stand.server.Store;

import static org.junit.Assert.assertEquals;

/**
 * Student management: a student's profile shows the student's gender and phone, 修改信息 opens the form filled with the
 * student, and 保存 updates that student, keeping the gender; 重置学生密码 resets the student's password.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentEditTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void editingAStudentUpdatesThatStudent() {
        Store store = AppHost.server().store();
        int students = store.where("students", "ClassId", "C0101").size();
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("学校管理");
        screen.tap("学生管理");
        screen.waitFor("张小明", 5000);
        screen.tap("张小明");
        screen.waitFor("修改信息", 5000);
        assertEquals(StudentInfoActivity.class, screen.activity().getClass());
        screen.settle(1000);
        // the student's own record: XBM 1, SJHM (the parent's phone)
        assertEquals("男", ((TextView) screen.find("tvGender")).getText().toString());
        assertEquals("13900000001", ((TextView) screen.find("tvPhone")).getText().toString());
        screen.tap("修改信息");
        screen.waitFor("etName", 5000);
        assertEquals(StudentAddedActivity.class, screen.activity().getClass());
        assertEquals("张小明", ((EditText) screen.find("etName")).getText().toString());

        screen.type("etName", "张晓明");
        screen.tap("保存");
        screen.settle(3000);
        assertEquals("张晓明", store.first("students", "Id", "ST01").get("Name").getAsString());
        assertEquals(1, store.first("students", "Id", "ST01").get("XBM").getAsInt());
        assertEquals(students, store.where("students", "ClassId", "C0101").size());

        // Another student's profile: 重置学生密码 gives the student's own account the password "123456" back.
        JsonObject account = store.first("accounts", "UserId", "ST02");
        store.put(account, "Password", "654321");
        screen.waitFor("李小红", 5000);
        screen.tap("李小红");
        screen.waitFor("重置学生密码", 5000);
        screen.tap("重置学生密码");
        screen.tap("确定");
        screen.settle(2000);
        assertEquals("123456", account.get("Password").getAsString());
    }
}
