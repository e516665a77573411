/*
 * Drives the questionnaire form from the teacher's side and checks the answer stored on the
 * server. It then calls EvaluationApi.EvaluationHelper.collectQuestions directly, to pin down how
 * a questionnaire is matched to its evaluation object.
 */
package com.albevik.growthcompass4;

import app.util.EvaluationApi;
import com.albevik.base.entity.evaluate.QuestionEntity;
import com.albevik.base.entity.evaluate.QuestionInfo;
import com.albevik.base.entity.evaluate.UserEObjectEntity;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Json;
import stand.server.SchoolServer;
import start.AppHost;
import start.Screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Question form (问卷评价, HD73: EvalutionFormat 3, no teacher evaluation): the teacher answers the questionnaire for the student and submits. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateQuestionFormTest {
    /**
     * Set once in host(), so the test can read the server's store after submitting.
     */
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void teacherAnswersForAStudent() {
        // openForm signs in as teacher1, picks 一年级1班 and 张小明, and returns only once 上课发言 shows in
        // EvaluateActivity.
        Screen screen = EvaluateHorizontalFormTest.openForm("问卷评价", "上课发言");
        screen.tap("一般");
        screen.tap("提交");
        // The settle gives the submit time to reach the server. The filter keeps only HD73's
        // answers, so a size of 1 means exactly one answer was stored.
        screen.settle(3000);
        List<JsonObject> stored = server.store().filter("questionAnswers", a -> "HD73".equals(Json.str(a, "ActiveId")));
        assertEquals(screen.text(), 1, stored.size());
        assertEquals("ST01", Json.str(stored.get(0), "UserId"));
        assertEquals("Q73", Json.str(stored.get(0), "TmId"));
        assertEquals("Q73B", Json.str(stored.get(0), "DaId"));
        assertEquals(1.0, Json.get(stored.get(0), "Df").getAsDouble(), 0.001);

        // A questionnaire's answers go to the object that lists its id, not to one whose longer id contains it
        UserEObjectEntity longer = new UserEObjectEntity(), listing = new UserEObjectEntity();
        // WJ731 contains WJ73 as a substring, and longer is passed first. A substring match would
        // therefore take EO731, while an entry match on listing's comma list gives EO73.
        longer.setEObjectId("EO731");
        longer.setEvaIndexStr("WJ731");
        listing.setEObjectId("EO73");
        listing.setEvaIndexStr("WJ71,WJ73");
        List<QuestionInfo> infos = new ArrayList<>();
        EvaluationApi.EvaluationHelper.collectQuestions(Arrays.asList(new QuestionEntity("WJ73", "问卷", null,
                new ArrayList<>(Arrays.asList(new QuestionInfo())))), infos, Arrays.asList(longer, listing));
        assertEquals("EO73", infos.get(0).getObjectId());
    }
}
