package com.albevik.growthcompass4;

import android.widget.TextView;
import com.albevik.growthcompass4.evaluate.ui.revoke.RevokeEvalutionActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Revoke: the teacher evaluates a student, then from the members page's 撤销 revokes the record; it is gone from the server. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateRevokeTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    private int stored() {
        return server.store().filter("evaluations", e -> "ST01".equals(Json.str(e, "StudentId")) && "I01-1".equals(Json.str(e, "IndexId"))).size();
    }

    @Test
    public void teacherRevokesAnEvaluation() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.evaluate(screen, "张小明");
        assertEquals(1, stored());
        JsonObject record = server.store().filter("evaluations", e -> "ST01".equals(Json.str(e, "StudentId"))).get(0);
        assertEquals("C0101", Json.str(record, "ClassId"));
        // Back on the members page: its revoke button lists the teacher's records.
        screen.waitFor("撤销", 5000);
        screen.tap("撤销");
        // Each row tells who and which index in one text (class, name and index joined by tabs).
        screen.waitFor("item_revoke_checkbox", 5000);
        assertEquals(screen.text(), RevokeEvalutionActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), ((TextView) screen.find("item_revoke_checkbox")).getText().toString().equals("一年级1班\t张小明\t认真听讲"));
        // The first (newest) record's row.
        screen.tap("item_revoke_checkbox");
        screen.tap("确定");
        screen.settle(3000);
        assertEquals(0, stored());
    }
}
