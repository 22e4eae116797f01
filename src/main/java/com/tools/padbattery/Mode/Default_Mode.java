/*
 * Defaults_Mode asks the context's WifiManager to turn Wi-Fi on and reads the Wi-Fi and Bluetooth
 * states, but changes no Bluetooth setting.
 */
package com.tools.padbattery.Mode;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;

public class Default_Mode {

    public static void Defaults_Mode(Context context)
    {

        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // getDefaultAdapter returns null on a device without Bluetooth.
        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // setWifiEnabled only requests the change, so isWifiEnabled just after may still report
        // the old state.
        wifiManager.setWifiEnabled(true);
        if (wifiManager.isWifiEnabled())
        {

        }   if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled())
    {
    }


    }

}
