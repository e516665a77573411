/*
 * Drives the parent app from login through the notice menu into a survey, then checks the stored
 * result and the read mark in the server's store. The first submit, made after a single choice, is
 * expected to be refused with a toast; the second adds the remaining choice and both texts. The
 * result is found by its DCId "N04", the same key the read mark is filed under.
 */
package com.albevik.growthcompass4;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import start.AppHost;
import start.Flows;
import start.Screen;
import stand.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Notices, surveys: a parent opens the survey from the notice menu, starts it, answers the school and
 * class questions with an opinion; the result is stored for the child and the survey counts as read.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
        // Set after the server is running, and before any test launches the app.
        System.setProperty("app.parentApp", "true");
    }

    @Test
    public void parentAnswersASurvey() {
        Store store = AppHost.server().store();
        Screen screen = Flows.home("parent1", "123456");
        Flows.menu(screen, "通知");
        screen.waitFor("学期满意度调查", 10000);
        screen.tap("学期满意度调查");
        screen.waitFor("开始调查", 5000);
        assertTrue(screen.text().contains("一、学校满意度调查"));
        screen.tap("开始调查");
        screen.tap("很满意");
        screen.tap("提交");
        // The toast names 班级管理, the section still left unanswered; nothing is asserted in the
        // store at this point.
        assertTrue(ShadowToast.showedToast("\"班级管理\"未完成调查!"));
        screen.tap("一般");
        screen.type("etContent", "多组织班级活动");
        screen.type("etOpinion", "感谢老师");
        screen.tap("提交");
        screen.settle(2000);
        assertTrue(ShadowToast.showedToast("提交成功"));

        JsonObject result = store.first("surveyResults", "DCId", "N04");
        assertNotNull(result);
        assertEquals("ST01", result.get("XSId").getAsString());
        assertEquals("感谢老师", result.get("YJTJY").getAsString());
        // Each answer is folded to "PjxId=value;", where value is DaId unless that is empty, and
        // then the typed Pjnr. For example, SQ03 carries no DaId, so its text "多组织班级活动" stands in
        // its place. The expected string also fixes the order of AnswerList.
        StringBuilder answers = new StringBuilder();
        for (JsonElement e : result.getAsJsonArray("AnswerList")) {
            JsonObject a = e.getAsJsonObject();
            answers.append(a.get("PjxId").getAsString()).append('=')
                    .append(a.get("DaId").getAsString().isEmpty() ? a.get("Pjnr").getAsString() : a.get("DaId").getAsString()).append(';');
        }
        assertEquals("SQ01=SA11;SQ02=SA22;SQ03=多组织班级活动;", answers.toString());
        // The notice and the survey share the key N04.
        assertNotNull(store.first("noticeReads", "NoticeId", "N04"));
    }
}
