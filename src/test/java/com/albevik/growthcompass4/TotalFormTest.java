package com.albevik.growthcompass4;

import com.albevik.growthcompass4.report.ui.totalForm.TotalFormDetailActivity;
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
 * Report job: the activities' total form (menu ActivityDataAll, M38) of a picked class ranks its students by their
 * activities' scores added up (or its groups, by their members' scores), and a row opens the table of each activity's
 * score (seed-report.json: in 一年级1班, 李小红 3 and 张小明 2 on 课堂评价 HD01); the table's columns past the screen's
 * width are not checked.
 */
@RunWith(RobolectricTestRunner.class)
public class TotalFormTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void aClassesStudentsAreRankedByTheirActivitiesScoresAndARowOpensTheTable() throws Exception {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "活动综合数据");
        screen.waitFor("一年级1班", 10000);
        screen.tap("一年级1班");
        screen.waitFor("张小明", 10000);
        String list = screen.text();
        int first = list.indexOf("李小红");
        int second = list.indexOf("张小明");
        assertTrue(list, first >= 0 && first < second);
        assertTrue(list, list.substring(first, second).contains("\"3\""));
        assertTrue(list, list.substring(second).contains("\"2\""));
        // The export: a row a student, a column an activity, then the score
        String sheet = Flows.exportedRows(screen);
        assertTrue(sheet, sheet.startsWith("姓名 ") && sheet.contains("\n李小红 "));
        // The group board adds up the records of each group's members (第二组: 李小红's 3; 第一组: 张小明's 2).
        screen.tap("小组榜");
        screen.waitFor("第一组", 10000);
        list = screen.text();
        first = list.indexOf("第二组");
        second = list.indexOf("第一组");
        assertTrue(list, first >= 0 && first < second && !list.contains("张小明"));
        assertTrue(list, list.substring(first, second).contains("\"3\""));
        screen.tap("个人榜");
        screen.waitFor("张小明", 10000);
        screen.tap("张小明");
        screen.waitFor("课堂评价", 10000);
        assertEquals(TotalFormDetailActivity.class, screen.activity().getClass());
        // The table's rows keep the ranking; 李小红's row holds her 3 under 课堂评价.
        String table = screen.text();
        first = table.indexOf("李小红");
        second = table.indexOf("张小明");
        assertTrue(table, table.indexOf("课堂评价") < first && first < second);
        assertTrue(table, table.substring(first, second).contains("\"3\""));
    }
}
