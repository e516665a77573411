package com.albevik.growthcompass4;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.albevik.growthcompass4.quarerix.ui.feature.FeatureInfoActivity;
import com.albevik.growthcompass4.quarerix.ui.points.MinePointsActivity;
import com.albevik.growthcompass4.quarerix.ui.tendency.GrowthTendencyActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The growth report's feature system (品德之星 of seed-quarerix.json) opens its score against the
 * class average, its level remark and its index counts; 查看趋势 opens the growth tendency, the student's result in
 * the report term by activity: 全部 is the sum of the activities, and the activity filter charts one of them; the
 * 兑换中心 active opens the student's points: the exchange balance, the points gained and the articles exchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportFeatureTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void featureTendencyAndPointsOfTheReport() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("成长报告");
        screen.waitFor("张小明", 8000);
        screen.tap("张小明");
        screen.waitFor("综合素养", 10000);

        screen.tap("ivLogo");
        screen.waitFor("品德良好，乐于助人。", 5000);
        assertEquals(FeatureInfoActivity.class, screen.activity().getClass());
        String text = screen.text();
        // The student's 12.5 and the class's 10.0 each in its own place.
        assertTrue(text, text.contains("#tvScore \"12.5\"") && text.contains("#tvAve \"10.0\""));
        assertTrue(text, text.contains("\"文明礼貌\"") && text.contains("\"3次\""));
        screen.back();
        screen.settle(1000);

        screen.tap("查看趋势");
        screen.settle(2000);
        assertEquals(GrowthTendencyActivity.class, screen.activity().getClass());
        float all = lastPoint(screen);
        chooseActivity(screen, "文明礼仪评价");
        float first = lastPoint(screen);
        chooseActivity(screen, "课堂表现评价");
        float second = lastPoint(screen);
        assertTrue(first + " " + second, (first == 92f && second == 85f) || (first == 94f && second == 88f));
        assertEquals(first + second, all, 0.001f);
        screen.back();
        screen.settle(1000);

        screen.scroll("tvComposite", "down");
        screen.tap("兑换中心");
        screen.waitFor("铅笔", 8000);
        assertEquals(MinePointsActivity.class, screen.activity().getClass());
        text = screen.text();
        // Gained 50, spent 5 on a pencil (seed-exchange.json).
        assertTrue(text, text.contains("#tvPoints \"￥45\"") && text.contains("\"+50\"") && text.contains("\"x1\""));
    }

    /** The student's value in the last term charted (the report's term). */
    private static float lastPoint(Screen screen) {
        LineChart chart = screen.activity().findViewById(com.albevik.growthcompass4.grwothreport.R.id.lineChart);
        ILineDataSet mine = chart.getData().getDataSetByIndex(0);
        assertEquals("我的表现", mine.getLabel());
        return mine.getEntryForIndex(mine.getEntryCount() - 1).getY();
    }

    private static void chooseActivity(Screen screen, String name) {
        screen.tap("tvActive");
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.contentEquals(((TextView) row).getText())) row.performClick();
        }
        screen.settle(500);
        assertEquals(name, ((TextView) screen.find("tvActive")).getText().toString());
    }
}
