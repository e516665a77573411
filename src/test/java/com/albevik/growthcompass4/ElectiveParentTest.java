package com.albevik.growthcompass4;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevik.base.common.Commons;
import com.albevik.base.entity.MenuEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.elective.ui.parent.ElectiveParentActivity;
import com.albevik.growthcompass4.elective.ui.parent.ElectiveSignUpActivity;
import com.albevik.growthcompass4.elective.ui.parent.ElectiveStudentReportActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.MenuNavigator;
import stand.server.Json;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 2: a parent opens electives from the menu, reads the child's report and signs up for another elective. */
@RunWith(RobolectricTestRunner.class)
public class ElectiveParentTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void parentReadsReportAndSignsUp() {
        Screen screen = Flows.toLogin();
        Flows.logIn(screen, "parent1", "123456");
        screen.settle(6000);
        // The parent's "选课活动" menu as login cached it from the server; the parent home's menu dialog hands it on so.
        UserBean user = Commons.Companion.getInstance().getUserBean();
        MenuEntity menu = Commons.Companion.getInstance().getMenuEntityByCode("CurriculaVariable", user.getUserId(), user.getUserType());
        assertNotNull(menu);
        MenuNavigator.navigateToMenuTarget(menu, user.getUserId());
        screen.settle(1500);
        screen.waitFor("机器人社团", 5000);
        assertEquals(ElectiveParentActivity.class, screen.activity().getClass());

        screen.tap("机器人社团");
        screen.waitFor("动手能力", 5000);
        assertEquals(ElectiveStudentReportActivity.class, screen.activity().getClass());
        assertTrue(screen.text().contains("独立完成了小车组装"));
        screen.back();
        screen.settle(500);

        screen.tap("btn_sign_up");
        screen.waitFor("合唱团", 5000);
        assertEquals(ElectiveSignUpActivity.class, screen.activity().getClass());
        if (screen.text().contains("距报名开始")) screen.tap("确定");
        // 机器人社团 is signed up already, so only 合唱团's button takes a tap.
        enabledSignUpButton(screen.activity().getWindow().getDecorView()).performClick();
        screen.settle(2000);
        boolean signed = false;
        for (JsonElement e : AppHost.server().store().list("electiveSignUps")) {
            JsonObject s = e.getAsJsonObject();
            if ("E02".equals(Json.str(s, "ActivityId")) && "ST01".equals(Json.str(s, "StudentId"))) signed = true;
        }
        assertTrue(signed);
    }

    private static View enabledSignUpButton(View v) {
        if (v instanceof TextView && "我要报名".contentEquals(((TextView) v).getText()) && v.isClickable() && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = enabledSignUpButton(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
