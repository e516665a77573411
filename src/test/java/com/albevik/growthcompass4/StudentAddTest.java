/*
 * Adds a student through the manager's form and checks both outcomes. A save with the name left
 * empty must leave the form open, while a filled save must store the name, class, XBM and BH on
 * the server and return to the manager screen.
 */
package com.albevik.growthcompass4;

import com.albevik.manage.ui.student.StudentAddedActivity;
import com.albevik.manage.ui.student.StudentManagerActivity;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The student manager's 添加学生 form stores a new student of the class on the server and
 * the form closes back to the manager; a form without a name is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentAddTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void addStudentToClass() {
        // The store is taken before the UI runs, so the saved record can be read back from it
        // afterwards.
        Store store = AppHost.server().store();
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("学校管理");
        screen.tap("学生管理");
        screen.waitFor("张小明", 5000);
        screen.tap("管理");
        screen.tap("添加学生");
        screen.waitFor("etName", 5000);
        assertEquals(StudentAddedActivity.class, screen.activity().getClass());

        // Saving with no name typed yet is expected to leave the form open one second later.
        screen.tap("保存");
        screen.settle(1000);
        assertEquals(StudentAddedActivity.class, screen.activity().getClass());

        screen.type("etName", "王小华");
        screen.tap("gender_woman");
        screen.type("etNumber", "20250103");
        screen.tap("保存");
        screen.settle(3000);
        // A null here would mean the filled save never reached the server.
        JsonObject added = store.first("students", "Name", "王小华");
        assertNotNull(added);
        // The new student joins C0101, the class whose list showed 张小明.
        assertEquals("C0101", added.get("ClassId").getAsString());
        // Tapping gender_woman stores XBM 2; StudentEditTest shows 1 for 男.
        assertEquals(2, added.get("XBM").getAsInt());
        assertEquals("20250103", added.get("BH").getAsString());
        assertEquals(StudentManagerActivity.class, screen.activity().getClass());
    }
}
