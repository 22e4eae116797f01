/*
 * Checks that the battery details screen lists ten rows in a fixed order of titles, reading
 * details.data directly: Temperature and Voltage come first with type 1, and the other eight have
 * type 2.
 */
package com.tools.padbattery.Settings;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.tools.padbattery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryDetailsTest {
    @Test
    public void detailsListTenRowsTwoOfTypeOneFirst() {
        BatteryDetails details = Robolectric.buildActivity(BatteryDetails.class).setup().get();
        assertEquals(10, ((RecyclerView) details.findViewById(R.id.battery_detail_rv)).getAdapter().getItemCount());
        String[] titles = {"Temperature", "Voltage", "Capacity", "Max Capacity", "Technology", "Call Time",
                "Internet Browsing", "Music Playback", "Video Playback", "Airplane Mode"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], details.data.get(i).getTitle());
            // Only indexes 0 and 1 have type 1; every later row has type 2.
            assertEquals(i < 2 ? 1 : 2, details.data.get(i).getType());
        }
    }
}
