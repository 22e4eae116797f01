/*
 * Keeps a battery status notification in step with the system battery broadcasts and can open
 * MainActivity when charging starts. A receiver registered in onStartCommand gets each
 * ACTION_BATTERY_CHANGED broadcast. It reads the level and status, then either rebuilds the
 * notification through displayNotificationOne or cancels it, depending on a stored switch.
 * displayNotificationOne fills a RemoteViews layout with one of two figures: a charge-time
 * estimate while charging or full, or a discharge estimate adjusted by the radios and modes
 * reported by Battery_Left_Utils. The notification is posted and cancelled under one shared id,
 * and onDestroy cancels it and unregisters the receiver.
 */
package com.tools.padbattery;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.tools.padbattery.Helper.Battery_Left_Utils;
import com.tools.padbattery.Helper.Pref_DB;

import java.util.Locale;

public class NotificationService extends Service {

    /**
     * Every post and cancel uses this id, so a notification posted under it is replaced or removed
     * rather than duplicated.
     */
    private static int notificationIdOne = 1;
    private static IntentFilter intentFilter;
    /**
     * Assigned only inside displayNotificationOne, so it stays null until a notification has been
     * built at least once.
     */
    public NotificationManager myNotificationManager;
    private static double chargeTimePerPercent;
    private static int percentToCharge;
    Context context;
    private static double batteryEstimate;
    /**
     * Static and only reassigned when the hour string splits into two pieces, so a one-piece
     * result leaves the value from an earlier call in place.
     */
    private static int totalMinutes;
    private static int timeDivisor;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs when started.
        return null;
    }

    private final BroadcastReceiver batteryChangedReceiver = new BroadcastReceiver() {

        // Remembered across broadcasts by this single receiver instance and starts false, so it is
        // what lets a later broadcast tell a fresh start of charging from one already under way.
        private boolean bCharging;

        @Override
        public void onReceive(Context context, Intent intent) {

            // -1 when the extra is absent, which getLevelIcon maps to its fallback icon.
            int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            boolean wasCharging = bCharging;
            // Counts a full battery as charging, so the notification keeps showing the charge
            // branch while plugged in at 100%.
            bCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;
            Pref_DB db = new Pref_DB(context);
            // Unlike bCharging, a full battery does not count here. Because wasCharging follows
            // bCharging, going from full back to charging does not fire the reminder.
            Boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING;
            Boolean settingOn = db.getBoolean("setting_switch");
            // With the switch off, each broadcast cancels the notification again, so turning the
            // switch off takes effect on the next battery change.
            if (settingOn) {
                displayNotificationOne(context, batteryLevel, bCharging);
            } else {
                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notificationIdOne);
            }

            // The reminder comes once as charging starts: not again on each later broadcast, nor for
            // the state that registering the receiver hands over.
            if (charging && !wasCharging && !isInitialStickyBroadcast()) {
                Boolean reminder = db.getBoolean("setting_switch1");
                if (reminder) {
                    // The reminder opens MainActivity; from a service it needs a new task.
                    Intent serviceIntent = new Intent(context, MainActivity.class);
                    startActivity(serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state at once and
        // the notification appears without waiting for the level to move.
        intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryChangedReceiver, intentFilter);
        context = this;
        // Returns the default restart mode of Service.
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public void onDestroy() {

        // myNotificationManager is still null if no notification was ever built, for example with
        // the switch off the whole time, so the cancel is wrapped.
        try {
            myNotificationManager.cancel(notificationIdOne);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run on every destroy, or the receiver outlives the service.
        unregisterReceiver(batteryChangedReceiver);
        super.onDestroy();
    }

    // builds and shows the ongoing battery status notification
    public void displayNotificationOne(Context context, int level, boolean checkcharge) {

        // Any exception in here ends the method before notify, so the previously posted
        // notification stays as it was.
        try {

            int icon = getLevelIcon(level);
            long when = System.currentTimeMillis();
            // The small icon tracks the level through getLevelIcon, and the ticker text is empty.
            Notification notification = new Notification(icon, "", when);

            myNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notification_lay);
            // checkcharge is the receiver's bCharging, so this branch covers both charging and
            // full.
            if (checkcharge) {

                remoteView.setTextViewText(R.id.timeremaing, context.getString(R.string.chargetime));
                // Worked case for level 40: 60 percent to go × 1.5 = 90. "%.0f" gives "90", so it
                // shows 1 hour and 30 minutes. At level 99, 1.5 formats as "2" because Formatter
                // rounds half up.
                if (level <= 99) {
                    chargeTimePerPercent = 1.5;
                    percentToCharge = 100 - level;
                    double remainTimeValue = percentToCharge * chargeTimePerPercent;
                    String remainTimeText = String.format(Locale.US, "%.0f", remainTimeValue);
                    int remainingTime = Integer.parseInt(remainTimeText);
                    // At level 60: 40 × 1.5 = 60, giving 1 hour and 0 left minutes, so the minute
                    // views are hidden below.
                    if (remainingTime >= 60) {
                        int hours = remainingTime / 60;
                        remoteView.setTextViewText(R.id.tvremaininghour4, "" + hours);
                        int leftMinutes = remainingTime % 60;
                        if (leftMinutes > 0) {
                            remoteView.setTextViewText(R.id.remainMinuts4, "" + leftMinutes);
                        } else {
                            remoteView.setViewVisibility(R.id.remainMinuts4, View.INVISIBLE);
                            remoteView.setViewVisibility(R.id.remainMinuts3, View.INVISIBLE);
                        }
                    } else {

                        // Under an hour only the minute text shows. For example, level 80 gives 20
                        // × 1.5 = 30.
                        remoteView.setTextViewText(R.id.remainMinuts4, remainTimeText);
                        remoteView.setViewVisibility(R.id.tvremaininghour4, View.INVISIBLE);
                        remoteView.setViewVisibility(R.id.tvremaininghour3, View.INVISIBLE);
                    }
                } else {
                    // Reached at level 100 or above. The full-battery text takes the hour slot,
                    // and the other time views are hidden.
                    remoteView.setTextViewText(R.id.tvremaininghour4, context.getString(R.string.batteryfull));
                    remoteView.setViewVisibility(R.id.remainMinuts4, View.INVISIBLE);
                    remoteView.setViewVisibility(R.id.remainMinuts3, View.INVISIBLE);
                    remoteView.setViewVisibility(R.id.tvremaininghour3, View.INVISIBLE);
                    remoteView.setViewVisibility(R.id.timeremaing, View.INVISIBLE);
                }

            } else {

                remoteView.setTextViewText(R.id.timeremaing, context.getString(R.string.TimeRemaining));

                // Turns the estimate from minutes into hours in the division below.
                timeDivisor = 60;

                // rough estimate in minutes, adjusted for the features currently switched on
                batteryEstimate = level * 14;
                if (level <= 15 && level > 10) {
                    batteryEstimate = level * 7;
                } else if (level <= 20 && level > 15) {
                    batteryEstimate = level * 6.6;
                } else if (level <= 10 && level > 5) {
                    batteryEstimate = level * 3.8;
                } else if (level <= 5) {
                    batteryEstimate = level * 3;
                }
                // Each feature block below shifts the estimate by an amount picked from four
                // bands: 5 or less, 6–10, 11–20 and above 20. These bands differ from the base
                // ones at 15/16. Example at level 50 with auto brightness and Wi-Fi on: 700 + 90 −
                // 50 = 740.
                if (Battery_Left_Utils.AutoBrightnessCheck(context) == 1) {
                    if (level <= 10 && level > 5) {
                        batteryEstimate = batteryEstimate + 2.5;
                    } else if (level <= 5) {
                        batteryEstimate = batteryEstimate + 10.0;
                    } else if (level <= 20 && level > 10) {
                        batteryEstimate = batteryEstimate + 50.0;
                    } else {
                        batteryEstimate = batteryEstimate + 90.0;
                    }
                }
                if (Battery_Left_Utils.WifiStatus(context)) {
                    if (level <= 10 && level > 5) {
                        batteryEstimate = batteryEstimate - 3.5;
                    } else if (level <= 5) {
                        batteryEstimate = batteryEstimate - 0.5;
                    } else if (level <= 20 && level > 10) {
                        batteryEstimate = batteryEstimate - 4.0;
                    } else {
                        batteryEstimate = batteryEstimate - 50.0;
                    }
                }
                if (Battery_Left_Utils.BluetoothStatus().isEnabled()) {
                    if (level <= 10 && level > 5) {
                        batteryEstimate = batteryEstimate - 2.5;
                    } else if (level <= 5) {
                        batteryEstimate = batteryEstimate - 0.5;
                    } else if (level <= 20 && level > 10) {
                        batteryEstimate = batteryEstimate - 10.0;
                    } else {
                        batteryEstimate = batteryEstimate - 30.0;
                    }
                }
                if (Battery_Left_Utils.GPSStatus(context).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (level <= 10 && level > 5) {
                        batteryEstimate = batteryEstimate - 3.5;
                    } else if (level <= 5) {
                        batteryEstimate = batteryEstimate - 0.5;
                    } else if (level <= 20 && level > 10) {
                        batteryEstimate = batteryEstimate - 22.0;
                    } else {
                        batteryEstimate = batteryEstimate - 107.0;
                    }
                }
                // Unlike the other blocks, mobile data makes no change at 5 or below.
                if (Battery_Left_Utils.isMobileDataEnable(context)) {
                    if (level <= 10 && level > 5) {
                        batteryEstimate = batteryEstimate - 2.5;
                    } else if (level > 5) {
                        if (level <= 20 && level > 10) {
                            batteryEstimate = batteryEstimate - 32.0;
                        } else {
                            batteryEstimate = batteryEstimate - 90.0;
                        }
                    }
                }
                // Above 20 this is the one block besides auto brightness that raises the estimate,
                // by 150. At lower levels it subtracts.
                if (Battery_Left_Utils.AirPlaneModeStatus(context)) {
                    if (level <= 10 && level > 5) {
                        batteryEstimate = batteryEstimate - 2.5;
                    } else if (level <= 5) {
                        batteryEstimate = batteryEstimate - 0.5;
                    } else if (level <= 20 && level > 10) {
                        batteryEstimate = batteryEstimate - 4.0;
                    } else {
                        batteryEstimate = batteryEstimate + 150.0;
                    }
                }
                if (Battery_Left_Utils.SoundModeStatus(context).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    if (level <= 10 && level > 5) {
                        batteryEstimate = batteryEstimate - 2.0;
                    } else if (level <= 5) {
                        batteryEstimate = batteryEstimate - 0.5;
                    } else if (level <= 20 && level > 10) {
                        batteryEstimate = batteryEstimate - 12.0;
                    } else {
                        batteryEstimate = batteryEstimate - 37.0;
                    }
                }

                // These two drains apply from 20 upward, so level 20 takes them while the counter
                // rule below starts at 19.
                if (level >= 20) {

                    batteryEstimate = batteryEstimate - Battery_Left_Utils.timedrain;
                    batteryEstimate = batteryEstimate - Battery_Left_Utils.heavyapp;
                }

                // Covers 10–19. For example, a counter of 3 takes 6 minutes off.
                if (level < 20 && level >= 10) {
                    int counterDrain = Battery_Left_Utils.counter * 2;
                    batteryEstimate = batteryEstimate - counterDrain;
                }

                // Continuing the level-50 example: 740 / 60 = 12.333…, formatted as "12.33", which
                // becomes 12 hours and round(33 × 0.6) = 20 minutes.
                double timeLeft = batteryEstimate / timeDivisor;
                // The split pieces are the whole and decimal digits of the hours value. The second
                // piece is hundredths of an hour, turned into minutes, so "11.67" shows as 11 hours
                // 40 minutes.
                String[] time = Battery_Left_Utils.size(String.format(Locale.US, "%.2f", timeLeft));
                // If the split throws before hour is set, hour stays null. Integer.parseInt(null)
                // then throws NumberFormatException, the outer catch takes it, and no update is
                // posted.
                String hour = null;
                String minutes = null;
                try {
                    if (time.length > 1) {
                        hour = time[0];
                        // Math.round on a double returns a long, so the cast brings it back to int
                        // before formatting with two digits.
                        totalMinutes = (int) Math.round(Integer.parseInt(time[1]) * 0.6);
                        minutes = String.format(Locale.US, "%02d", totalMinutes);
                    } else {
                        hour = time[0];
                        minutes = "00";
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int h = Integer.parseInt(hour);
                // The hour views are set visible only for at least one hour. At 0 hours they keep
                // whatever visibility the layout defines.
                if (h > 0) {
                    remoteView.setViewVisibility(R.id.tvremaininghour4, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.tvremaininghour3, View.VISIBLE);
                }
                remoteView.setTextViewText(R.id.tvremaininghour4, "" + hour);
                // Reads the static totalMinutes, which may still hold an earlier call's value when
                // the split gave one piece.
                if (totalMinutes != 0) {
                    remoteView.setViewVisibility(R.id.timeremaing, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.remainMinuts4, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.remainMinuts3, View.VISIBLE);
                }
                remoteView.setTextViewText(R.id.remainMinuts4, "" + minutes);
            }
            // FLAG_NO_CLEAR keeps the notification from being removed by clear-all, so it only
            // goes through cancel.
            notification.flags |= Notification.FLAG_NO_CLEAR;
            remoteView.setTextViewText(R.id.batterylvl, "" + level + "%");
            notification.contentView = remoteView;
            Intent intent = new Intent(context, MainActivity.class);
            // FLAG_CANCEL_CURRENT discards the previous PendingIntent on each rebuild and issues a
            // new one that opens MainActivity.
            PendingIntent penInt = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            notification.contentIntent = penInt;
            // Reusing notificationIdOne replaces the earlier notification in place instead of
            // stacking a new one.
            myNotificationManager.notify(notificationIdOne, notification);
        } catch (Exception e) {
            // Failures here are silent, with no log.
            return;
        }
    }

    // maps a battery level to its status bar icon
    public int getLevelIcon(int level) {
        // Levels 0 and 1 share the first icon. Any level outside 0–100, including the -1 from a
        // missing extra, falls through to it as well.
        switch (level) {
            case 0:
                return R.drawable.notification1;
            case 1:
                return R.drawable.notification1;
            case 2:
                return R.drawable.notification2;
            case 3:
                return R.drawable.notification3;
            case 4:
                return R.drawable.notification4;
            case 5:
                return R.drawable.notification5;
            case 6:
                return R.drawable.notification6;
            case 7:
                return R.drawable.notification7;
            case 8:
                return R.drawable.notification8;
            case 9:
                return R.drawable.notification9;
            case 10:
                return R.drawable.notification10;
            case 11:
                return R.drawable.notification11;
            case 12:
                return R.drawable.notification12;
            case 13:
                return R.drawable.notification13;
            case 14:
                return R.drawable.notification14;
            case 15:
                return R.drawable.notification15;
            case 16:
                return R.drawable.notification16;
            case 17:
                return R.drawable.notification17;
            case 18:
                return R.drawable.notification18;
            case 19:
                return R.drawable.notification19;
            case 20:
                return R.drawable.notification20;
            case 21:
                return R.drawable.notification21;
            case 22:
                return R.drawable.notification22;
            case 23:
                return R.drawable.notification23;
            case 24:
                return R.drawable.notification24;
            case 25:
                return R.drawable.notification25;
            case 26:
                return R.drawable.notification26;
            case 27:
                return R.drawable.notification27;
            case 28:
                return R.drawable.notification28;
            case 29:
                return R.drawable.notification29;
            case 30:
                return R.drawable.notification30;
            case 31:
                return R.drawable.notification31;
            case 32:
                return R.drawable.notification32;
            case 33:
                return R.drawable.notification33;
            case 34:
                return R.drawable.notification34;
            case 35:
                return R.drawable.notification35;
            case 36:
                return R.drawable.notification36;
            case 37:
                return R.drawable.notification37;
            case 38:
                return R.drawable.notification38;
            case 39:
                return R.drawable.notification39;
            case 40:
                return R.drawable.notification40;
            case 41:
                return R.drawable.notification41;
            case 42:
                return R.drawable.notification42;
            case 43:
                return R.drawable.notification43;
            case 44:
                return R.drawable.notification44;
            case 45:
                return R.drawable.notification45;
            case 46:
                return R.drawable.notification46;
            case 47:
                return R.drawable.notification47;
            case 48:
                return R.drawable.notification48;
            case 49:
                return R.drawable.notification49;
            case 50:
                return R.drawable.notification50;
            case 51:
                return R.drawable.notification51;
            case 52:
                return R.drawable.notification52;
            case 53:
                return R.drawable.notification53;
            case 54:
                return R.drawable.notification54;
            case 55:
                return R.drawable.notification55;
            case 56:
                return R.drawable.notification56;
            case 57:
                return R.drawable.notification57;
            case 58:
                return R.drawable.notification58;
            case 59:
                return R.drawable.notification59;
            case 60:
                return R.drawable.notification60;
            case 61:
                return R.drawable.notification61;
            case 62:
                return R.drawable.notification62;
            case 63:
                return R.drawable.notification63;
            case 64:
                return R.drawable.notification64;
            case 65:
                return R.drawable.notification65;
            case 66:
                return R.drawable.notification66;
            case 67:
                return R.drawable.notification67;
            case 68:
                return R.drawable.notification68;
            case 69:
                return R.drawable.notification69;
            case 70:
                return R.drawable.notification70;
            case 71:
                return R.drawable.notification71;
            case 72:
                return R.drawable.notification72;
            case 73:
                return R.drawable.notification73;
            case 74:
                return R.drawable.notification74;
            case 75:
                return R.drawable.notification75;
            case 76:
                return R.drawable.notification76;
            case 77:
                return R.drawable.notification77;
            case 78:
                return R.drawable.notification78;
            case 79:
                return R.drawable.notification79;
            case 80:
                return R.drawable.notification80;
            case 81:
                return R.drawable.notification81;
            case 82:
                return R.drawable.notification82;
            case 83:
                return R.drawable.notification83;
            case 84:
                return R.drawable.notification84;
            case 85:
                return R.drawable.notification85;
            case 86:
                return R.drawable.notification86;
            case 87:
                return R.drawable.notification87;
            case 88:
                return R.drawable.notification88;
            case 89:
                return R.drawable.notification89;
            case 90:
                return R.drawable.notification90;
            case 91:
                return R.drawable.notification91;
            case 92:
                return R.drawable.notification92;
            case 93:
                return R.drawable.notification93;
            case 94:
                return R.drawable.notification94;
            case 95:
                return R.drawable.notification95;
            case 96:
                return R.drawable.notification96;
            case 97:
                return R.drawable.notification97;
            case 98:
                return R.drawable.notification98;
            case 99:
                return R.drawable.notification99;
            case 100:
                return R.drawable.notification100;
        }
        return R.drawable.notification1;
    }
}
