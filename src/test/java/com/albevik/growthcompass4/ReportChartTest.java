package com.albevik.growthcompass4;

import android.graphics.Paint;
import app.util.RadarLabelUtils;
import com.albevik.base.entity.RadarPointBean;
import com.albevik.growthcompass4.quarerix.ui.physique.PhysiqueActivity;
import com.albevik.growthcompass4.quarerix.ui.reportchild.ReportChartActiveDetailActivity;
import com.albevik.growthcompass4.quarerix.ui.reportchild.ReportChartStudyActivity;
import com.albevik.growthcompass4.quarerix.ui.reportchild.ReportChartDimensionActivity;
import com.albevik.growthcompass4.quarerix.ui.reportchild.ReportChartStudyDetailActivity;
import com.github.mikephil.charting.utils.MPPointF;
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
 * A slice of the growth report's composite chart opens that dimension's chart screen (its term evaluation
 * and its actives, seed-quarerix.json); its 文明礼仪 active opens that active's detail, the index values summed by name and
 * evaluation type, with the remark; its physique active opens the physique report. The study slice opens the
 * study dimension's screen: each course's study value, and the exam values of the courses that have one; a course
 * opens its study detail: its models by the template's order and the study total last, each model's table by the
 * sources the template shows, its comment (prefix, comment, level remark), the star remark and the questionnaire answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportChartTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void sliceOpensItsDimension() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("成长报告");
        screen.waitFor("张小明", 8000);
        screen.tap("张小明");
        screen.waitFor("品德发展", 10000);

        screen.tap("品德发展");
        screen.waitFor("文明礼仪", 5000);
        assertEquals(ReportChartDimensionActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.contains("学期总评:  优秀"));
        assertTrue(text, text.contains("体质测试"));

        screen.tap("文明礼仪");
        screen.waitFor("课间文明，主动问好。", 8000);
        assertEquals(ReportChartActiveDetailActivity.class, screen.activity().getClass());
        text = screen.text();
        // 礼貌待人: self 3 and mutual 2 (two values of one index); 遵守纪律: proactive 4.
        assertTrue(text, text.matches("(?s).*\"礼貌待人\"\n[^\n]*#tvSelfScore \"3.0\"\n[^\n]*#tvMutualScore \"2.0\"\n[^\n]*#tvProactiveScore \"0.0\"\n.*"));
        assertTrue(text, text.matches("(?s).*\"遵守纪律\"\n[^\n]*#tvSelfScore \"0.0\"\n[^\n]*#tvMutualScore \"0.0\"\n[^\n]*#tvProactiveScore \"4.0\"\n.*"));
        assertTrue(text, text.contains("95.0"));
        screen.back();
        screen.settle(1000);

        screen.tap("体质测试");
        screen.waitFor("身体形态正常，肺活量良好，身体素质优秀。", 8000);
        assertEquals(PhysiqueActivity.class, screen.activity().getClass());
        screen.back();
        screen.settle(1000);
        screen.back();
        screen.settle(1000);

        screen.tap("学业水平");
        screen.waitFor("96分", 8000);
        assertEquals(ReportChartStudyActivity.class, screen.activity().getClass());
        text = screen.text();
        assertTrue(text, text.matches("(?s).*#tvCourseName \"语文\"\n[^\n]*#tvCourseValue \"A\"\n.*"));
        assertTrue(text, text.matches("(?s).*#tvCourseName \"数学\"\n[^\n]*#tvCourseValue \"B\"\n.*"));
        assertTrue(text, text.split("#tvCourseName").length == 4);

        screen.tap("语文");
        screen.waitFor("学业总评", 8000);
        assertEquals(ReportChartStudyDetailActivity.class, screen.activity().getClass());
        text = screen.text();
        assertTrue(text, text.matches("(?s).*\"习惯\".*\"阅读\".*\"课外阅读\".*\"学业总评\"\n[^\n]*#tvScore \"A\"\n.*"));
        assertTrue(text, text.matches("(?s).*\"朗读\"\n[^\n]*#tvScore1 \"A\"\n[^\n]*#tvScore3 \"A\"\n[^\n]*#tvScoreComposite \"A\"\n.*"));
        assertTrue(text, text.contains("#tvComment \"该生阅读积极，A朗读流利。\""));
        assertTrue(text, text.contains("#tvRemark \"书写认真\""));
        screen.scroll("nsvStudyDetail", "down");
        screen.scroll("nsvStudyDetail", "down");
        screen.waitFor("每周读书", 5000);
        assertTrue(screen.text(), screen.text().contains("#tvScore \"优（读书多）\""));

        // A radar label drawn rotated is centred on its place around the web, as an unrotated centred one
        RadarPointBean centred = RadarLabelUtils.createLabel("品德发展", 100f, 200f, new Paint(), MPPointF.getInstance(0.5f, 0.5f), 0f);
        RadarPointBean rotated = RadarLabelUtils.createLabel("品德发展", 100f, 200f, new Paint(), MPPointF.getInstance(0.5f, 0.25f), 30f);
        assertEquals(centred.getX(), rotated.getX(), 0.01);
        assertEquals(centred.getY(), rotated.getY(), 0.01);
    }
}
