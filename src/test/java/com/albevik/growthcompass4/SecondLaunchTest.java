/*
 * Checks that a launch after consent has been given skips the agreement prompt and goes on to the
 * area picker.
 */
package com.albevik.growthcompass4;

import android.content.Context;
import com.albevik.base.ui.area.AreaActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.AppHost;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Once agreed, later launches count down without asking again. */
@RunWith(RobolectricTestRunner.class)
public class SecondLaunchTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void laterLaunchSkipsConsent() {
        // Writing false to first_load before launch marks consent as already given; commit writes
        // synchronously, so the launched app reads the value.
        RuntimeEnvironment.getApplication().getSharedPreferences("first_load", Context.MODE_PRIVATE)
                .edit().putBoolean("first_load", false).commit();
        Screen screen = Screen.launch();
        // The absence of a 不同意 button shows that the consent prompt was not offered.
        assertFalse(screen.text().contains("\"不同意\""));
        screen.waitFor("示范区", 10000);
        assertEquals(AreaActivity.class, screen.activity().getClass());
    }
}
