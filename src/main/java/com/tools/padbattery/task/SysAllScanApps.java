/*
 * Scans every installed app for its cache size and reports the results through an IScanCallback.
 * doInBackground records each app's label and asks for its size stats by reflection, passing one
 * shared observer to every request. The observer counts each answer and turns successful ones into
 * JunkInfo entries, adding each size to a running total. Once the count equals the number of
 * packages, it sends onFinish a single parent entry whose children are all entries in reverse of
 * their natural sort order. Completion is detected by counting answers, not by the loop ending.
 */
package com.tools.padbattery.task;

import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.AsyncTask;
import android.os.Build;
import android.os.RemoteException;

import com.tools.padbattery.Model.JunkInfo;
import com.tools.padbattery.R;
import com.tools.padbattery.Util.ContextUtil;
import com.tools.padbattery.callback.IScanCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SysAllScanApps extends AsyncTask<Void, Void, Void> {

    // call back
    private IScanCallback mCallback;
    // 每当完成一个包的信息获得，则++
    private int mScanCount;
    // 包总数
    private int mTotalCount;
    // 总大小
    private long mTotalSize = 0;
    // 扫描结果集
    private ArrayList<JunkInfo> mSysAll;
    // key=包名，value=应用名称
    private HashMap<String, String> mAppNames;


    public SysAllScanApps(IScanCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        // onBegin is called here on the background thread rather than in onPreExecute.
        mCallback.onBegin();
        // ContextUtil.sApplicationContext must be set before the task runs.
        PackageManager packageManager = ContextUtil.sApplicationContext.getPackageManager();
        // 获取系统全部应用
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        mScanCount = 0;
        mTotalCount = packages.size();
        mSysAll = new ArrayList<>();
        mAppNames = new HashMap<>();
        // 逐个包获取信息
        IPackageStatsObserver.Stub obs = new PackageStatsObserver();
        // With no installed packages this loop never runs and onFinish is not reached.
        for (int index = 0; index < mTotalCount; ++index) {
            final ApplicationInfo packageInfo = packages.get(index);
            // Labels are stored before the size request, so the observer can look names up by
            // package name.
            mAppNames.put(packageInfo.packageName, packageManager.getApplicationLabel(packageInfo).toString());
            getPackageInfo(packageInfo.packageName, obs);

        }
        return null;
    }

    /**
     * Never throws. A size request either reaches the observer through getPackageSizeInfo or is
     * reported to it as failed.
     */
    public void getPackageInfo(String packageName, IPackageStatsObserver.Stub obs) {
        try {
            PackageManager pm = ContextUtil.sApplicationContext.getPackageManager();
            // getPackageSizeInfo is looked up by reflection on the runtime PackageManager class.
            // Lookup or invoke errors are printed and reported as a failed package.
            Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo",
                    String.class, IPackageStatsObserver.class);
            getPackageSizeInfo.invoke(pm, packageName, obs);
            return;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // A package whose size can't be asked for still counts as scanned, so the scan finishes.
        try {
            obs.onGetStatsCompleted(null, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // AIDL包状态监听
    public class PackageStatsObserver extends IPackageStatsObserver.Stub {
        /**
         * Synchronized on the single observer so concurrent answers don't interleave updates to
         * mScanCount, mTotalSize and mSysAll. The callbacks are called directly, so they run on
         * the delivering thread, not the main thread.
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)//运行API等级
        @Override
        public synchronized void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {

            PackageManager pckManager = ContextUtil.sApplicationContext.getPackageManager();
            // Counted before the success check, so failed answers still move the scan toward
            // completion. With three packages where one fails, the third answer of any kind
            // finishes the scan.
            mScanCount++;
            if (pStats != null && succeeded) {
                JunkInfo junk = new JunkInfo();
                junk.mPackageName = pStats.packageName;
                junk.name = mAppNames.get(junk.mPackageName);
                // Only the cache size counts as the junk size; mTotalSize sums it over successful
                // packages.
                junk.mSize = pStats.cacheSize;
                mTotalSize += junk.mSize;
                try {
                    junk.icon = pckManager.getApplicationIcon(pStats.packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    // Falls back to the launcher icon when the package can't be resolved.
                    junk.icon = ContextUtil.sApplicationContext.getDrawable(R.mipmap.ic_launcher);
                }
                mSysAll.add(junk);
                mCallback.onProgress(junk);
            }
            // 完成
            if (mScanCount == mTotalCount) {
                // This parent "all" entry carries the summed size and is the only item in the
                // result list.
                JunkInfo all = new JunkInfo();
                all.name = ContextUtil.getString(R.string.all);
                all.mSize = mTotalSize;
                // Sorting by JunkInfo's natural order and then reversing puts the children in the
                // opposite order.
                Collections.sort(mSysAll);
                Collections.reverse(mSysAll);
                all.mChildren = mSysAll;
                all.mIsVisible = true;
                all.mIsChild = false;
                ArrayList<JunkInfo> results = new ArrayList<>();
                results.add(all);
                mCallback.onFinish(results);
            }
        }
    }

}
