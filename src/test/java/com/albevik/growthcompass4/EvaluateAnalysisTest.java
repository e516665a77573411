package com.albevik.growthcompass4;

import com.albevik.growthcompass4.report.ui.reportCenter.EvaluateAnalysisByClassActivity;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Report job: the report centre's classroom evaluation analysis by class, counted by the stand-in from the classroom evaluation HD01's records
 * (seed-report.json EV01/EV02 by 李强 in 语文, seed-reportanalysis.json classRecords) and the classes' timetables (seed.json teachings).
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateAnalysisTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void classroomAnalysisCountsEachClassCourseAndTeacher() throws Exception {
        Screen screen = openCentre();
        screen.tap("课堂评价分析");
        screen.waitFor("数学", 8000);
        assertEquals(EvaluateAnalysisByClassActivity.class, screen.activity().getClass());
        String rows = rows(screen.text());
        // class, course, teacher, the teacher's records, students none of them names, the course's records in the class
        assertTrue(rows, rows.contains("一年级1班 语文 王芳 2 1 4"));
        assertTrue(rows, rows.contains("一年级1班 数学 李强 1 1 1"));
        assertTrue(rows, rows.contains("一年级2班 语文 王芳 1 0 1"));
        // The menu's export: the grade's rows with the same counts
        String sheet = Flows.exportedRows(screen);
        assertTrue(sheet, sheet.startsWith("班级 课程 教师 评价次数 未评学生数 评价总量\n") && sheet.contains("一年级1班 数学 李强 1 1 1\n"));
    }

    /** The home grid's menu 报表中心 (seed-report.json, M31). */
    static Screen openCentre() {
        Screen screen = openMenu("报表中心");
        screen.waitFor("课堂评价分析", 8000);
        return screen;
    }

    static Screen openMenu(String name) {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, name);
        return screen;
    }

    /** The list's rows, one a line: the texts of a row's cells, space-separated. */
    static String rows(String text) {
        StringBuilder sb = new StringBuilder();
        Matcher m = Pattern.compile("#tv(ClassName|CourseName|TeacherName|EvaCount|NotEvaCount|TotalCount) \"([^\"]*)\"").matcher(text);
        while (m.find()) sb.append(m.group(1).equals("ClassName") ? "\n" : " ").append(m.group(2));
        return sb.toString();
    }
}
