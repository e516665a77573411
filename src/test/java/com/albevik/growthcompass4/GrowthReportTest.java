package com.albevik.growthcompass4;

import com.albevik.grwothcompass4.home.ui.comprehensive.CompositeReportByStudentActivity;
import com.albevik.growthcompass4.quarerix.ui.home.QuareRixNewActivity;
import com.albevik.growthcompass4.quarerix.ui.physique.PhysiqueActivity;
import com.albevik.growthcompass4.quarerix.ui.physique.PhysiqueEngineryActivity;
import com.albevik.growthcompass4.quarerix.ui.physique.PhysiqueExaminationActivity;
import com.albevik.growthcompass4.quarerix.ui.physique.PhysiqueFormActivity;
import com.albevik.growthcompass4.quarerix.ui.physique.PhysiqueQualityActivity;
import com.albevik.growthcompass4.quarerix.ui.tag.ReportTagVMActivity;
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
 * From the home tab's 成长报告 menu and the class's student list, a student's growth report (its
 * term, composite chart and comments, its other actives), its growth tags (with the school's tree background), and from its 身心健康 active the physique
 * report and its body-form screen, all from the seeded report of 张小明 (seed-quarerix.json).
 */
@RunWith(RobolectricTestRunner.class)
public class GrowthReportTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void reportOfAStudentOpensItsPhysique() {
        Screen screen = Flows.home("teacher1", "123456");
        // The home tab's 成长报告 menu opens the head teacher's class, its students by letter; a row opens the report.
        screen.tap("成长报告");
        screen.waitFor("张小明", 8000);
        assertEquals(CompositeReportByStudentActivity.class, screen.activity().getClass());
        assertTrue(screen.text().contains("李小红"));
        screen.tap("张小明");
        screen.waitFor("综合素养", 10000);
        assertEquals(QuareRixNewActivity.class, screen.activity().getClass());
        assertTrue(screen.text().contains("\"本学期\""));
        // A second report of the launch (its template now cached) loads as the first did.
        screen.back();
        screen.tap("张小明");
        screen.waitFor("综合素养", 10000);
        // The growth tree opens the student's growth tags, newest first.
        screen.tap("ivTreeBg");
        screen.waitFor("运动健将", 8000);
        assertEquals(ReportTagVMActivity.class, screen.activity().getClass());
        // The tree's background is the school's mode-3 tree level (GetSchoolPersonClassTree).
        String treeBg = screen.activity().getIntent().getStringExtra("treeBg");
        assertTrue(treeBg, treeBg != null && treeBg.endsWith("/quarerix/tree/TL3.png"));
        assertTrue(screen.text().contains("阅读小达人"));
        screen.back();
        screen.settle(1000);

        // The feature systems and the tendency stand above the composite part: the rest is a screen down.
        screen.scroll("tvComposite", "down");
        screen.waitFor("张小明同学本学期进步很大，继续加油！", 10000);
        String report = screen.text();
        assertTrue(report, report.contains("品德优良，学习认真，积极参加体育锻炼"));
        screen.tap("身心健康");
        screen.waitFor("身体形态正常，肺活量良好，身体素质优秀。", 8000);
        assertEquals(PhysiqueActivity.class, screen.activity().getClass());

        screen.tap("formProgress");
        screen.waitFor("身高体重处于同龄正常范围。", 8000);
        assertEquals(PhysiqueFormActivity.class, screen.activity().getClass());
        screen.back();
        screen.settle(1000);

        // Its other screens: the body function, the quality items with their scores and levels, the examination.
        screen.waitFor("engineryProgress", 8000);
        screen.tap("engineryProgress");
        screen.waitFor("肺活量高于同龄均值。", 8000);
        assertEquals(PhysiqueEngineryActivity.class, screen.activity().getClass());
        screen.back();
        screen.settle(1000);
        screen.waitFor("qualityProgress", 8000);
        screen.tap("qualityProgress");
        screen.waitFor("1分钟跳绳", 8000);
        assertEquals(PhysiqueQualityActivity.class, screen.activity().getClass());
        String quality = screen.text();
        assertTrue(quality, quality.matches("(?s).*\"1分钟跳绳\"\n[^\n]*#tvValue \"120次\"\n[^\n]*#tvScore \"95.0\"\n[^\n]*#tvLevel \"优秀\"\n.*"));
        screen.back();
        screen.settle(1000);
        screen.waitFor("tvMedicalReport", 8000);
        screen.tap("tvMedicalReport");
        screen.waitFor("血红蛋白", 8000);
        assertEquals(PhysiqueExaminationActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), screen.text().contains("#tvValue \"128g/L\""));
    }
}
