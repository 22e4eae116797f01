/*
 * The receiver lives exactly as long as the service: it is registered in onCreate and removed in
 * onDestroy. Screen-off broadcasts only reach receivers registered at runtime, so it cannot be
 * declared statically.
 */
package com.tools.padbattery;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.tools.padbattery.ProcessManager.ProcessManager;
import com.tools.padbattery.Util.Utils_boost;

/**
 * While running, turning the screen off closes the running apps that are not whitelisted; the
 * process list is read off the main thread.
 */
public class Background_close_auto extends Service {
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // onReceive runs on the main thread, so each screen-off starts a fresh thread; the
            // static Utils_boost.pmanager is filled before boostmobile is called with the
            // receiver's context.
            new Thread(new Runnable() {
                public void run() {
                    Utils_boost.pmanager = ProcessManager.getRunningApps();
                    Utils_boost.boostmobile(context);
                }
            }).start();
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
