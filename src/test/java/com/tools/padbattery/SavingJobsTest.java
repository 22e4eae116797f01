/*
 * Robolectric tests of the battery-saving screens: smart advanced saving, notification saving and
 * the monitor list. On both saving screens, the adv_fix_btn button sets the Pref_DB flag
 * "forcestop" and starts OverlayShowingService. fixedApps() then runs that service until it clears
 * the flag, and collects the app details pages it opened. Notifications reach the app through
 * NotificationListener.onNotificationPosted, which records the posting apps in
 * Custom_Save.noti_app_filter. The activity and the service share static lists in Custom_Save
 * (smartCheckedData, noti_app_filter), which is why the notification test empties them at its end.
 */
package com.tools.padbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tools.padbattery.Helper.Custom_Save;
import com.tools.padbattery.Helper.Pref_DB;
import com.tools.padbattery.Monitor.Monitor_Main;
import com.tools.padbattery.Smart.NotificationListener;
import com.tools.padbattery.Smart.OverlayShowingService;
import com.tools.padbattery.Smart.Smart_Advanced_Saving;
import com.tools.padbattery.Smart.Smart_Close;
import com.tools.padbattery.Smart.Smart_Notification_Saving;
import com.tools.padbattery.Smart.Smart_Selected_Noti_All;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SavingJobsTest {
    private final Context context = AppRunner.context();

    /**
     * A RecyclerView has no rows until it is measured and laid out, so this gives it a 480x2000
     * size first. The position must fall within that height; otherwise
     * findViewHolderForAdapterPosition returns null and the call fails.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the android.R.id.message view of the latest dialog, which both the framework and the
     * support AlertDialog use for their message.
     */
    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void scan() {
        // Moving the main looper 3 s ahead runs the screens' delayed scans.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private void notificationFrom(String packageName) {
        // A fresh listener is built for each call; each posted notification carries the given
        // package as both package and op package.
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        listener.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null, 10200, 0, 0,
                new Notification(), Process.myUserHandle(), 0));
    }

    @Test
    public void smartSavingFixesTheCheckedUserApps() throws Exception {
        AppRunner.installLaunchableApp("com.example.chat", "Chat");
        AppRunner.installLaunchableApp("com.example.game", "Game");
        AppRunner.start();
        Smart_Advanced_Saving saving = Robolectric.buildActivity(Smart_Advanced_Saving.class).setup().get();
        scan();
        RecyclerView list = (RecyclerView) saving.findViewById(R.id.smart_advanced_saving_rv);
        // the user apps: the two installed here and this app itself
        assertEquals(3, list.getAdapter().getItemCount());
        // All three apps start out checked.
        assertEquals(3, Custom_Save.smartCheckedData.size());
        // Unchecking the box on row 1 removes that app from smartCheckedData, leaving two.
        row(list, 1).findViewById(R.id.smart_check).performClick();
        assertEquals(2, Custom_Save.smartCheckedData.size());
        // The expected set uses the same "package:<name>" form as the data of the details-settings
        // intents that fixedApps collects.
        java.util.Set<String> kept = new java.util.HashSet<>();
        for (com.tools.padbattery.Model.smartModel app : Custom_Save.smartCheckedData) {
            kept.add("package:" + app.getPackagename());
        }

        // Without overlay permission, the button shows a dialog instead of starting the service.
        ShadowSettings.setCanDrawOverlays(false);
        saving.findViewById(R.id.adv_fix_btn).performClick();
        assertEquals("You need to enable overlay setting.", message());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click handler, which opens the overlay permission page.
        shadowOf(Looper.getMainLooper()).idle();
        Intent permissionPage = shadowOf(saving).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permissionPage.getAction());

        // granting it on that page goes on with the fix
        ShadowSettings.setCanDrawOverlays(true);
        // The result is delivered as RESULT_CANCELED, yet the run is expected to go ahead because
        // overlays are now allowed.
        shadowOf(saving).receiveResult(permissionPage, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(kept, fixedApps(saving));
    }

    /** After a FIX: runs the service it started and returns the details pages that it opened. */
    private java.util.Set<String> fixedApps(android.app.Activity saving) throws Exception {
        // The button has set "forcestop" before the service starts.
        assertTrue(new Pref_DB(context).getBoolean("forcestop"));
        Intent service;
        // Skips other started services until the overlay service appears. If it was never started,
        // the queue runs out, the call returns null and the loop throws.
        do {
            service = shadowOf(saving).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(OverlayShowingService.class.getName()));
        assertEquals(View.VISIBLE, saving.findViewById(R.id.adv_finish_image_layout).getVisibility());

        // The service does its work on another thread and clears "forcestop" when it is done, so
        // the loop polls that flag for up to 10 s.
        OverlayShowingService overlay = Robolectric.buildService(OverlayShowingService.class, service).create().startCommand(0, 1).get();
        long end = System.currentTimeMillis() + 10000;
        while (new Pref_DB(context).getBoolean("forcestop") && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertFalse(new Pref_DB(context).getBoolean("forcestop"));
        // The service empties the checked list and stops itself once it has gone through every
        // app.
        assertTrue(Custom_Save.smartCheckedData.isEmpty());
        assertTrue(shadowOf(overlay).isStoppedBySelf());
        java.util.Set<String> opened = new java.util.HashSet<>();
        boolean closeShown = false;
        Intent started;
        // Drains all activities started on the application: details pages are collected by their
        // data URI, and the Smart_Close screen must be among them.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(started.getAction())) {
                opened.add(started.getDataString());
            }
            closeShown |= started.getComponent() != null && started.getComponent().getClassName().equals(Smart_Close.class.getName());
        }
        assertTrue(closeShown);
        return opened;
    }

    @Test
    public void smartSavingWithNoAppsIsAlreadyOptimized() {
        // With no installed apps, the screen shows the optimized message at once.
        Custom_Save.installed_app.clear();
        Smart_Advanced_Saving saving = Robolectric.buildActivity(Smart_Advanced_Saving.class).setup().get();
        assertEquals("Battery is already optimized", ((TextView) saving.findViewById(R.id.adv_finish_image_layout_txt)).getText().toString());
        assertEquals(View.VISIBLE, saving.findViewById(R.id.adv_finish_image_layout).getVisibility());
    }

    @Test
    public void notificationSavingListsTheAppsThatPushedOnEveryVisitAndFixesThem() throws Exception {
        AppRunner.installApp("com.example.news", "News");
        AppRunner.installApp("com.example.chat", "Chat");
        notificationFrom("com.example.news");
        notificationFrom("com.example.news");
        notificationFrom("com.example.chat");
        notificationFrom(context.getPackageName());
        // Four posts give two entries: the second News post adds nothing new, and the app's own
        // package is not recorded.
        assertEquals(2, Custom_Save.noti_app_filter.size());
        // News was posted first, so it is first.
        assertEquals("News", Custom_Save.noti_app_filter.get(0).getTitle());
        assertEquals("Pushed notification", Custom_Save.noti_app_filter.get(0).getDes());

        Smart_Notification_Saving saving = Robolectric.buildActivity(Smart_Notification_Saving.class).setup().get();
        scan();
        // Even without notification access, the recorded apps are listed.
        assertEquals(2, ((RecyclerView) saving.findViewById(R.id.smart_notification_saving_rv)).getAdapter().getItemCount());
        // Access is not granted yet, so the screen asks for it.
        assertEquals("You need to enable notification access to find the apps that push notifications.", message());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(saving).getNextStartedActivity().getAction());

        // the second visit, with access granted, lists both again and FIX closes both
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                context.getPackageName() + "/" + NotificationListener.class.getName());
        // The listener's component now appears in enabled_notification_listeners, which counts as
        // access granted, so this second visit shows no access dialog.
        saving = Robolectric.buildActivity(Smart_Notification_Saving.class).setup().get();
        scan();
        assertEquals(2, ((RecyclerView) saving.findViewById(R.id.smart_notification_saving_rv)).getAdapter().getItemCount());
        saving.findViewById(R.id.adv_noti_fix_btn).performClick();
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("package:com.example.news", "package:com.example.chat")),
                fixedApps(saving));
        // Running the service leaves the recorded notification apps in place.
        assertEquals(2, Custom_Save.noti_app_filter.size());

        // selecting all and clearing the selection keeps the recorded apps
        Smart_Selected_Noti_All.Smart_Selected_Noti_Alls();
        // Select-all fills the checked list with the same entries as noti_app_filter.
        assertEquals(Custom_Save.noti_app_filter, Custom_Save.smartCheckedData);
        Custom_Save.smartCheckedData.clear();
        assertEquals(2, Custom_Save.noti_app_filter.size());
        // Empties the static lists so later tests start without these apps.
        Custom_Save.noti_app_filter.clear();
        Custom_Save.noti_app_list.clear();
    }

    @Test
    public void notificationSavingWithAccessAndNoAppsIsAlreadyOptimized() {
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                context.getPackageName() + "/" + NotificationListener.class.getName());
        Custom_Save.noti_app_filter.clear();
        Smart_Notification_Saving saving = Robolectric.buildActivity(Smart_Notification_Saving.class).setup().get();
        // With access granted and no recorded apps, no dialog is shown.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals("Battery is already optimized", ((TextView) saving.findViewById(R.id.adv_finish_image_layout_txt)).getText().toString());
    }

    @Test
    public void monitorListsTheAppsAndOpensTheirDetails() throws Exception {
        AppRunner.installLaunchableApp("com.example.maps", "Maps");
        // Clears the static list so that start() fills it from scratch.
        Custom_Save.Monitor_all_app_running.clear();
        AppRunner.start();
        Monitor_Main monitor = Robolectric.buildActivity(Monitor_Main.class).setup().get();
        RecyclerView list = (RecyclerView) monitor.findViewById(R.id.monitor_rv);
        assertEquals(Custom_Save.Monitor_all_app_running.size(), list.getAdapter().getItemCount());
        // The row is found by package name, since the list order is not fixed. If Maps were
        // missing, the index would stay -1 and row() would fail.
        int maps = -1;
        for (int i = 0; i < Custom_Save.Monitor_all_app_running.size(); i++) {
            if ("com.example.maps".equals(Custom_Save.Monitor_all_app_running.get(i).getPackagename())) {
                maps = i;
            }
        }
        View row = row(list, maps);
        assertEquals("Maps", ((TextView) row.findViewById(R.id.monitor_main_icon_Text)).getText().toString());
        // The view button opens the app details settings page for that row's package.
        row.findViewById(R.id.monitor_main_viewbtn).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.maps", details.getDataString());
    }
}
