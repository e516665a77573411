/*
 * An evaluation's attachment description is followed from the UI to the stored record. The test
 * opens an index's attachment page from a student's evaluation and types a description. It then
 * returns to the evaluation, picks an index and submits. Finally it reads the server's store to
 * check that the description was saved as the remark of that one evaluation.
 */
package com.albevik.growthcompass4;

import com.albevik.growthcompass4.evaluate.ui.IndexAttachmentActivity;
import com.albevik.growthcompass4.evaluate.ui.evaluate.EvaluateActivity;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Json;
import stand.server.SchoolServer;
import start.AppHost;
import start.Flows;
import start.Screen;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Attachments: an index's 附件 opens the attachment page; its description goes with the evaluation to the server. */
@RunWith(RobolectricTestRunner.class)
public class IndexAttachmentTest {
    /**
     * The server is kept from host() so the test can query its store after submitting.
     */
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void theIndexDescriptionIsStoredWithTheEvaluation() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "学科评价");
        screen.waitFor("一年级1班", 5000);
        screen.tap("一年级1班");
        screen.waitFor("张小明", 5000);
        screen.tap("张小明");
        screen.waitFor("学习习惯", 5000);
        // The attachment page is opened before any index is picked, so the description is already
        // there when the evaluation is submitted.
        screen.tap("附件");
        screen.waitFor("index_title", 5000);
        assertEquals(IndexAttachmentActivity.class, screen.activity().getClass());
        screen.type("index_title", "发言积极");
        // Confirming goes back to EvaluateActivity rather than submitting anything itself.
        screen.tap("完成");
        screen.waitFor("认真听讲", 5000);
        assertEquals(EvaluateActivity.class, screen.activity().getClass());
        screen.tap("认真听讲");
        screen.tap("提交");
        screen.settle(3000);
        // Filters by student ST01 and index I01-1. Exactly one match shows that a single
        // evaluation was sent, and that it carries the typed description.
        List<JsonObject> stored = server.store().filter("evaluations",
                e -> "ST01".equals(Json.str(e, "StudentId")) && "I01-1".equals(Json.str(e, "IndexId")));
        assertEquals(1, stored.size());
        assertEquals("发言积极", Json.str(stored.get(0), "Remark"));
    }
}
