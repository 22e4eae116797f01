/*
 * Checks whether this app's package is among the enabled notification listener packages. If it is
 * not, a themed dialog opens, and its OK button leads to the system's notification-access settings
 * while Cancel only dismisses it. Once access is on, calls return at once and show nothing.
 */
package com.tools.padbattery.Smart;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

import com.tools.padbattery.R;

/**
 * Asks for notification access when this app's notification listener is not enabled.
 */
public class CheckNoti_ListenerPerm {
    public static void CheckNoti_ListenerPerms(final Context context) {
        if (NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName())) {
            return;
        }
        // Showing the dialog needs an activity context. The same context starts the settings
        // screen, and from a non-activity context that start would need FLAG_ACTIVITY_NEW_TASK.
        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.CustomDialog))
                .setTitle("Notification Permission")
                .setMessage("You need to enable notification access to find the apps that push notifications.")
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
