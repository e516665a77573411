package com.albevik.growthcompass4;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.albevik.growthcompass2.honor.ui.create.HonorCreateActivity;
import com.albevik.growthcompass2.honor.ui.list.ParentHonorRecordActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A parent reports the child's award from 我的荣誉 (its menu → a category → the create screen, the child
 * already its member) with a picture from the album; the create screen's 记录 lists what the child has reported, the
 * new award among them, whose detail shows the picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentHonorRecordTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
        System.setProperty("app.parentApp", "true");
    }

    @Test
    public void aReportedAwardIsInTheRecords() throws Exception {
        Screen.gallery(1);
        Screen screen = Flows.home("parent1", "123456");
        screen.tap("ivMenu");
        screen.tap("我的荣誉");
        screen.waitFor("starDetail", 5000);
        screen.waitFor("添加获奖", 5000);
        screen.tap("添加获奖");
        screen.waitFor("学科竞赛", 5000);
        screen.tap("学科竞赛");
        screen.waitFor("tvCommit", 5000);
        assertEquals(HonorCreateActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), screen.text().contains("张小明"));
        screen.type("etHonorName", "书法比赛");
        screen.tap("tvAwardLevel");
        screen.waitFor("二等奖", 3000);
        screen.tap("二等奖");
        screen.tap("text");
        screen.tap("确定");
        screen.waitFor("二等奖", 3000);
        Flows.attachPicture(screen);
        screen.settle(2000); // the upload
        screen.tap("tvCommit");
        screen.settle(3000);
        assertTrue(screen.activity().getClass() != HonorCreateActivity.class);

        screen.tap("学科竞赛");
        screen.waitFor("tvCommit", 5000);
        screen.tap("记录");
        screen.waitFor("书法比赛", 5000);
        assertEquals(ParentHonorRecordActivity.class, screen.activity().getClass());
        screen.tap("书法比赛");
        screen.waitFor("prizeBanner", 5000);
        screen.settle(2000); // the picture loads
        ViewGroup banner = (ViewGroup) ((ViewGroup) screen.find("prizeBanner")).getChildAt(0);
        // the uploaded picture, not the grey placeholder (a shape)
        assertTrue(((ImageView) banner.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
    }
}
