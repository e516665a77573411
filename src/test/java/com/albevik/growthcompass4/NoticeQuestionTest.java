/*
 * Drives a teacher through questionnaire N03 from the notice tab and checks the server's store
 * after each step. A send with the third question blank must be refused with a toast and store
 * nothing. After the text answer is typed, the send succeeds, exactly three answers are stored in
 * question order, and a read record for N03 exists. Reopened, the notice shows the typed answer
 * and no 提交 button.
 */
package com.albevik.growthcompass4;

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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Notices, questionnaires: the teacher opens a questionnaire from the notice list, can't send it half
 * answered, answers it; the answers are stored, the notice counts as read, and reopened it shows the answers
 * with nothing left to send.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeQuestionTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherAnswersAQuestionnaire() {
        Store store = AppHost.server().store();
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("通知");
        screen.waitFor("课后服务问卷", 5000);
        screen.tap("课后服务问卷");
        screen.waitFor("1.您对课后服务是否满意", 5000);
        // Two options are tapped on the first question, yet Q01 ends with one stored answer, so
        // only one pick is sent.
        screen.tap("不满意");
        screen.tap("满意");
        screen.tap("阅读");
        screen.tap("提交");
        assertTrue(ShadowToast.showedToast("请完成第3题"));
        // A refused send must leave nothing in the store.
        assertTrue(store.where("questionAnswers", "NoticeId", "N03").isEmpty());

        screen.type("etAnswer", "多开展科学活动");
        screen.tap("提交");
        screen.waitFor("课后服务问卷", 5000);
        assertTrue(ShadowToast.showedToast("提交成功"));
        List<JsonObject> answers = store.where("questionAnswers", "NoticeId", "N03");
        assertEquals(3, answers.size());
        StringBuilder stored = new StringBuilder();
        // Choice answers carry an option id in DaId. The text answer has DaId null and its words
        // in Danr. Each row is rendered as TmId=answer, and the expected string fixes the order
        // Q01, Q02, Q03.
        for (JsonObject a : answers) stored.append(a.get("TmId").getAsString()).append('=').append(a.get("DaId").isJsonNull() ? a.get("Danr").getAsString() : a.get("DaId").getAsString()).append(';');
        assertEquals("Q01=Q01A;Q02=Q02B;Q03=多开展科学活动;", stored.toString());
        assertEquals("T01", answers.get(0).get("UserId").getAsString());
        assertFalse(store.where("noticeReads", "NoticeId", "N03").isEmpty());

        screen.tap("课后服务问卷");
        screen.waitFor("多开展科学活动", 5000);
        boolean commitShown;
        // find throws IllegalArgumentException when no view matches. The catch therefore records
        // that the submit button is gone once the questionnaire is answered.
        try {
            screen.find("提交");
            commitShown = true;
        } catch (IllegalArgumentException e) {
            commitShown = false;
        }
        assertFalse(commitShown);
    }
}
