/*
 * A receiver registered in onCreate for both power-connected and power-disconnected broadcasts,
 * and unregistered in onDestroy, starts LockScreenActivity for either event.
 */
package com.tools.padbattery.Charge;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * While running, plugging in a charger opens the charging screen and unplugging closes it.
 */
public class Overlay_Charging extends Service {
    private final BroadcastReceiver powerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent lock = new Intent(context, LockScreenActivity.class);
            // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP
            // closes any activities above an existing LockScreenActivity in its task.
            lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
                // Only the disconnect case carries the kill extra set to 1, which is how one
                // intent tells the two events apart.
                lock.putExtra("kill", 1);
            }
            context.startActivity(lock);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(powerReceiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(powerReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
