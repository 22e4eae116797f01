/*
 * Gathers running-process, memory and package data into shared static lists and acts on them:
 * naming apps, measuring RAM and per-app memory, and killing background processes. The static
 * fields are the shared state. getProcess or kitkat_runningprocess fills pmanager or
 * runningprocess and then calls getAppName, whose applicationName list is index-aligned with the
 * list it read. boostmobile walks those same lists, so one of them must be filled first.
 * getProcessSize needs packagess and runningprocess to be set. The remaining helpers stand alone:
 * size formatting, permission lookup, opening an app's settings screen and reading the stored
 * whitelist.
 */
package com.tools.padbattery.Util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.util.Log;

import com.tools.padbattery.ProcessManager.ProcessManager;
import com.tools.padbattery.R;
import com.tools.padbattery.task.TinyDB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utils_boost {
	public static ActivityManager  manager;
	/**
	 * Processes from ProcessManager.getRunningApps, set by getProcess. getAppName reads them when
	 * versionkitKAT is false, and boostmobile reads them above Jelly Bean.
	 */
	public static List<ProcessManager.Process> pmanager;
	public static ArrayList<ActivityManager.RunningAppProcessInfo> runningprocess;
	public static ArrayList<String> applicationName;
	public static String size;
	/**
	 * Chooses getAppName's source list: true reads runningprocess, false reads pmanager.
	 */
	public static boolean versionkitKAT;
	public static long freemem=0;
	/**
	 * Per-package memory in MB as strings, one entry for each element of packagess, built by
	 * getProcessSize.
	 */
	public static ArrayList<String> appMemoryUsage;
	public static ArrayList<String> whitelistapps;
	public static List<PackageInfo> packagess;

	/**Converts file size into human readable format.
	 * @param filesize only bytes.
	 * @return the formatted file size*/
	public static String formatShortFileSize(Context context, long filesize) {
		String ret;
		if (context == null) {
			ret = "";
		} else {
			// Each time the value passes 900 it is divided by 1024 and the unit steps up. So
			// 1,500,000 bytes goes to 1464.8 KB, then 1.43 MB, and stops there. Values from 901 to
			// 1023 show below 1, so 950 bytes appears as 0.93 KB.
			float size = filesize;
			int resId = R.string.byte_short;
			if (size > 900) {
				resId = R.string.kilo_byte_short;
				size = size / 1024;
			}
			if (size > 900) {
				resId = R.string.mega_byte_short;
				size = size / 1024;
			}
			if (size > 900) {
				resId = R.string.giga_byte_short;
				size = size / 1024;
			}
			if (size > 900) {
				resId = R.string.tera_byte_short;
				size = size / 1024;
			}
			if (size > 900) {
				resId = R.string.peta_byte_short;
				size = size / 1024;
			}
			String text;
			// Fewer digits as the number grows: two decimals below 10, one below 100, none above
			// that. String.format uses the default locale's decimal mark.
			if (size < 1) {
				text = String.format("%.2f", size);
			} else if (size < 10) {
				text = String.format("%.2f", size);
			} else if (size < 100) {
				text = String.format("%.1f", size);
			} else {
				text = String.format("%.0f", size);
			}

			// clean_file_size_suffix joins the number text and the unit string.
			ret = context.getResources().getString(R.string.clean_file_size_suffix,
					text, context.getString(resId));
		}

		return ret;
	}

	public static boolean getVersion() {
		// True on Jelly Bean and earlier; boostmobile uses this to pick runningprocess over
		// pmanager.
		return Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN;
	}

	/**
	 * Builds applicationName with one label per entry of the chosen process list, at the same
	 * index. It uses "(unknown)" when the package can't be resolved.
	 */
	public static void getAppName(Context ctx) {
		applicationName = new ArrayList<>();
		ApplicationInfo ai;
		PackageManager pm = ctx.getPackageManager();
		if (applicationName.size() > 0) {
			applicationName.clear();
		}
		int length = versionkitKAT? runningprocess.size()
				: pmanager.size();
		for (int i = 0; i < length; i++) {
			ai = null;
			try {
				if (!versionkitKAT) {
					// Process names such as "pkg:remote" are cut at the colon, so the lookup uses
					// the package name "pkg".
					ai = pm.getApplicationInfo(pmanager.get(i).getPackageName().split(":")[0], 0);
				} else {
					ai = pm.getApplicationInfo(runningprocess.get(i).processName.split(":")[0], 0);
				}

			} catch (final PackageManager.NameNotFoundException e) {
			}
			final String appname = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
			applicationName.add(appname);
		}
		Log.e("TAG", Integer.toString(length) + "  " + Integer.toString(applicationName.size()));


	}

	/**
	 * Snapshots ActivityManager's running app processes into runningprocess, then rebuilds
	 * applicationName from that list.
	 */
	public static void kitkat_runningprocess(Context ctx) {
		manager = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		runningprocess = new ArrayList<>();
		for (ActivityManager.RunningAppProcessInfo pid : manager.getRunningAppProcesses()) {
			runningprocess.add(pid);
		}
		getAppName(ctx);

	}

	/**
	 * Fetches running apps on a background thread. onPostExecute runs on the main thread, stores
	 * pmanager first and only then builds names, so the names come from the fresh result.
	 */
	public static void getProcess(final Context context) {
		AsyncTask<Void, Void, List<ProcessManager.Process>> task = new AsyncTask<Void, Void, List<ProcessManager.Process>>() {
			@Override
			protected List<ProcessManager.Process> doInBackground(Void... params) {
				return ProcessManager.getRunningApps();
			}

			@Override
			protected void onPostExecute(List<ProcessManager.Process> result) {
				pmanager = result;
				getAppName(context);
			}
		};
		task.execute();
	}


	/**
	 * Used share of RAM, truncated to an int: 1 GB free of 4 GB gives 100 - 25 = 75.
	 */
	public static int ramUsagePercentage(Context ctx) {
		double free = Utils_boost.free_RAM(ctx);
		double total = Utils_boost.RAM_Capacity(ctx);
		return (int) (100 - ((free / total) * 100));
	}

	public static List<String> getAppPermissionsList(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		// Get permissions
		String[] permissions = null;
		try {
			PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
			permissions = info.requestedPermissions;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Null when the package isn't found or requests no permissions; otherwise a fixed-size
		// list backed by the array.
		return permissions == null ? null : Arrays.asList(permissions);


	}

	/**
	 * Also stores the ActivityManager in manager and the result in freemem as side effects.
	 */
	public static long free_RAM(Context context) {
		manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		manager.getMemoryInfo(mi);
		// availMem is the system's available memory in bytes, not only this app's.
		freemem = mi.availMem;
		return freemem;

	}

	public static long RAM_Capacity(Context context) {
		ActivityManager amanager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		amanager.getMemoryInfo(mi);

		return mi.totalMem;

	}

	public static void getProcessSize(Context context) {

		appMemoryUsage = new ArrayList<String>();
		int[] pids=new int[1];
		manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// packagess and runningprocess must be set first. Each value is total PSS converted from kB to MB and rounded
		// to two decimals, so 153600 kB becomes 150.0.
		for(int i=0;i<packagess.size();i++)
		{
			// The pid of the package's process in runningprocess, or 0 when it is not running.
			pids[0] = 0;
			for (ActivityManager.RunningAppProcessInfo process : runningprocess) {
				if (process.processName.equals(packagess.get(i).packageName)) pids[0] = process.pid;
			}
			// Asked with exactly one pid, so each package adds one value and appMemoryUsage stays
			// aligned with packagess.
			Debug.MemoryInfo[] memoryInfoArray = manager.getProcessMemoryInfo(pids);
			for(Debug.MemoryInfo pidMemoryInfo : memoryInfoArray) {
				appMemoryUsage.add(Double.toString(Math.round((pidMemoryInfo.getTotalPss()/1024.0) * 100.0) / 100.0));
			}
		}
	}

	public static void openSettings(Context ctx,String packagename){

		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The package: scheme tells the settings screen which app's details to show.
		Uri uri = Uri.parse("package:" + packagename);
		intent.setData(uri);
		ctx.startActivity(intent);
	}

	public static void getwhitelistApps(Context ctx){

		TinyDB tnydb=new TinyDB(ctx);
		// Uses the same "whitelist" key that boostmobile reads.
		whitelistapps=tnydb.getListString("whitelist");
	}


	/**
	 * Kills background processes by base package name. Which list it walks depends on getVersion,
	 * so pmanager or runningprocess must already be filled.
	 */
	public static void boostmobile(final Context context){

		manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		TinyDB tnydb = new TinyDB(context);
		ArrayList<String> whitelist = tnydb.getListString("whitelist");

		if(!getVersion()) {
			for (int i = 0; i < pmanager.size(); i++) {
				String packagename = pmanager.get(i).getPackageName().split(":")[0];
				// Whitelisted packages are skipped here.
				if(!whitelist.contains(packagename)) {
					manager.killBackgroundProcesses(packagename);
				}
			}
		}
		else{
			for (int i = 0; i < runningprocess.size(); i++) {
				manager.killBackgroundProcesses(runningprocess.get(i).processName.split(":")[0]);

			}
		}
	}

}
