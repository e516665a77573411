package com.albevik.growthcompass4;

import com.albevik.growthcompass4.report.ui.reportCenter.EvaluateAnalysisByStageActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Report job: the report centre's stage evaluation analysis, reached through its activities list (the stage evaluation HD38 of seed-reportanalysis.json). */
@RunWith(RobolectricTestRunner.class)
public class EvaluateStageAnalysisTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void stageAnalysisListsTheClassesNotFinished() throws Exception {
        Screen screen = EvaluateAnalysisTest.openCentre();
        screen.tap("学生阶段评价");
        screen.waitFor("阶段评价", 8000);
        screen.tap("阶段评价");
        screen.waitFor("一年级1班", 8000);
        assertEquals(EvaluateAnalysisByStageActivity.class, screen.activity().getClass());
        String rows = EvaluateAnalysisTest.rows(screen.text());
        // HD38's stage: class 1 has 2 students, 1 not evaluated; class 2's one student is evaluated, so it is finished and
        // not listed under "未完成"
        assertTrue(rows, rows.contains("一年级1班 2 1"));
        assertFalse(rows, rows.contains("一年级2班"));

        // The menu's export writes every class of the grade, with 是否完成 from each class's finish flag
        String sheet = Flows.exportedRows(screen);
        assertTrue(sheet, sheet.startsWith("班级 是否完成 应评数 未评数\n一年级1班 否 2 1\n一年级2班 是 "));
    }
}
