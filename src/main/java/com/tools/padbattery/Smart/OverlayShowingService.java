package com.tools.padbattery.Smart;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tools.padbattery.Helper.Pref_DB;

/**
 * When forcestop is set, shows Smart_Close over the screen and opens the details page of each
 * checked app off the main thread; then clears forcestop and stops.
 */
public class OverlayShowingService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final Pref_DB prefDB = new Pref_DB(this);
        if (!prefDB.getBoolean("forcestop")) {
            stopSelf();
            return START_NOT_STICKY;
        }
        Intent overlay = new Intent(this, Smart_Close.class);
        // A Service has no task of its own, so starting an activity needs FLAG_ACTIVITY_NEW_TASK.
        overlay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(overlay);
        new Thread(new Runnable() {
            public void run() {
                // Runs off the main thread. forcestop is cleared only after StopStarts returns, so
                // a start in the meantime begins a second run.
                Stop_Start.StopStarts(Thread.currentThread(), OverlayShowingService.this);
                prefDB.putBoolean("forcestop", false);
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
