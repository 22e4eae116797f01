/*
 * Runs as the system's notification listener. For each posted notification from another app, it
 * looks up that app's label and icon and records the package in Custom_Save.noti_app_list. It also
 * adds a checked smartModel row for the app to Custom_Save.noti_app_filter.
 */
package com.tools.padbattery.Smart;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.tools.padbattery.Helper.Custom_Save;
import com.tools.padbattery.Model.smartModel;

/**
 * Records each other app that posts a notification, once, in Custom_Save.noti_app_list and as a
 * checked row in Custom_Save.noti_app_filter.
 */
public class NotificationListener extends NotificationListenerService {
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String pkg = sbn.getPackageName();
        // Skipping packages already in noti_app_list adds each app once, until something clears
        // that list.
        if (pkg.equals(getPackageName()) || Custom_Save.noti_app_list.contains(pkg)) {
            return;
        }
        PackageManager pm = getPackageManager();
        try {
            ApplicationInfo app = pm.getApplicationInfo(pkg, 0);
            smartModel sm = new smartModel();
            sm.setTitle(pm.getApplicationLabel(app).toString());
            sm.setDes("Pushed notification");
            sm.setIcon1(pm.getApplicationIcon(app));
            sm.setPackagename(pkg);
            sm.setSelected(true);
            // Both lists are added to only after every lookup succeeds. A package that has been
            // removed therefore changes neither list, and the two stay in step.
            Custom_Save.noti_app_list.add(pkg);
            Custom_Save.noti_app_filter.add(sm);
        } catch (PackageManager.NameNotFoundException e) {
            // the app was removed after posting
        }
    }
}
