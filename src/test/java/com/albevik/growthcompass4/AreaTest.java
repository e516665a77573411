/*
 * Checks that once Flows.toLogin reaches the login screen, the chosen school's name is shown there
 * and its server address is saved in the BaseUrl shared preferences.
 */
package com.albevik.growthcompass4;

import android.content.Context;
import com.albevik.growthcompass4.login.ui.login.LoginActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stand.server.SchoolServer;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The chosen school's address is stored as the server to use. */
@RunWith(RobolectricTestRunner.class)
public class AreaTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void choosingAreaAndSchoolStoresTheSchoolServer() {
        Screen screen = Flows.toLogin();
        assertEquals(LoginActivity.class, screen.activity().getClass());
        assertTrue(screen.text().contains("#tvSchoolName \"成长实验小学\""));
        // Both the preferences file and the key are named BaseUrl. With a null default, a missing
        // value fails the equality check below.
        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("BaseUrl", Context.MODE_PRIVATE).getString("BaseUrl", null);
        assertEquals(server.baseUrl(), stored);
    }
}
