/*
 * Static helpers that read device state for the battery screens: brightness mode, Wi-Fi,
 * Bluetooth, mobile data, airplane mode, sound and location, plus a splitter for numeric text.
 * Each works through the given Context and changes no setting. The methods that return a manager
 * or adapter leave the querying to the caller.
 */
package com.tools.padbattery.Helper;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class Battery_Left_Utils {
    public static int timedrain=0,heavyapp=0;

    public static int counter = 0;

    /**
     * Returns the brightness mode setting; when the setting is absent the default is automatic, so
     * callers see automatic rather than manual.
     */
    public static int AutoBrightnessCheck(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

    }


    /**
     * Reads whether Wi-Fi is on, leaving it as it is.
     */
    public static Boolean WifiStatus(Context context) {
        Boolean WifiStatus = false;
        WifiManager mng = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (mng.isWifiEnabled()==true) {
            WifiStatus = true;
        }


        return WifiStatus;
    }

    /**
     * Gives the default adapter for the caller to query; on hardware without Bluetooth this is
     * null.
     */
    public static BluetoothAdapter BluetoothStatus() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public static boolean isMobileDataEnable(Context context) {
        boolean mobileDataEnabled = false; // Assume disabled
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // getMobileDataEnabled is not public, so it is found by reflection on the manager's
            // runtime class; any failure along the way leaves the result false.
            Class cmClass = Class.forName(cm.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            mobileDataEnabled = (Boolean) method.invoke(cm);
        } catch (Exception e) {
            // Some problem accessible private API
        }
        return mobileDataEnabled;

    }


    public static boolean AirPlaneModeStatus(Context context) {
        // Reads the Global airplane key through Settings.System; 1 means on, and a missing value
        // defaults to 0, giving false.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }

    public static AudioManager SoundModeStatus(Context context) {

        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }


    /**
     * Splits a number into whole and fraction parts, on a comma if one is present and otherwise on
     * a dot: "12,5" gives {"12","5"}, "3.75" gives {"3","75"} and "7" gives {"7", null}. Only two
     * slots exist, so a third piece throws an index exception that is caught, keeping the first
     * two pieces; a null input is caught too and returns {null, null}.
     */
    public static String[] size(String number) {

        String[] parts = new String[2];

        try {

            if (number.contains(",")) {


                String[] parts_comma = number.split(Pattern.quote(","));
                int index = 0;
                for (String part : parts_comma) {

                    parts[index] = part;
                    index++;


                }
            } else {
                String[] parts_deci = number.split(Pattern.quote("."));
                int index = 0;
                for (String part : parts_deci) {

                    parts[index] = part;
                    index++;


                }
            }
        } catch (IndexOutOfBoundsException E) {
            E.printStackTrace();

        } catch (Exception E) {

        }
        return parts;


    }
    public static LocationManager GPSStatus(Context context) {

        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

}
