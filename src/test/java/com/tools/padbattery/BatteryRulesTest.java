/*
 * Drives the battery-detail screen and its helpers under Robolectric and checks the time-left
 * text, the icons and the unit conversion they produce. Each test starts from a fixed device state
 * set in quietDevice, so the expected strings depend only on what the test itself changes.
 * Estimates are read back from the static Custom_Save.battery_left, which Battery_Lefts writes
 * instead of returning a value.
 */
package com.tools.padbattery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.tools.padbattery.Helper.Battery_Left_Utils;
import com.tools.padbattery.Helper.Custom_Save;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryRulesTest {
    private final Context context = AppRunner.context();
    private MainActivity main;
    private MainBatteryDetailFragment home;

    /**
     * Runs before every test: manual brightness, airplane mode off, Bluetooth and GPS off and a
     * silent ringer are the baseline that the expected texts assume.
     */
    @Before
    public void quietDevice() {
        ContentResolver resolver = context.getContentResolver();
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // The static counters are zeroed so that values set by another test, such as timedrain 10
        // and counter 5 below, cannot shift these estimates.
        Battery_Left_Utils.timedrain = 0;
        Battery_Left_Utils.heavyapp = 0;
        Battery_Left_Utils.counter = 0;
        // setup() takes the activity through its full start-up, so the fragment in main_container
        // exists; the cast fails if a different fragment is shown first.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (MainBatteryDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Passes false for the charging flag, so Battery_Lefts takes its discharge branch, then reads
     * the text it stored in the shared static field.
     */
    private String dischargeLeft(int level) {
        home.Battery_Lefts(false, level);
        return Custom_Save.battery_left;
    }

    @Test
    public void dischargeEstimateFollowsTheLevelBands() {
        // Wi-Fi is on, as the device starts, so its cut applies; hundredths of an hour become minutes
        assertEquals("10h 50m", dischargeLeft(50));
        assertEquals("01h 55m", dischargeLeft(18));
        assertEquals("01h 20m", dischargeLeft(12));
        assertEquals("00h 27m", dischargeLeft(8));
        assertEquals("00h 11m", dischargeLeft(4));
    }

    @Test
    public void dischargeEstimateFollowsTheDeviceState() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi off raises the estimate at 50% from 10h 50m to 11h 40m; the following assertFalse
        // shows the estimate call does not turn Wi-Fi back on.
        wifi.setWifiEnabled(false);
        assertEquals("11h 40m", dischargeLeft(50));
        assertFalse(wifi.isWifiEnabled());
        wifi.setWifiEnabled(true);
        // Airplane mode gives the longest estimate at 50% (13h 20m), even with Wi-Fi re-enabled.
        Settings.System.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        assertEquals("13h 20m", dischargeLeft(50));
        assertEquals("01h 16m", dischargeLeft(12));
        Settings.System.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        assertEquals("09h 43m", dischargeLeft(50));
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // Automatic brightness combined with these static counter values moves the estimate back
        // up to 11h 03m, and to 01h 38m at 12%.
        Battery_Left_Utils.timedrain = 10;
        Battery_Left_Utils.counter = 5;
        assertEquals("11h 03m", dischargeLeft(50));
        assertEquals("01h 38m", dischargeLeft(12));
    }

    @Test
    public void chargeTimeCountsOneAndAHalfMinutesAPercent() {
        // The expected texts at 40% and 60% equal 1.5 minutes per missing percent (60 × 1.5 = 90
        // min = 01h 30m; 40 × 1.5 = 60 min = 01h 00m), while 80% and 95% expect more time than
        // that rate gives.
        home.Battery_Lefts(true, 40);
        assertEquals("01h 30m", Custom_Save.battery_left);
        home.Battery_Lefts(true, 80);
        assertEquals("00h 40m", Custom_Save.battery_left);
        home.Battery_Lefts(true, 95);
        assertEquals("00h 18m", Custom_Save.battery_left);
        home.Battery_Lefts(true, 60);
        assertEquals("01h 00m", Custom_Save.battery_left);
        // a full battery leaves the last text in place
        home.Battery_Lefts(true, 100);
        assertEquals("01h 00m", Custom_Save.battery_left);
    }

    @Test
    public void sizeSplitsOnCommaOrDot() {
        // The input is split at the first comma or dot, and the result always has two elements:
        // with no separator the second is null, and with a second separator ("1.2.3") anything
        // after the second part is dropped.
        assertArrayEquals(new String[]{"12", "5"}, Battery_Left_Utils.size("12.5"));
        assertArrayEquals(new String[]{"3", "25"}, Battery_Left_Utils.size("3,25"));
        assertArrayEquals(new String[]{"7", null}, Battery_Left_Utils.size("7"));
        assertArrayEquals(new String[]{"1", "2"}, Battery_Left_Utils.size("1.2.3"));
    }

    @Test
    public void temperatureConvertsToFahrenheit() {
        // 32.4 × 9 / 5 + 32 = 58.32 + 32 = 90.32; -40 is the one value that is the same in both
        // scales.
        assertEquals(90.32, home.c2f(32.4), 1e-9);
        assertEquals(-40, home.c2f(-40), 1e-9);
    }

    @Test
    public void levelsPickTheirIconsAndGauges() {
        NotificationService service = new NotificationService();
        // Level 0 maps to notification1 because there is no icon for zero; levels 57 and 100 map
        // to the icon with their own number.
        assertEquals(R.drawable.notification1, service.getLevelIcon(0));
        assertEquals(R.drawable.notification57, service.getLevelIcon(57));
        assertEquals(R.drawable.notification100, service.getLevelIcon(100));
        ImageView gauge = (ImageView) main.findViewById(R.id.battery_mask1);
        // Each pair holds a level passed to AppRunner.battery and the drawable the battery_mask1
        // gauge must show for it; -1 lands in the lowest band, 35 in the 40 band and 91 in the 95
        // band.
        int[][] buckets = {{-1, R.drawable.batt_10_90deg}, {35, R.drawable.batt_40_90deg},
                {91, R.drawable.batt_95_90deg}, {100, R.drawable.batt_100_90deg}};
        for (int[] bucket : buckets) {
            AppRunner.battery(bucket[0], 100, 0, 250);
            // Idling the main looper runs the work posted for the new battery state, so the
            // background can be checked before the next bucket.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(bucket[1], shadowOf(gauge.getBackground()).getCreatedFromResId());
        }
    }
}
