package com.albevik.growthcompass4;

import android.widget.TextView;
import com.albevik.grwothcompass4.home.ui.number_of_evaluations.NumberOfEvaluationsActivity;
import com.albevik.grwothcompass4.home.ui.number_of_evaluations.NumberOfEvaluiationListActivity;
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
import static org.junit.Assert.assertTrue;

/**
 * Home reports: the evaluation count analysis (menu 评价量, EvaluationTotal) counts this week's evaluation records
 * of teachers and parents; its detail ranks the teachers by their records and, on the parents' tab, the classes.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationCountTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void weekCountsThenTeachersAndClassesRanked() {
        server.store().add("activeCaches", Json.obj("Id", "HD01", "CodeOrId", "HD01", "Name", "课堂评价", "SchoolId", "S01"));
        for (int i = 0; i < 4; i++) {
            server.store().add("evaluations", Json.obj("SchoolId", "S01", "TermId", "TM02", "ActivityId", "HD01", "ClassId", "C0101",
                    "StudentId", "ST01", "Score", 1, "TeacherId", "T01", "CreateTime", Store.now()));
        }
        server.store().add("evaluations", Json.obj("SchoolId", "S01", "TermId", "TM02", "ActivityId", "HD01", "ClassId", "C0102",
                "StudentId", "ST03", "Score", 1, "TeacherId", "P02", "CreateTime", Store.now()));
        Screen screen = Flows.home("teacher1", "123456");
        // The menu 评价量 (EvaluationTotal) shows on the home as the evaluation card.
        screen.tap("card_evaluation");
        screen.settle(3000);
        for (int i = 0; i < 50 && ((TextView) screen.find("evalutionNumberDescription")).getText().length() == 0; i++) screen.settle(100);
        assertEquals(NumberOfEvaluationsActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.contains("家长评价1次"));

        screen.tap("详情");
        screen.waitFor("王芳", 5000);
        assertEquals(NumberOfEvaluiationListActivity.class, screen.activity().getClass());
        text = screen.text();
        // the seeded records of 李强 (three at most this week) rank below 王芳's four
        assertTrue(text, text.indexOf("王芳") < text.indexOf("李强"));
        assertTrue(text, text.contains("#item_evaluation_analysis_count \"4\""));

        screen.tap("家长");
        screen.waitFor("一年级2班", 5000);
        text = screen.text();
        assertTrue(text, text.indexOf("一年级2班") < text.indexOf("一年级1班"));
    }
}
