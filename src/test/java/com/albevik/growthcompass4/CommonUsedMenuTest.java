package com.albevik.growthcompass4;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.UsedMenuEntity;
import com.albevik.grwothcompass4.home.ui.used.CommonUsedMenuActivity;
import app.util.CacheManager;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home's common menus: the empty 常用 area opens the editor, a menu's + adds it, 确定 stores it for
 * the user and the home shows it with 管理, which opens the editor again, where − takes it out.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonUsedMenuTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void addAndRemoveCommonMenu() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("点击添加常用功能");
        screen.waitFor("通知", 5000);
        assertEquals(CommonUsedMenuActivity.class, screen.activity().getClass());
        View row = (View) screen.find("通知").getParent();
        row.findViewById(com.albevik.base.R.id.item_menu_manage).performClick();
        screen.settle(500);
        screen.tap("确定");
        screen.waitFor("管理", 5000);
        String userId = Commons.Companion.getInstance().getUserBean().getUserId();
        String schoolId = Commons.Companion.getInstance().getSchoolEntity().getSchoolId();
        List<UsedMenuEntity> used = CacheManager.getInstance().getUsedMenus(userId, schoolId);
        assertEquals(1, used.size());
        assertEquals("M02", used.get(0).getMenuId());

        // Clearing the cache empties the home's common menus; the editor still shows the stored one.
        screen.tap("我的");
        screen.tap("设置");
        screen.tap("tv_clear_cache");
        screen.waitFor("0B", 10000);
        screen.back();
        screen.tap("首页");
        screen.tap("点击添加常用功能");
        screen.waitFor("通知", 5000);
        assertEquals(1, ((RecyclerView) screen.find("menuRV")).getAdapter().getItemCount());
        screen.tap("确定");
        screen.waitFor("管理", 5000);

        screen.tap("管理");
        screen.waitFor("通知", 5000);
        screen.tap("item_menu_manage");
        screen.tap("确定");
        screen.waitFor("点击添加常用功能", 5000);
        assertTrue(CacheManager.getInstance().getUsedMenus(userId, schoolId).isEmpty());
    }
}
