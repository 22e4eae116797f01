package com.tools.padbattery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as the launcher does and gives it the device state the tests need. */
public class AppRunner {
    /**
     * Shared by every test in the JVM, so one process serves them all.
     */
    private static java.lang.Process appProcess;

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device's battery, as the sticky broadcast the system keeps. */
    public static void battery(int level, int scale, int plugged, int temperature) {
        // Sticky, so a later register for ACTION_BATTERY_CHANGED gets it at once; each call
        // replaces the last.
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, scale);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
        // Any plug value other than 0 reads as charging; a full status is never sent.
        intent.putExtra(BatteryManager.EXTRA_STATUS, plugged == 0
                ? BatteryManager.BATTERY_STATUS_DISCHARGING : BatteryManager.BATTERY_STATUS_CHARGING);
        context().sendStickyBroadcast(intent);
    }

    /** Installs an app with its size stats, as the app scan reads them. */
    public static void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        info.requestedPermissions = new String[]{"android.permission.INTERNET"};
        // The PackageStats is left as created, with every size zero.
        shadowOf(context().getPackageManager()).addPackage(info, new PackageStats(packageName));
        shadowOf(context().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.GREEN));
    }

    /** Installs an app that the launcher can open, as a user installs one. */
    public static void installLaunchableApp(String packageName, String label) throws Exception {
        installApp(packageName, label);
        // The launcher activity is named packageName + ".Main", e.g. com.example.a.Main.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /**
     * A real process under an app's user id, named like an app, so that the /proc readers find
     * one (this needs root, as the build machines have).
     */
    public static synchronized void appProcess() throws IOException {
        // Reused while alive; once sleep 600 ends, ten minutes on, the next call starts a new one.
        if (appProcess == null || !appProcess.isAlive()) {
            // Real and effective uid 10123 pass ProcessManager's 10000 floor, and exec -a makes
            // /proc/<pid>/cmdline read com.example.running.
            appProcess = new ProcessBuilder("setpriv", "--reuid=10123", "--regid=10123", "--clear-groups",
                    "bash", "-c", "exec -a com.example.running sleep 600").start();
            // Killed when the JVM exits, since sleep would outlive it.
            Runtime.getRuntime().addShutdownHook(new Thread(appProcess::destroy));
        }
    }

    /** Runs the main looper, letting background work finish, until the condition holds. */
    public static void idleUntil(java.util.function.BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after an idle pass, so even a timeout of 0 runs the looper
            // once.
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            // Gives background threads time to post their results.
            Thread.sleep(20);
        }
    }

    /** SplashScreen, as the launcher opens it, through to the activity it opens next. */
    public static MainActivity start() throws Exception {
        appProcess();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept in next[0].
        idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 20000);
        if (next[0] == null) {
            throw new AssertionError("SplashScreen opened nothing");
        }
        // Built from the intent SplashScreen sent, so its extras reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The texts of the shown text views, in screen order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // GONE and INVISIBLE views are skipped with all their children; empty texts are skipped
        // too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
