/*
 * Runs as a foreground service controlled by two intent actions. "noti_startforeground" builds an
 * ongoing notification from a custom layout whose texts come from static fields in Custom_Save,
 * and promotes the service with it. "noti_stopforeground" removes that notification and stops the
 * service. START_STICKY restarts come back with no intent and change nothing.
 */
package com.tools.padbattery;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.tools.padbattery.Helper.Custom_Save;

public class Notification_Foreground extends Service {

    private static final String LOG_TAG = "ForegroundService";

    @Override
    public IBinder onBind(Intent intent) { throw new UnsupportedOperationException("Not yet implemented"); }

    @Override
    public void onCreate() { super.onCreate(); }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // a sticky restart delivers no intent
        if (intent == null || intent.getAction() == null) {
            return START_STICKY;
        }
        // These action strings have to match exactly what callers put on the intent. Any other
        // action is ignored.
        if (intent.getAction().equals("noti_startforeground")) {

            Log.i(LOG_TAG, "Received Start Foreground Intent ");
            Intent notificationIntent = new Intent(this, MainActivity.class);

            notificationIntent.setAction("noti_foreground_main");
            // NEW_TASK with CLEAR_TASK makes a tap on the notification clear the existing task and
            // open MainActivity fresh, with the action set above.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // FLAG_UPDATE_CURRENT reuses the PendingIntent for request code 0 and updates its
            // extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon1);

        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(Bitmap.createScaledBitmap(icon, 128, 128, false)).setContentIntent(pendingIntent)
                .setOngoing(true).setContent(getComplexNotificationView()).build();
            // Id 101 is the id stopForeground's removal applies to. startForeground needs a
            // non-zero id.
            startForeground(101, notification);
        }
        else if (intent.getAction().equals("noti_stopforeground")) {
            Log.i(LOG_TAG, "Received Stop Foreground Intent");

            // Removes the notification and then ends the service, so a later start action is
            // needed to show it again.
            stopForeground(true);
        stopSelf();
        }
        return START_STICKY;
        }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(LOG_TAG, "In onDestroy");
    }
    private RemoteViews getComplexNotificationView() {

        RemoteViews notificationView = new RemoteViews(
                this.getPackageName(),
                R.layout.customnotification
        );
        // The texts are copied when the notification is built, so later changes to Custom_Save
        // show up only after another start action.
        notificationView.setTextViewText(R.id.noti_timeleft_title,Custom_Save.noti_bat_left_title);
        notificationView.setTextViewText(R.id.noti_timeleft_time,Custom_Save.noti_bat_left_time);

        return notificationView;
    }
}
