package com.albevik.growthcompass4;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import app.evaluate.EvaluateNavigator;
import app.util.MenuNavigator;
import com.albevik.base.entity.CollegePeople;
import com.albevik.base.entity.MenuEntity;
import com.albevik.base.entity.request.EvaluateInfo;
import com.albevik.growthcompass4.report.ui.question.ReportQuestionPersonalDetailActivity;
import com.albevik.growthcompass4.report.ui.question.ReportQuestionPersonalListActivity;
import com.banzhi.lib.base.AbsBaseActivity;
import java.util.Collections;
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
 * Report job: the questionnaire activity HD33 (EvalutionFormat 3, a class activity) — its once-off page's 查看报告 opens the
 * questionnaire report; the class picked in the toolbar lists its students with answers, and a student's row opens the answers
 * under each question, newest first (seed-report.json: 张小明's teacher answer 专心 +2 and self answer 不专心 -1, and his
 * written suggestion).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportQuestionTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    /** Logs in and opens the once-off page of the activity, loaded as a report menu loads it (its class total report). */
    static Screen onceOffPage(String activeId, String personId, String personName) {
        Screen screen = Flows.home("teacher1", "123456");
        MenuEntity menu = new MenuEntity();
        menu.setMenuId("M32");
        menu.setName("班级总分表");
        menu.setCodeOREId(activeId);
        menu.setMenuType(2);
        menu.setModuleType(3);
        menu.setReportModel(8);
        menu.setQXDJ(1);
        MenuNavigator.navigateMenu(screen.activity(), menu, "T01", 1);
        screen.settle(3000);
        EvaluateInfo info = new EvaluateInfo();
        info.setEvationId(activeId);
        info.setClassId("C0101");
        info.setRedundancy("K01");
        info.setHDXX(4);
        info.setCollegePeopleList(Collections.singletonList(new CollegePeople(personId, personName)));
        EvaluateNavigator.Companion.navigateToMedium(activeId, info);
        screen.waitFor("查看报告", 5000);
        return screen;
    }

    @Test
    public void theQuestionnaireReportListsTheClassAndOpensAStudentsAnswers() {
        Screen screen = onceOffPage("HD33", "C0101", "一年级1班");
        screen.tap("查看报告");
        screen.waitFor("问卷报表", 5000);
        assertEquals(ReportQuestionPersonalListActivity.class, screen.activity().getClass());

        // The class label sits at the toolbar's end, blank until a class is picked.
        Toolbar bar = ((AbsBaseActivity) screen.activity()).mToolbar;
        for (int i = 0; i < bar.getChildCount(); i++) {
            View v = bar.getChildAt(i);
            if (v instanceof TextView && ((TextView) v).getText().length() == 0) v.performClick();
        }
        screen.settle(800);
        screen.tap("一年级");
        screen.tap("一年级1班");
        screen.waitFor("李小红", 5000);
        String list = screen.text();
        assertTrue(list, list.contains("一年级1班"));

        screen.tap("张小明");
        screen.waitFor("上课是否专心", 5000);
        assertEquals(ReportQuestionPersonalDetailActivity.class, screen.activity().getClass());
        String text = screen.text();
        int question = text.indexOf("上课是否专心");
        int self = text.indexOf("不专心(-1.0分)");
        int teacher = text.indexOf("\"专心(2.0分)");
        int written = text.indexOf("对本课的建议");
        assertTrue(text, question < self && self < teacher && teacher < written && text.indexOf("多做实验") > written);
    }
}
