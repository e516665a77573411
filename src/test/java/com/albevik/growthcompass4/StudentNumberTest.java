/*
 * Changes a student number through 修改学号 and checks in the server's store that the typed number was
 * saved.
 */
package com.albevik.growthcompass4;

import com.albevik.manage.ui.student.StudentNumberActivity;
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
 * The student manager's 修改学号 opens the number editor; a number typed there and saved is
 * stored by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentNumberTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void editStudentNumber() {
        Store store = AppHost.server().store();
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("学校管理");
        screen.tap("学生管理");
        // Waiting for a known name ensures the student list has loaded before 管理 is tapped.
        screen.waitFor("张小明", 5000);
        screen.tap("管理");
        screen.tap("修改学号");
        screen.waitFor("编辑学号", 5000);
        assertEquals(StudentNumberActivity.class, screen.activity().getClass());
        screen.type("etNumber", "20259999");
        screen.tap("保存");
        screen.settle(2000);
        // Counts students whose BH equals the new number; has("BH") skips records without BH,
        // where Gson's get returns null. A count of exactly 1 means the number was stored on one
        // student only.
        assertEquals(1, store.filter("students", s -> s.has("BH") && "20259999".equals(s.get("BH").getAsString())).size());
    }
}
