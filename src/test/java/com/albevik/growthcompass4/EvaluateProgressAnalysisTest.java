package com.albevik.growthcompass4;

import com.albevik.growthcompass4.report.ui.reportCenter.EvaluateAnalysisByProgressActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Report job: the report centre's process evaluation analysis, each class of the grade counted by the stand-in from HD01's records (see EvaluateAnalysisTest). */
@RunWith(RobolectricTestRunner.class)
public class EvaluateProgressAnalysisTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void processAnalysisCountsEachClassOfTheGrade() throws Exception {
        Screen screen = EvaluateAnalysisTest.openCentre();
        screen.tap("学生过程评价");
        screen.waitFor("一年级2班", 8000);
        assertEquals(EvaluateAnalysisByProgressActivity.class, screen.activity().getClass());
        String rows = EvaluateAnalysisTest.rows(screen.text());
        // HD01 is a self evaluation (ActiveType 1): the list is asked for with its type (自评, pjlx 1), which no record
        // has; students none of them names; all records
        assertTrue(rows, rows.contains("一年级1班 0 2 5"));
        assertTrue(rows, rows.contains("一年级2班 0 1 1"));
        String sheet = Flows.exportedRows(screen);
        assertTrue(sheet, sheet.equals("班级 评价次数 未评学生数 评价总量\n一年级1班 0 2 5\n一年级2班 0 1 1\n"));
    }
}
