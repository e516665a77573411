/*
 * Logs in as teacher1, goes through 学校管理 and 班级交易 to a class, and checks that the student list
 * holds only that class's students.
 */
package com.albevik.growthcompass4;

import com.albevik.growthcompass4.exchange.ui.transaction.TransactionStudentsActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Exchange, pick students: 学校管理 → 班级交易 → a class opens the class's students for a trade,
 * loaded from the server by class.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionStudentsTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void classTradeListsTheClassStudents() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("学校管理");
        screen.tap("班级交易");
        screen.waitFor("一年级1班", 5000);
        screen.tap("一年级1班");
        // Waiting for a student's name lets the server's list load before the screen is inspected.
        screen.waitFor("张小明", 5000);
        assertEquals(TransactionStudentsActivity.class, screen.activity().getClass());
        String text = screen.text();
        // 李小红, the other 一年级1班 student, must be listed beside 张小明.
        assertTrue(text.contains("\"李小红\""));
        assertFalse(text.contains("赵小刚")); // 一年级2班
    }
}
