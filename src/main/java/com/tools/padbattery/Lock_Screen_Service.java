/*
 * A receiver for screen-off broadcasts is registered in onCreate and unregistered in onDestroy;
 * screen-off is only delivered to receivers registered at runtime.
 */
package com.tools.padbattery;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.tools.padbattery.Charge.LockScreenActivity;

/**
 * While running, turning the screen off opens the charging screen, so it is there on wake.
 */
public class Lock_Screen_Service extends Service {
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent lock = new Intent(context, LockScreenActivity.class);
            // NEW_TASK is needed because the start comes from a receiver context, not an activity;
            // with no CLEAR_TOP, each screen-off sends a fresh start request.
            lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lock);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
