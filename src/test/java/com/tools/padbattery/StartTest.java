package com.tools.padbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsTheBatteryOnTheHomeScreen() throws Exception {
        AppRunner.battery(42, 100, 0, 315);
        MainActivity main = AppRunner.start();
        assertEquals("42%", ((TextView) main.findViewById(R.id.home_charge_txt)).getText().toString());
        assertEquals("31.5°C", ((TextView) main.findViewById(R.id.home_temp_txt)).getText().toString());
        assertEquals("Time Left", ((TextView) main.findViewById(R.id.timeleft)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.timeleft1)).getText().toString().matches("\\d\\dh \\d\\dm"));
    }
}
