/*
 * Kills the background processes of a list of apps through ActivityManager, picking the source
 * list by API level and reducing each process name to its package name before the call.
 */
package com.tools.padbattery.Optimize;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.tools.padbattery.ProcessManager.ProcessManager;

import java.util.ArrayList;
import java.util.List;

public class Optimize_Kill {
    public static void optimizeKillProcess(Context context, ActivityManager manager, List<ProcessManager.Process> pmanager, ArrayList<ActivityManager.RunningAppProcessInfo> runningprocess, int killoptimizeCount) {
        ActivityManager aManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        // On API 19 the running-process list is used; on every other level the ProcessManager list
        // is used. The manager and killoptimizeCount arguments are ignored.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
            // pmanager must be non-null on this branch.
            for (int i = 0; i < pmanager.size(); i++) {
                // Text before the first colon is the package, e.g. "com.example.app:sync" becomes
                // "com.example.app"; a name with no colon is used whole.
                aManager.killBackgroundProcesses(pmanager.get(i).getPackageName().split(":")[0]);
                if (pmanager.size() - 1 == 0) {
                }
            }
        } else {
            // runningprocess must be non-null here, and pmanager too once the loop body runs.
            for (int i = 0; i < runningprocess.size(); i++) {
                aManager.killBackgroundProcesses(runningprocess.get(i).processName.split(":")[0]);
                if (pmanager.size() - 1 == 0) {

                }
                Log.e("kill process", runningprocess.get(i).processName.split(":")[0]);
            }
        }



    }
}
