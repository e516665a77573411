/*
 * Publishes a notice to 全校师生 from the notice tab, then opens it and its read report. The report
 * must first offer a choice of teachers or students, and 学生 must lead to a list of students.
 * Because the notice is sent within the test, the report opened is one for a whole-school notice.
 */
package com.albevik.growthcompass4;

import com.albevik.growthcompass4.notice.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertNotNull;

/**
 * Notices: the read report of a notice to the whole school first asks whose report to show
 * (NoticeReportCheckFragment); 学生 then opens the students' report.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeReportCheckTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void schoolNoticeReportAsksWhoseReport() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("通知");
        // Waiting for a listed notice lets the list load before 发布 is tapped.
        screen.waitFor("家长会安排", 5000);
        screen.tap("发布");
        screen.type("etTitle", "全校大扫除");
        screen.type("etContent", "周五下午全校大扫除。");
        screen.tap("tvReceiveName");
        screen.tap("全校师生");
        screen.tap("sendNotice");
        screen.waitFor("全校大扫除", 5000);
        screen.tap("全校大扫除");
        screen.waitFor("readText", 5000);
        screen.tap("readText");
        screen.waitFor("学生", 5000);
        // The teacher option is found by view id, proving the choice screen shows before the
        // student report is opened.
        assertNotNull(screen.activity().findViewById(R.id.tvTeacher));
        screen.tap("学生");
        screen.waitFor("张小明", 5000);
    }
}
