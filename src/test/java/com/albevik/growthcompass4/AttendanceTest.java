/*
 * Marks 张小明 in school, then reads today's attendance record straight from the server store. It
 * opens the report and counts rows by their text, then backs out to the grades menu to show that
 * exam results still load.
 */
package com.albevik.growthcompass4;

import com.albevik.growthcompass4.attendance.ui.AttendanceActivity;
import com.albevik.growthcompass4.attendance.ui.AttendanceReportActivity;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Json;
import stand.server.SchoolServer;
import stand.server.Store;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A teacher marks a student in school from the attendance menu and sees it in the report; the report
 * leaves the school's students as they were (成绩管理's 期中考试 still lists the class's results).
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void markInSchoolThenReport() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "学生考勤");
        screen.settle(2000);
        assertEquals(AttendanceActivity.class, screen.activity().getClass());
        screen.waitFor("张小明", 5000);
        screen.tap("张小明");
        // With one student tapped, the one-tap button counts 1; after btn_attendance the label no
        // longer reads 1人.
        assertTrue(screen.text(), screen.text().contains("一键入校1人"));
        screen.tap("btn_attendance");
        screen.settle(2000);

        // Only marks whose Date equals the first ten characters of Store.now() match. If several
        // match, the loop keeps the last one.
        String today = Store.now().substring(0, 10);
        JsonObject mark = null;
        for (JsonObject o : server.store().where("attendances", "StudentId", "ST01")) {
            if (today.equals(Json.str(o, "Date"))) mark = o;
        }
        assertNotNull("the mark is stored", mark);
        assertEquals(1, Json.integer(mark, 0, "InSchool"));
        assertEquals(0, Json.integer(mark, 0, "LeaveSchool"));
        assertTrue(screen.text(), !screen.text().contains("一键入校1人"));

        screen.tap("报表");
        screen.settle(2000);
        assertEquals(AttendanceReportActivity.class, screen.activity().getClass());
        screen.waitFor("张小明", 5000);
        // Today: 李小红 was marked in school (seed), 张小明 just now; nobody absent.
        String text = screen.text();
        assertTrue(text, text.contains("#item_report_name \"张小明\""));
        // Split with limit -1 keeps trailing empty pieces, so the piece count minus one counts
        // every match, even one at the very end. Two matches mean both students show 1/1.
        assertEquals(text, 2, text.split("#item_report_in \"1/1\"", -1).length - 1);
        assertEquals(text, 2, text.split("#item_report_absent \"0\"", -1).length - 1);

        // Two backs leave the report and then the attendance screen, returning to the home menus.
        screen.back();
        screen.back();
        Flows.menu(screen, "成绩管理");
        screen.waitFor("期中考试", 5000);
        screen.tap("期中考试");
        // Seeing 188.5 shows the exam's results still load after the attendance mark.
        screen.waitFor("188.5", 5000);
    }
}
