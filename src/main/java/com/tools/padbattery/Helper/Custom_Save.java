/*
 * Static state shared across the app, plus the loaders that fill it. getProcess refreshes the
 * running-process lists on a background task. Back on the main thread it starts a Cpu_Throwing
 * worker, fills pmanager, loads the installed-app cache and builds grid cells from the app icons.
 * getInstalledApps sorts installed packages into the installed or system lists and into
 * Monitor_all_app_running, and getRunningApp fills installed_app1. Other classes read and write
 * these fields directly, so their contents depend on which loaders ran and in what order.
 */
package com.tools.padbattery.Helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.tools.padbattery.Cooler.Cpu_Throwing;
import com.tools.padbattery.Model.appinfo;
import com.tools.padbattery.Model.coolerModel;
import com.tools.padbattery.Model.maingridModel;
import com.tools.padbattery.Model.monitorModel;
import com.tools.padbattery.Model.smartModel;
import com.tools.padbattery.ProcessManager.ProcessManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Custom_Save {
    public static String chargeplugged = "",chargepercentage="";
    public static int chargelev=-1;
    public static String battery_left = "";
    public static String noti_bat_left_title = "", noti_bat_left_time = "", cooler_temp = "";
    public static ArrayList<String> noti_app_list=new ArrayList<String>();
    public static int cooler_counter = 0;
    public static Boolean monitor_chktxt = false, mode_edit_clicked = false;
    /**
     * Filled by getProcess with ProcessManager entries other than this app's own pid; Cpu_Throwing
     * and getAppIcons read it above Jelly Bean.
     */
    public static List<ProcessManager.Process> pmanager;

    public static ArrayList<smartModel> smartCheckedData = new ArrayList<smartModel>();

    public static ArrayList<coolerModel> coolerCheckedData = new ArrayList<coolerModel>();
    public static ArrayList<Integer> check_cb = new ArrayList<Integer>();

    public static ArrayList<maingridModel> process_icon_arraylist;
    public static ArrayList<appinfo> installed_app = new ArrayList<appinfo>();
    public static ArrayList<appinfo> installed_app_running = new ArrayList<appinfo>();
    public static ArrayList<appinfo> installed_app1 = new ArrayList<>();
    public static ArrayList<appinfo> system_app = new ArrayList<appinfo>();
    public static ArrayList<appinfo> system_app_running = new ArrayList<appinfo>();
    public static HashMap<String, appinfo> installed_app_cache = new HashMap<String, appinfo>();
    public static ArrayList<smartModel> noti_app_filter = new ArrayList<smartModel>();
    /**
     * Written by the Cpu_Throwing worker thread; final fixes only the reference, and the list
     * itself is still appended to.
     */
    public static final ArrayList<coolerModel> Cooler_filter_app = new ArrayList<>();
    public static  ArrayList<monitorModel> Monitor_all_app_running=new ArrayList<>();
    /**
     * Replaced by get_process with ActivityManager records other than this app's own pid; it is
     * read at Jelly Bean and below.
     */
    public static  ArrayList<ActivityManager.RunningAppProcessInfo> runningprocess;

    public static ActivityManager manager;
    public static ArrayList<Drawable> appIcons;
    /**
     * The three lists are replaced before the task starts, so readers see empty lists until the
     * task fills them.
     */
    public static void getProcess(final Context context) {
        process_icon_arraylist = new ArrayList<maingridModel>();
        pmanager = new ArrayList<>();
        runningprocess = new ArrayList<>();
        new AsyncTask<Void, Integer, List<ProcessManager.Process>>() {
            long startTime;

            @Override
            protected List<ProcessManager.Process> doInBackground(Void... params) {
                startTime = System.currentTimeMillis();

                // Both version branches make the same calls: get_process fills runningprocess on
                // the background thread, and the ProcessManager list is returned for
                // onPostExecute.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ){
                    Custom_Save.get_process(context);
                    return ProcessManager.getRunningApps();
                }
                else{
                    Custom_Save.get_process(context);
                    return ProcessManager.getRunningApps();
                }
            }

            @Override
            protected void onPostExecute(List<ProcessManager.Process> processes) {
                Cpu_Throwing cpu=new Cpu_Throwing();
                // The CPU worker is started before pmanager is filled below; its outer loop keeps
                // rescanning while no process has been sampled, so it picks up entries added after
                // it starts.
                cpu.Cpu_Throws(context);
                for(ProcessManager.Process process :processes) {
                    // This app's own pid is dropped so it is neither sampled nor shown.
                    int pid = android.os.Process.myPid();
                    if (process.pid != pid)
                        pmanager.add(process);
                }
                Installed_Cached.installed_cached();
// Icons are loaded only after pmanager is filled, because getAppIcons walks that list.
Custom_Save.getAppIcons(context);
                for(Drawable icon :appIcons){
                    maingridModel cell = new maingridModel();
                    cell.setIconlink2(icon);
                    cell.setTitle("");
                    Log.e("appicon", String.valueOf(icon));
                    // Null placeholders from getAppIcons are dropped here, so grid positions no
                    // longer line up with pmanager indexes.
                    if(icon!=null) {
                        process_icon_arraylist.add(cell);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public static void getAppIcons(Context ctx){
        PackageManager pm = ctx.getPackageManager();
        appIcons = new ArrayList<Drawable>();
        // Uses the same Jelly Bean split as Cpu_Throwing to choose which process list to read.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN){
            for (int i=0; i<pmanager.size(); i++){
                try {
                    // Each icon is stored at the same index as its process; the log line fetches
                    // the icon a second time.
                    appIcons.add(pm.getApplicationIcon(pmanager.get(i).getPackageName()));
                    Log.e("appIcons: ", String.valueOf(pm.getApplicationIcon(pmanager.get(i).getPackageName())));
                } catch (PackageManager.NameNotFoundException e) {
                    appIcons.add(null); // if icon is not found, just add a null dummy
                }
            }
        }
        else{
            for (int i=0; i<runningprocess.size(); i++){
                try {
                    appIcons.add(pm.getApplicationIcon(runningprocess.get(i).processName));
                    Log.e("appIcons: ", String.valueOf(pm.getApplicationIcon(runningprocess.get(i).processName)));
                } catch (PackageManager.NameNotFoundException e) {
                    appIcons.add(null); // if icon is not found, just add a null dummy
                }
            }
        }
    }


    static public void get_process(Context ctx){
        manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        runningprocess = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        // Every running process except this app is kept, though the log line below still prints
        // each one, including this app.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            int myPid = android.os.Process.myPid();
            if(process.pid != myPid) {
                runningprocess.add(process);

            }

            Log.e("< kitkat process:",String.valueOf(process));
        }
    }

    /**
     * Appends one entry per installed application, with its label and the icon's resource id
     * rather than a Drawable; installed_app1 is never cleared here, so repeated calls add
     * duplicates.
     */
    public static void getRunningApp(Context c){
        PackageManager pm=c.getPackageManager();
        final List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo packageInfo : packages) {
            appinfo app=new appinfo();
            app.appname=pm.getApplicationLabel(packageInfo).toString();
            app.icon1=packageInfo.icon;
            installed_app1.add(app);
            Log.d("Installed app", "Installed package :" + packageInfo.packageName);
            Log.d("Source dir", "Source dir : " + packageInfo.sourceDir);
            Log.d("Launch Act", "Launch Activity :" + pm.getLaunchIntentForPackage(packageInfo.packageName));

        }

    }


    /**
     * Builds the list through getInstalledApps and calls prettyPrint on every entry before
     * returning it.
     */
    public static ArrayList<appinfo> getPackages(Context c,Boolean system_app) {

        ArrayList<appinfo> apps = getInstalledApps(c,system_app);

        int count = apps.size();

        for (int i = 0; i < count; i++) {
            apps.get(i).prettyPrint();
        }
        return apps;
    }

    /**
     * With getSysPackages false it keeps launchable packages without the system flag; with true it
     * keeps launchable packages that have it. Each match goes into the returned list, into
     * installed_app_running or system_app_running, and as a monitorModel into
     * Monitor_all_app_running. These static lists are appended to without clearing, so calling
     * both modes in turn puts user and system apps together in Monitor_all_app_running.
     */
    private static ArrayList<appinfo> getInstalledApps(Context c,boolean getSysPackages) {
        ArrayList<appinfo> res = new ArrayList<appinfo>();
        List<PackageInfo> packs = c.getPackageManager().getInstalledPackages(0);

        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);

            if (!getSysPackages) {
 // A package is kept only if it has a launch intent, which leaves out packages with no launcher
 // entry; one fixed package name is also left out.
 if (c.getPackageManager().getLaunchIntentForPackage(p.packageName) != null && !c.getPackageManager().getLaunchIntentForPackage(p.packageName).equals("") && !p.packageName.equals("com.example.powertool") ) {

                    // A clear FLAG_SYSTEM bit marks a user-installed app in this branch.
                    if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {


                        appinfo newInfo = new appinfo();
                    newInfo.appname = p.applicationInfo.loadLabel(c.getPackageManager()).toString();
                    newInfo.pname = p.packageName;
                    newInfo.versionName = p.versionName;
                    newInfo.versionCode = p.versionCode;
                    newInfo.icon = p.applicationInfo.loadIcon(c.getPackageManager());
                    res.add(newInfo);

                        // The monitor entry loads the label and icon a second time into a separate
                        // appinfo, which serves only to fill the monitorModel.
                        monitorModel mm=new monitorModel();
                        appinfo newInfo1=new appinfo();
                        newInfo1.appname= p.applicationInfo.loadLabel(c.getPackageManager()).toString();
                        mm.setTitle(newInfo1.appname);
                        newInfo1.pname=p.packageName;
                        mm.setPackagename(newInfo1.pname);
                        newInfo1.versionName=p.versionName;
                        // setSystem_app(false) tags entries from this branch so the monitor list
                        // can tell user apps from system apps.
                        mm.setSystem_app(false);
                        newInfo1.versionCode=p.versionCode;
                        newInfo1.icon=p.applicationInfo.loadIcon(c.getPackageManager());
                        mm.setIcon1(newInfo1.icon);

                    installed_app_running.add(newInfo);
                        Monitor_all_app_running.add(mm);

                }
          }

           }
            else{
                if (c.getPackageManager().getLaunchIntentForPackage(p.packageName) != null && !c.getPackageManager().getLaunchIntentForPackage(p.packageName).equals("") && !p.packageName.equals(android.os.Process.myPid()) ) {
                    // Only packages with FLAG_SYSTEM set are kept here, and they are tagged with
                    // setSystem_app(true) below.
                    if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {

					    appinfo newInfo = new appinfo();
                newInfo.appname = p.applicationInfo.loadLabel(c.getPackageManager()).toString();
                newInfo.pname = p.packageName;
                newInfo.versionName = p.versionName;
                newInfo.versionCode = p.versionCode;
                newInfo.icon = p.applicationInfo.loadIcon(c.getPackageManager());
                res.add(newInfo);

                    Log.e("system app","appname:"+newInfo.appname+","+"pname:"+newInfo.pname);
                    monitorModel mm=new monitorModel();
                    appinfo newInfo1=new appinfo();
                    newInfo1.appname= p.applicationInfo.loadLabel(c.getPackageManager()).toString();
                    mm.setTitle(newInfo1.appname);
                    newInfo1.pname=p.packageName;
                    mm.setPackagename(newInfo1.pname);
                    newInfo1.versionName=p.versionName;
                    mm.setSystem_app(true);
                    newInfo1.versionCode=p.versionCode;
                    newInfo1.icon=p.applicationInfo.loadIcon(c.getPackageManager());
                    mm.setIcon1(newInfo1.icon);


                    // System apps go to system_app_running instead of installed_app_running, while
                    // both branches share Monitor_all_app_running.
                    system_app_running.add(newInfo);
                    Monitor_all_app_running.add(mm);
                    }
	}
				}

        }
        return res;
    }



}
