package com.albevik.growthcompass4;

import com.albevik.growthcompass4.report.ui.acitves.ReportEvaluateActivesActivity;
import com.albevik.growthcompass4.report.ui.indexCount.IndexCountActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Screen;

import static org.junit.Assert.assertEquals;

/** Report job: the stage evaluation menu lists the activities (HD01, the classroom evaluation) and opens an activity's index count. */
@RunWith(RobolectricTestRunner.class)
public class StageEvaluationActivesTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void stageEvaluationMenuListsTheActivitiesAndOpensTheIndexCount() {
        // The home grid's menu 学生阶段评比 (StuStageEvaluation, seed-reportanalysis.json)
        Screen screen = EvaluateAnalysisTest.openMenu("学生阶段评比");
        screen.waitFor("课堂评价", 8000);
        assertEquals(ReportEvaluateActivesActivity.class, screen.activity().getClass());
        screen.tap("课堂评价");
        screen.settle(2000);
        assertEquals(IndexCountActivity.class, screen.activity().getClass());
    }
}
