/*
 * Records which entries of Custom_Save.system_app are running by matching their package names
 * against the process names in Custom_Save.runningprocess. Each match's name and pid go into the
 * shared Custom_Save.installed_app_cache map, which installed_cached_get_pid reads later, so
 * installed_cached must run after both collections are filled.
 */
package com.tools.padbattery.Helper;

import android.app.ActivityManager;

import com.tools.padbattery.Model.appinfo;

import java.util.Iterator;
import java.util.Map;

public class Installed_Cached {
    public static void installed_cached(){

        for (appinfo ai : Custom_Save.system_app)
        {
            for(  ActivityManager.RunningAppProcessInfo process: Custom_Save.runningprocess)
            {
                if (ai.pname.equals(process.processName))
                {
                    appinfo cached = new appinfo();
                    cached.pname=process.processName;
                    cached.pid=process.pid;
                    // Keyed by process name, so a later match with the same name replaces the
                    // earlier entry.
                    Custom_Save.installed_app_cache.put(cached.pname, cached);
                }

            }

        }

    }

    public static int installed_cached_get_pid(String pname){    int pid=-1;
        // Scans every entry rather than looking the key up directly, and returns -1 when no key
        // equals pname.
        Iterator<Map.Entry<String, appinfo>> entries = Custom_Save.installed_app_cache.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, appinfo> entry = entries.next();

            if (pname.equals(entry.getKey()))
            {

                appinfo ai = entry.getValue();

                pid=ai.pid;

            }

        }
        return pid;
    }

}
