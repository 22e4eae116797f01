/*
 * Robolectric tests of the battery features. Each test sets the device battery through
 * AppRunner.battery (a sticky ACTION_BATTERY_CHANGED) and stores switches in Pref_DB. It then
 * starts a screen or service, runs the main looper, and checks texts, drawables, notifications and
 * the activities or services it started. Several tests use AppRunner.start, which runs
 * SplashScreen's scan and opens MainActivity from the intent the splash started. Started
 * activities and services are read from the shadow queues, and each getNext call consumes one
 * entry.
 */
package com.tools.padbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.padbattery.Charge.LockScreenActivity;
import com.tools.padbattery.Charge.MainCharge;
import com.tools.padbattery.Charge.Overlay_Charging;
import com.tools.padbattery.Helper.Custom_Save;
import com.tools.padbattery.Helper.Pref_DB;
import com.tools.padbattery.Optimize.Optimize_Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BatteryJobsTest {
    /**
     * The Robolectric application, so Pref_DB values written through it are the ones the app
     * reads.
     */
    private final Context context = AppRunner.context();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The live countdown timers' threads, after those just cancelled have ended. */
    private static long timers() throws InterruptedException {
        // A java.util.Timer names its thread "Timer-N" by default, and the thread exits after
        // cancel. The pause lets cancelled timers' threads end before counting, and tests compare
        // against a baseline because other timers in the JVM count too.
        Thread.sleep(200);
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void homeShowsChargingStateInFahrenheitAndStartsItsServices() throws Exception {
        Pref_DB db = new Pref_DB(context);
        // Both switches are stored before start, so the home sees them.
        db.putBoolean("setting_switch3", true);
        db.putBoolean("smartswitch2", true);
        // Level 80 of scale 200 gives 80 * 100 / 200 = 40%. The temperature is in tenths of a
        // degree Celsius, so 300 is 30.0°C, and 30 * 9 / 5 + 32 = 86.0°F.
        AppRunner.battery(80, 200, BatteryManager.BATTERY_PLUGGED_AC, 300);
        MainActivity main = AppRunner.start();
        assertEquals("40%", text(main.getWindow().getDecorView(), R.id.home_charge_txt));
        assertEquals("86.0°F", text(main.getWindow().getDecorView(), R.id.home_temp_txt));
        assertEquals("Charging Left", text(main.getWindow().getDecorView(), R.id.timeleft));
        assertEquals("01h 30m", text(main.getWindow().getDecorView(), R.id.timeleft1));
        ImageView gauge = (ImageView) main.findViewById(R.id.battery_mask1);
        // getCreatedFromResId gives the resource the background was loaded from: the 40 drawable
        // for a 40% charge.
        assertEquals(R.drawable.batt_40_90deg, shadowOf(gauge.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.battery_mask2).getVisibility());
        boolean notification = false, autoClose = false;
        Intent started;
        // Drains the whole queue and checks every entry, so the order of the starts does not
        // matter.
        while ((started = shadowOf(main).getNextStartedService()) != null) {
            notification |= started.getComponent().getClassName().equals(NotificationService.class.getName());
            autoClose |= started.getComponent().getClassName().equals(Background_close_auto.class.getName());
        }
        assertTrue(notification && autoClose);
    }

    @Test
    public void optimizeOpensOnceThenRefusesForTwoMinutes() throws Exception {
        // Plugged 0 makes AppRunner report the battery as discharging.
        AppRunner.battery(50, 100, 0, 300);
        MainActivity main = AppRunner.start();
        main.findViewById(R.id.main_optimizebtn).performClick();
        assertEquals(Optimize_Main.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.main_optimizebtn).performClick();
        // A second click right after the first opens nothing and shows a toast instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You Just Optimize"));
    }

    @Test
    public void chargeScreenFollowsThePhases() throws Exception {
        AppRunner.battery(45, 100, BatteryManager.BATTERY_PLUGGED_USB, 300);
        MainActivity main = AppRunner.start();
        // Calls the drawer's listener directly with the charge item instead of tapping the drawer.
        main.onNavigationItemSelected(((android.support.design.widget.NavigationView) main.findViewById(R.id.shitstuff))
                .getMenu().findItem(R.id.nav_charge));
        shadowOf(Looper.getMainLooper()).idle();
        View charge = ((MainCharge) main.getSupportFragmentManager().findFragmentById(R.id.main_container)).getView();
        assertEquals("45%", text(charge, R.id.charge_home_charge_txt));
        assertEquals("USB", text(charge, R.id.charge_home_plugged_txt));
        // On USB at 45%, the fast phase is ongoing and 83 minutes are expected.
        assertEquals("Fast Charge\nOngoing", text(charge, R.id.charge_fast_txt));
        assertEquals("01h 23m", text(charge, R.id.charge_timeleft1));
        AppRunner.battery(60, 100, BatteryManager.BATTERY_PLUGGED_USB, 300);
        shadowOf(Looper.getMainLooper()).idle();
        // The same fragment updates from the new broadcast: 60% gives 60 minutes.
        assertEquals("01h 00m", text(charge, R.id.charge_timeleft1));

        AppRunner.battery(99, 100, BatteryManager.BATTERY_PLUGGED_AC, 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AC", text(charge, R.id.charge_home_plugged_txt));
        assertEquals("Full Charge\nOngoing", text(charge, R.id.charge_full_txt));
        // Reaching 99% on AC shows the full phase and stores trickle_start as true.
        assertTrue(new Pref_DB(context).getBoolean("trickle_start"));

        // With trickle_start cleared, 100% is expected to show the trickle phase as finished, with
        // the third time view shown.
        new Pref_DB(context).putBoolean("trickle_start", false);
        AppRunner.battery(100, 100, BatteryManager.BATTERY_PLUGGED_AC, 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Trickle Charge\nFinished", text(charge, R.id.charge_trickle_txt));
        assertEquals(View.VISIBLE, charge.findViewById(R.id.charge_timeleft3).getVisibility());

        // Unplugging shows N/A, switches the label back to Time Left and hides the trickle time.
        AppRunner.battery(60, 100, 0, 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("N/A", text(charge, R.id.charge_home_plugged_txt));
        assertEquals("Time Left", text(charge, R.id.charge_timeleft));
        assertEquals(View.VISIBLE, charge.findViewById(R.id.charge_timeleft1).getVisibility());
        assertEquals(View.INVISIBLE, charge.findViewById(R.id.charge_timeleft3).getVisibility());
    }

    @Test
    public void trickleCountdownRunsOnceAtATimeAndEndsWithItsScreen() throws Exception {
        long before = timers();
        // Set before start, so the home opens at 100% on AC already in the trickle phase.
        new Pref_DB(context).putBoolean("trickle_start", true);
        AppRunner.battery(100, 100, BatteryManager.BATTERY_PLUGGED_AC, 300);
        MainActivity main = AppRunner.start();
        // A second broadcast, differing only in temperature, delivers the state again. Only one
        // timer beyond the baseline may exist afterwards.
        AppRunner.battery(100, 100, BatteryManager.BATTERY_PLUGGED_AC, 310);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, timers());

        // the home's countdown stops as the charge screen replaces it and starts its own
        main.onNavigationItemSelected(((android.support.design.widget.NavigationView) main.findViewById(R.id.shitstuff))
                .getMenu().findItem(R.id.nav_charge));
        shadowOf(Looper.getMainLooper()).idle();
        AppRunner.battery(100, 100, BatteryManager.BATTERY_PLUGGED_AC, 300);
        shadowOf(Looper.getMainLooper()).idle();
        // After the swap and another broadcast there is still one: the home's timer has ended and
        // the charge screen's timer runs.
        assertEquals(before + 1, timers());

        org.robolectric.android.controller.ActivityController<LockScreenActivity> lock = Robolectric.buildActivity(LockScreenActivity.class).setup();
        AppRunner.battery(100, 100, BatteryManager.BATTERY_PLUGGED_AC, 310);
        shadowOf(Looper.getMainLooper()).idle();
        // The lock screen starts its own countdown, so two run above the baseline.
        assertEquals(before + 2, timers());
        // leaving it for a while keeps the countdown; closing it ends it
        lock.pause();
        lock.resume();
        assertEquals(before + 2, timers());
        lock.pause().stop().destroy();
        assertEquals(before + 1, timers());
    }

    @Test
    public void chargingScreenOpensOnPowerAndClosesOnUnplug() {
        // Only create is run. The power broadcasts below are expected to reach the service without
        // a start command.
        ServiceController<Overlay_Charging> overlay = Robolectric.buildService(Overlay_Charging.class).create();
        context.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is started from a service, so it shows on the application's queue and must
        // carry FLAG_ACTIVITY_NEW_TASK.
        Intent open = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), open.getComponent().getClassName());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        context.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent close = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Unplugging sends an intent with kill set to 1. A LockScreenActivity created from that
        // intent is expected to finish at once.
        assertEquals(1, close.getIntExtra("kill", 0));
        assertTrue(Robolectric.buildActivity(LockScreenActivity.class, close).create().get().isFinishing());
        overlay.destroy();

        ServiceController<Lock_Screen_Service> lock = Robolectric.buildService(Lock_Screen_Service.class).create();
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LockScreenActivity.class.getName(),
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        lock.destroy();
    }

    @Test
    public void chargingScreenShowsTimeAndClosesOnSwipeOrCall() {
        new Pref_DB(context).putBoolean("smartswitch1", true);
        // The static process list is replaced with one fake entry, so the screen reports exactly 1
        // cleared process.
        Custom_Save.pmanager = new java.util.ArrayList<>();
        Custom_Save.pmanager.add(new com.tools.padbattery.ProcessManager.ProcessManager.Process(4321, "com.example.a"));
        AppRunner.battery(70, 100, BatteryManager.BATTERY_PLUGGED_AC, 300);
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Charging Left", text(lock.getWindow().getDecorView(), R.id.oncharge_timeleft));
        // On AC, 70% is expected as 55 minutes, and 20% below as 2 hours.
        assertEquals("00h 55m", text(lock.getWindow().getDecorView(), R.id.oncharge_timeleft1));
        assertEquals("1 Background process cleared", text(lock.getWindow().getDecorView(), R.id.onchargeing_app_clearTxt));
        AppRunner.battery(20, 100, BatteryManager.BATTERY_PLUGGED_AC, 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("02h 00m", text(lock.getWindow().getDecorView(), R.id.oncharge_timeleft1));

        View main = lock.findViewById(R.id.on_charging_main_lay);
        // A down, move and up sequence at y = 200 from x = 100 to x = 400 makes a 300 px rightward
        // swipe on the main layout, which should close the screen.
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 200, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 400, 200, 0));
        assertTrue(lock.isFinishing());

        LockScreenActivity ringing = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        // Setting the shadow's call state to ringing notifies the app's phone-state listener, and
        // the new screen is expected to finish.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ringing.isFinishing());
    }

    @Test
    public void batteryNotificationFollowsTheSwitch() {
        new Pref_DB(context).putBoolean("setting_switch", true);
        AppRunner.battery(42, 100, 0, 300);
        // startCommand(0, 1) passes flags 0 and start id 1.
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        // The icon resource follows the level, so 42% uses notification42.
        assertEquals(R.drawable.notification42, notification.icon);
        // Applies the RemoteViews to inflate real views whose texts can be read.
        View shown = notification.contentView.apply(context, null);
        assertEquals("42%", text(shown, R.id.batterylvl));
        assertEquals(context.getString(R.string.TimeRemaining), text(shown, R.id.timeremaing));
        // Discharging at 42% is expected to leave 8 h 04 min. Hours and minutes sit in separate
        // views, with the minutes zero-padded.
        assertEquals("8", text(shown, R.id.tvremaininghour4));
        assertEquals("04", text(shown, R.id.remainMinuts4));

        new Pref_DB(context).putBoolean("setting_switch", false);
        new Pref_DB(context).putBoolean("setting_switch1", true);
        AppRunner.battery(41, 100, BatteryManager.BATTERY_PLUGGED_AC, 300);
        shadowOf(Looper.getMainLooper()).idle();
        // With the switch off, notification 1 is cancelled on the next broadcast.
        assertNull(shadowOf(manager).getNotification(1));
        // the charge reminder opens the app as charging starts, and not again while it goes on
        assertEquals(MainActivity.class.getName(), shadowOf(service.get()).getNextStartedActivity().getComponent().getClassName());
        AppRunner.battery(42, 100, BatteryManager.BATTERY_PLUGGED_AC, 300);
        shadowOf(Looper.getMainLooper()).idle();
        // A later broadcast while still plugged in starts nothing.
        assertNull(shadowOf(service.get()).getNextStartedActivity());
        service.destroy();
    }

    @Test
    public void foregroundNotificationShowsTheHomesTitleAndTimeAndStops() throws Exception {
        AppRunner.battery(26, 100, BatteryManager.BATTERY_PLUGGED_USB, 300);
        MainActivity main = AppRunner.start();
        Intent started, foreground = null;
        while ((started = shadowOf(main).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(Notification_Foreground.class.getName())) {
                // Keeps the last start of Notification_Foreground from the drained queue.
                foreground = started;
            }
        }
        assertEquals("noti_startforeground", foreground.getAction());
        // Built with that intent, so onStartCommand sees the start action.
        ServiceController<Notification_Foreground> service = Robolectric.buildService(Notification_Foreground.class,
                foreground).create().startCommand(0, 1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(101, shadowOf(service.get()).getLastForegroundNotificationId());
        View shown = notification.contentView.apply(context, null);
        View home = main.getWindow().getDecorView();
        assertEquals("Charging Left", text(shown, R.id.noti_timeleft_title));
        // The notification copies the home's title and time texts.
        assertEquals(text(home, R.id.timeleft), text(shown, R.id.noti_timeleft_title));
        assertEquals(text(home, R.id.timeleft1), text(shown, R.id.noti_timeleft_time));

        // The stop action goes to the same service instance with start id 2. It should end the
        // foreground state and stop the service.
        service.withIntent(new Intent("noti_stopforeground")).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
