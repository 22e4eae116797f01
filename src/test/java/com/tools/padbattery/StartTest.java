/*
 * Checks the home screen after start: battery(42, 100, 0, 315) means level 42 of scale 100,
 * unplugged, and 315 tenths of a degree. This gives "42%", "31.5°C" and a time-left value in the
 * form "05h 30m". A second test replaces the package manager shadow with one that throws on app
 * size queries. Start must still finish in that case, leaving the app scan list empty.
 */
package com.tools.padbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsTheBatteryOnTheHomeScreen() throws Exception {
        AppRunner.battery(42, 100, 0, 315);
        MainActivity main = AppRunner.start();
        assertEquals("42%", ((TextView) main.findViewById(R.id.home_charge_txt)).getText().toString());
        assertEquals("31.5°C", ((TextView) main.findViewById(R.id.home_temp_txt)).getText().toString());
        assertEquals("Time Left", ((TextView) main.findViewById(R.id.timeleft)).getText().toString());
        // Only the format is checked: two digits of hours and two digits of minutes.
        assertTrue(((TextView) main.findViewById(R.id.timeleft1)).getText().toString().matches("\\d\\dh \\d\\dm"));
    }

    /** A platform that refuses the app size query, as newer ones do. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class SizesRefused extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected void getPackageSizeInfoAsUser(String packageName, int userId, Object observer) {
            // Every size query throws, and only the test whose @Config names this class uses it.
            throw new UnsupportedOperationException();
        }
    }

    @Test
    @Config(shadows = SizesRefused.class)
    public void startGoesOnWhenAppSizesCannotBeRead() throws Exception {
        AppRunner.start();
        // No sizes could be read, so no app is listed.
        assertTrue(SplashScreen.ramOptimizeArrayList.isEmpty());
    }
}
