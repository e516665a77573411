package com.albevik.growthcompass4;

import android.widget.TextView;
import app.evaluate.EvaluateNavigator;
import app.util.MenuNavigator;
import com.albevik.base.entity.MenuEntity;
import com.albevik.base.entity.request.EvaluateInfo;
import com.albevik.growthcompass4.evaluate.ui.once.MediumActivity;
import com.albevik.growthcompass4.evaluate.ui.revoke.RevokeEvalutionActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;

/**
 * Job 1 (once-off page): an activity whose evaluations are used up opens the once-off page (the activity-type page's
 * navigateToMedium); its 撤销 lists the teacher's records of the activity, each row naming class, student and index.
 */
@RunWith(RobolectricTestRunner.class)
public class MediumTest {

    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void theOnceOffPageRevokesTheActivitysRecords() {
        Screen screen = Flows.toLogin();
        Flows.logIn(screen, "teacher1", "123456");
        screen.waitFor("我知道了", 5000);
        screen.tap("我知道了");
        MenuEntity menu = new MenuEntity();
        menu.setMenuId("M42");
        menu.setName("学科评价");
        menu.setCodeOREId("XK01");
        menu.setMenuType(2);
        menu.setModuleType(2);
        MenuNavigator.navigateMenu(screen.activity(), menu, "T01", 1);
        screen.waitFor("一年级1班", 5000);
        screen.tap("一年级1班");
        screen.waitFor("张小明", 5000);
        screen.tap("张小明");
        screen.waitFor("学习习惯", 5000);
        screen.tap("认真听讲");
        screen.tap("提交");
        screen.settle(3000);
        EvaluateInfo info = new EvaluateInfo();
        info.setEvationId("XK01");
        info.setEvationName("学科评价");
        info.setPjr("T01");
        info.setClassId("C0101");
        info.setRedundancy("K01");
        info.setHDXX(4);
        EvaluateNavigator.Companion.navigateToMedium("XK01", info);
        screen.waitFor("撤销", 5000);
        assertEquals(MediumActivity.class, screen.activity().getClass());
        screen.tap("撤销");
        screen.waitFor("item_revoke_checkbox", 5000);
        assertEquals(RevokeEvalutionActivity.class, screen.activity().getClass());
        assertEquals("一年级1班\t张小明\t认真听讲", ((TextView) screen.find("item_revoke_checkbox")).getText().toString());
    }
}
