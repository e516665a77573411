/*
 * Signs a teacher in, opens the report centre and then its student data analysis, and checks the
 * ranking both on screen and in the exported sheet against the seeded scores.
 */
package com.albevik.growthcompass4;

import com.albevik.growthcompass4.report.ui.reportCenter.StudentDatasAnalysisActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The report centre's student data analysis, computed from the seeded evaluation records. */
@RunWith(RobolectricTestRunner.class)
public class ReportAnalysisTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void studentDataAnalysisAddsUpTheRecords() throws Exception {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "报表中心");
        screen.waitFor("学生数据分析", 8000);

        // Student data: the first grade's students, highest score first (seed-report.json: 李小红 3, 张小明 2, 赵小刚 1).
        screen.tap("学生数据分析");
        screen.waitFor("李小红", 8000);
        assertEquals(StudentDatasAnalysisActivity.class, screen.activity().getClass());
        String text = screen.text();
        // Each name's first position in the screen text gives its rank; a missing name gives -1
        // and fails these checks.
        assertTrue(text, text.indexOf("李小红") < text.indexOf("张小明"));
        assertTrue(text, text.indexOf("张小明") < text.indexOf("赵小刚"));
        // The screen shows the top score with one decimal; the exported sheet gives it with two.
        assertTrue(text, text.contains("\"3.0\""));
        // The exported rows are space-separated cells joined by newlines, the header row first.
        String sheet = Flows.exportedRows(screen);
        assertTrue(sheet, sheet.startsWith("姓名 班级 得分\n李小红 一年级1班 3.00\n"));
    }
}
