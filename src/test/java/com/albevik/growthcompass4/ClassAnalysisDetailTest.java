package com.albevik.growthcompass4;

import com.albevik.growthcompass4.report.ui.reportCenter.ClassDatasAnalysisDetailActivity;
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A class of the class data analysis opens its evaluation records, by class and by student; each class system scores and lists its own indexes. */
@RunWith(RobolectricTestRunner.class)
public class ClassAnalysisDetailTest {
    @BeforeClass
    public static void host() {
        SchoolServer server = AppHost.server();
        // A record of this week (the analysis's period), on the school index I01 (学习习惯).
        server.store().add("evaluations", Json.obj("Id", "EVD1", "SchoolId", "S01", "TermId", "TM02", "ActivityId", "HD01",
                "ClassId", "C0101", "StudentId", "ST01", "IndexId", "I01", "IndexName", "认真听讲", "Score", 4, "TeacherId", "T01",
                "Remark", "课堂专注", "CreateTime", Store.now()));
        // and one on teacher1's own index CI01 (课堂发言, under 学习习惯), which 文明班级 counts by its first-level index
        server.store().add("evaluations", Json.obj("Id", "EVD2", "SchoolId", "S01", "TermId", "TM02", "ActivityId", "XK01",
                "ClassId", "C0101", "StudentId", "ST01", "IndexId", "CI01", "PIndexId", "I01", "IndexName", "课堂发言", "Score", 1.5,
                "TeacherId", "T01", "CreateTime", Store.now()));
    }

    @Test
    public void classRowOpensItsRecords() throws Exception {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "报表中心");
        screen.waitFor("班级数据分析", 8000);
        screen.tap("班级数据分析");
        try {
            screen.waitFor("一年级1班", 15000);
        } catch (IllegalStateException e) {
            throw new AssertionError(screen.text(), e);
        }
        String sheet = Flows.exportedRows(screen);
        assertTrue(sheet, sheet.startsWith("班级 总分 星星班级\n一年级1班 "));
        screen.tap("一年级1班");
        screen.waitFor("课堂专注", 8000);
        assertEquals(ClassDatasAnalysisDetailActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.contains("学习习惯") && text.contains("+4.0") && text.contains("王芳"));
        assertTrue(text, text.matches("(?s).*\"课堂发言\"\n[^\n]*\"学习习惯\".*"));

        screen.tap("学生");
        screen.waitFor("王芳 评价了 张小明 学习习惯", 8000);

        // Each class system counts its own indexes: 文明班级 学习习惯 (I01, this record's among them), 班级之星 积极发言 (I02).
        screen.back();
        screen.waitFor("一年级1班", 8000);
        String civil = classScore(screen.text());
        screen.tap("文明班级");
        screen.tap("班级之星");
        screen.waitFor("低年级", 5000);
        screen.settle(3000);
        assertNotEquals(screen.text(), civil, classScore(screen.text()));
        // and the class's records are that system's: 积极发言 (I02), not this 学习习惯 one
        screen.tap("一年级1班");
        screen.waitFor("积极发言", 8000);
        screen.settle(2000);
        assertTrue(screen.text(), !screen.text().contains("课堂专注") && screen.text().contains("+3.0"));
    }

    /** The score line of 一年级1班's row. */
    private static String classScore(String text) {
        String row = text.substring(text.indexOf("\"一年级1班\""));
        return row.substring(row.indexOf("#tvScore"), row.indexOf('\n', row.indexOf("#tvScore")));
    }
}
