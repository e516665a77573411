package com.albevik.growthcompass4;

import app.util.CacheManager;
import com.albevik.base.entity.CacheSeriesEntity;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Job (cache sync): the main screen starts CacheSyncService, which fetches the school's cache versions, stores
 * them, and loads what changed: the terms (mode 1), the school's modules (mode 3) and the menus (mode 28) are
 * then marked loaded at that version.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheSyncTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void mainScreenSyncsTheSchoolCaches() {
        Screen screen = Flows.toLogin();
        Flows.logIn(screen, "teacher1", "123456");
        assertEquals(MainActivity.class, screen.activity().getClass());
        screen.settle(2000);

        List<CacheSeriesEntity> stored = CacheManager.getInstance().queryCacheSeriesList();
        assertNotNull("no cache versions stored", stored);
        StringBuilder seen = new StringBuilder();
        for (CacheSeriesEntity s : stored) {
            seen.append(s.getCacheMode()).append(':').append(s.getVersion()).append('/').append(s.getOldVersion())
                    .append(s.getLoadTime() == null ? "" : "+").append(' ');
        }
        assertEquals("1:1/1+ 3:1/1+ 28:1/1+ ", seen.toString());
    }
}
