/*
 * Robolectric tests of the app's process and memory jobs: listing running apps, the boost and
 * optimize screens, auto-close on screen off, flagging a CPU-heavy process, the app scan order,
 * pid lookup and the boost helpers. Before each test, device() fixes the shadow ActivityManager at
 * 1 GB free of 4 GB, so RAM usage reads as 75% unless a test changes it. Kills are observed
 * through the shadow's getBackgroundPackage, which records the package last passed to
 * killBackgroundProcesses. Work on other threads is awaited with play() or with polling loops on
 * real time. Results travel through static lists such as Custom_Save and
 * SplashScreen.ramOptimizeArrayList, so tests that fill them clear them when they finish.
 */
package com.tools.padbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tools.padbattery.Cooler.Cpu_Throwing;
import com.tools.padbattery.Helper.Custom_Save;
import com.tools.padbattery.Helper.Installed_Cached;
import com.tools.padbattery.Helper.Pref_DB;
import com.tools.padbattery.Model.appinfo;
import com.tools.padbattery.Optimize.Optimize_Main;
import com.tools.padbattery.ProcessManager.ProcessManager;
import com.tools.padbattery.Util.Utils_boost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProcessJobsTest {
    /**
     * Binary gigabyte (2^30 bytes), so the sizes asserted in formatShortFileSize come out as whole
     * units, e.g. 2 * GB gives "2.00 GB".
     */
    private static final long GB = 1L << 30;
    private final Context context = AppRunner.context();
    private final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    @Before
    public void device() throws Exception {
        AppRunner.appProcess();
        // 1 GB free of 4 GB means 3 GB used, or 75%, which the boost screen's percentage and
        // ramUsagePercentage are both expected to show.
        memory(1 * GB);
    }

    /**
     * Replaces what the shadow reports as memory info. Total memory stays at 4 GB, so a later call
     * changes only the free amount, for example to mimic RAM released by a kill.
     */
    private void memory(long free) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4 * GB;
        info.availMem = free;
        shadowOf(activityManager).setMemoryInfo(info);
    }

    /**
     * Returns the pid that ProcessManager lists for com.example.running, or -1 when that package
     * is not among the running apps.
     */
    private static int runningPid() {
        for (ProcessManager.Process process : ProcessManager.getRunningApps()) {
            if (process.getPackageName().equals("com.example.running")) {
                return process.pid;
            }
        }
        return -1;
    }

    /** Runs the main looper's clock forward while background threads do their part. */
    private static void play(java.util.function.BooleanSupplier until) throws InterruptedException {
        // The 30 s real-time deadline bounds the wait, and the final assert fails the test if the
        // condition never held.
        long end = System.currentTimeMillis() + 30000;
        while (!until.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each step moves the paused main looper 100 ms ahead, running delayed posts such as
            // the screens' tickers, and the short sleep gives background threads time between
            // steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(until.getAsBoolean());
    }

    @Test
    public void runningAppsComeFromProcLeavingOutOwnProcess() {
        int pid = runningPid();
        assertTrue(pid > 0);
        // Once the shadow's own pid equals the found process's pid, that process counts as the app
        // itself and is left out of the list, so the lookup gives -1.
        ShadowProcess.setPid(pid);
        assertEquals(-1, runningPid());
    }

    @Test
    public void boostCountsUpKillsAndReportsFreedRam() throws Exception {
        for (int i = 0; i < 8; i++) {
            AppRunner.installApp("com.example.app" + i, "App " + i);
        }
        AppRunner.start();
        // Eight installed apps plus this app's own entry; appScanListsTheAppsWithStats shows the
        // app listed as "Pad Battery".
        assertEquals(9, SplashScreen.ramOptimizeArrayList.size());
        org.robolectric.android.controller.ActivityController<BoostActivity> screen = Robolectric.buildActivity(BoostActivity.class).setup();
        BoostActivity boost = screen.get();
        TextView percentage = (TextView) boost.findViewById(R.id.bateryPercentage);
        // "75" comes from the 1 GB free of 4 GB set in device().
        play(() -> percentage.getText().toString().equals("75"));

        boost.findViewById(R.id.boost_btn).performClick();
        // The click starts the kills on another thread, so the test waits until a kill is
        // recorded.
        play(() -> shadowOf(activityManager).getBackgroundPackage() != null);
        assertEquals("com.example.running", shadowOf(activityManager).getBackgroundPackage());
        // Raising free memory from 1 to 2 GB before the toast makes the reported freed RAM 2 GB -
        // 1 GB = 1 GB, shown as "1.00 GB".
        memory(2 * GB);
        play(() -> ShadowToast.getTextOfLatestToast() != null);
        // The kill count in the toast matches the number of entries in Utils_boost.pmanager.
        assertEquals("RAM FREE1.00 GB\nApps Killed:" + Utils_boost.pmanager.size(), ShadowToast.getTextOfLatestToast());
        play(() -> boost.findViewById(R.id.good).getVisibility() == View.VISIBLE);

        // leaving the screen ends its background ticker
        screen.pause().stop().destroy();
        // The pause gives any ticker thread time to end; afterwards no live thread may have a
        // frame from BoostActivity or its inner classes, whose names start with the same prefix.
        Thread.sleep(200);
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                assertFalse(frame.getClassName().startsWith(BoostActivity.class.getName()));
            }
        }
    }

    @Test
    public void optimizeKillsShowsIconsThenDone() throws Exception {
        AppRunner.installApp("com.example.running", "Running");
        AppRunner.start();
        // Startup fills the icon list on another thread; with one running app it holds one entry.
        play(() -> Custom_Save.process_icon_arraylist.size() == 1);
        Optimize_Main optimize = Robolectric.buildActivity(Optimize_Main.class).setup().get();
        // The kill is recorded as soon as setup() returns, without advancing the looper.
        assertEquals("com.example.running", shadowOf(activityManager).getBackgroundPackage());
        assertEquals(1, ((RecyclerView) optimize.findViewById(R.id.optimize_rv)).getAdapter().getItemCount());
        TextView status = (TextView) optimize.findViewById(R.id.optimize_txtv);
        // "Done" appears only after the looper has been advanced through the screen's delayed
        // steps.
        play(() -> status.getText().toString().equals("Done"));
        assertEquals(View.VISIBLE, optimize.findViewById(R.id.optimize_done).getVisibility());
    }

    @Test
    public void autoCloseKillsOnScreenOffUnlessWhitelisted() throws Exception {
        // The screen-off broadcasts below are sent only after this service has been created.
        Robolectric.buildService(Background_close_auto.class).create();
        new Pref_DB(context).putListString("whitelist", new ArrayList<>(Arrays.asList("com.example.running")));
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The sleep and then the idle let background and posted work run; a null background
        // package proves the whitelisted app was not killed.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activityManager).getBackgroundPackage());

        // With the whitelist now empty, the same broadcast is expected to kill the app.
        new Pref_DB(context).putListString("whitelist", new ArrayList<String>());
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        play(() -> shadowOf(activityManager).getBackgroundPackage() != null);
        assertEquals("com.example.running", shadowOf(activityManager).getBackgroundPackage());
    }

    @Test
    public void busyAppProcessIsListedAsHighCpu() throws Exception {
        AppRunner.installApp("com.example.busy", "Busy");
        // Starts a real process that spins forever under a separate uid, with exec -a giving it
        // the package's name, so the process scan finds it; this needs setpriv and bash on the
        // host.
        java.lang.Process busy = new ProcessBuilder("setpriv", "--reuid=10124", "--regid=10124", "--clear-groups",
                "bash", "-c", "exec -a com.example.busy bash -c 'while :; do :; done'").start();
        try {
            Thread.sleep(300);
            // Cpu_Throws works from Custom_Save.pmanager, so the list is rebuilt to hold only the
            // busy process.
            Custom_Save.pmanager = new ArrayList<>();
            for (ProcessManager.Process process : ProcessManager.getRunningApps()) {
                if (process.getPackageName().equals("com.example.busy")) {
                    Custom_Save.pmanager.add(process);
                }
            }
            assertEquals(1, Custom_Save.pmanager.size());
            // The result arrives on another thread, so the loop polls for up to 10 s.
            new Cpu_Throwing().Cpu_Throws(context);
            long end = System.currentTimeMillis() + 10000;
            while (Custom_Save.Cooler_filter_app.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            assertEquals("Busy", Custom_Save.Cooler_filter_app.get(0).getTitle());
            assertEquals("Cpu Usage:High", Custom_Save.Cooler_filter_app.get(0).getDes());
            // the one process is sampled once, not again on a second pass
            Thread.sleep(3500);
            assertEquals(1, Custom_Save.Cooler_filter_app.size());
        } finally {
            // Stops the spinning process and clears the shared list whether or not the asserts
            // passed, so later tests start without it.
            busy.destroy();
            Custom_Save.Cooler_filter_app.clear();
        }
    }

    /**
     * Registers the package again together with a PackageStats whose cacheSize is set, which the
     * shadow package manager then returns for that package's size query.
     */
    private void cacheSize(String packageName, long size) throws Exception {
        android.content.pm.PackageStats stats = new android.content.pm.PackageStats(packageName);
        stats.cacheSize = size;
        shadowOf(context.getPackageManager()).addPackage(context.getPackageManager().getPackageInfo(packageName, 0), stats);
    }

    @Test
    public void appScanListsTheAppsWithStats() throws Exception {
        AppRunner.installApp("com.example.one", "One");
        AppRunner.installApp("com.example.two", "Two");
        // One gets 5000 bytes and Two gets 100, so One sorts ahead of Two.
        cacheSize("com.example.one", 5000);
        cacheSize("com.example.two", 100);
        AppRunner.start();
        List<String> titles = new ArrayList<>();
        for (com.tools.padbattery.Model.maingridModel model : SplashScreen.ramOptimizeArrayList) {
            titles.add(model.getTitle());
        }
        // largest first
        assertEquals(Arrays.asList("One", "Two", "Pad Battery"), titles);
    }

    @Test
    public void cachedPidIsFoundByProcessName() {
        appinfo system = new appinfo();
        system.pname = "com.example.system";
        // The process list is searched by process name; system_app supplies the package names to
        // look up and runningprocess supplies the pids.
        Custom_Save.system_app = new ArrayList<>(Arrays.asList(system));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.example.system", 77, null);
        Custom_Save.runningprocess = new ArrayList<>(Arrays.asList(process));
        Installed_Cached.installed_cached();
        assertEquals(77, Installed_Cached.installed_cached_get_pid("com.example.system"));
        // A package with no matching running process gives -1.
        assertEquals(-1, Installed_Cached.installed_cached_get_pid("com.example.absent"));
    }

    @Test
    public void fileSizesUseTheirUnitAndDecimals() {
        // Sizes below 1 KB stay in whole bytes. 95 * 1024 is exactly 95 KB, shown with one
        // decimal. 1500000 / 1048576 ≈ 1.4305, shown as "1.43 MB" with two decimals. A null
        // context gives an empty string.
        assertEquals("500 B", Utils_boost.formatShortFileSize(context, 500));
        assertEquals("95.0 KB", Utils_boost.formatShortFileSize(context, 95 * 1024));
        assertEquals("1.43 MB", Utils_boost.formatShortFileSize(context, 1500000));
        assertEquals("2.00 GB", Utils_boost.formatShortFileSize(context, 2 * GB));
        assertEquals("", Utils_boost.formatShortFileSize(null, 5));
    }

    @Test
    public void boostHelpersReadTheDevice() {
        assertEquals(75, Utils_boost.ramUsagePercentage(context));
        AppRunner.installApp("com.example.perm", "Perm");
        // The installed test app declares only INTERNET; a package that is not installed gives
        // null rather than an empty list.
        assertEquals(Arrays.asList("android.permission.INTERNET"), Utils_boost.getAppPermissionsList(context, "com.example.perm"));
        assertNull(Utils_boost.getAppPermissionsList(context, "com.example.absent"));
        // openSettings starts the app details settings page, with a package: URI naming the app.
        Utils_boost.openSettings(context, "com.example.perm");
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.example.perm", settings.getDataString());
        // getVersion is false under the SDK level this runner uses.
        assertFalse(Utils_boost.getVersion());
    }
}
