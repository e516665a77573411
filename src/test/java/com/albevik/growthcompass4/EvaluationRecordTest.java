/*
 * Makes one evaluation through Flows.evaluate, then follows 我的记录 to the record list and one row on
 * to its detail. At each step it checks that the newest record names 张小明 and 认真听讲.
 */
package com.albevik.growthcompass4;

import android.widget.TextView;
import com.albevik.growthcompass4.report.ui.record.EvalutionRecordActivity;
import com.albevik.growthcompass4.report.ui.record.EvalutionRecordDetailActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Evaluation records: the teacher evaluates a student, the members page's 我的记录 lists that record, its row opens the record's detail. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationRecordTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherSeesTheRecordJustMade() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.evaluate(screen, "张小明");
        // Waiting for 我的记录 makes sure the evaluate flow is back on the members page before the
        // button is tapped.
        screen.waitFor("我的记录", 5000);
        screen.tap("我的记录");
        // The wait is on the view id, not a text, so a row is bound before find reads recordPeople
        // and recordIndex.
        screen.waitFor("recordIndex", 5000);
        assertEquals(screen.text(), EvalutionRecordActivity.class, screen.activity().getClass());
        // The newest record: the student (named from the members page), the index.
        assertTrue(screen.text(), ((TextView) screen.find("recordPeople")).getText().toString().endsWith("张小明"));
        assertTrue(screen.text(), ((TextView) screen.find("recordIndex")).getText().toString().startsWith("认真听讲"));
        screen.tap("recordIndex");
        screen.waitFor("evalutionRecordTitle", 5000);
        assertEquals(screen.text(), EvalutionRecordDetailActivity.class, screen.activity().getClass());
        // The detail title joins the name and the index with tabs; startsWith leaves room for
        // whatever follows the last tab.
        assertTrue(screen.text(), ((TextView) screen.find("evalutionRecordTitle")).getText().toString().startsWith("张小明\t认真听讲\t"));
    }
}
