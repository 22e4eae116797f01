/*
 * Walks the shared selection on a worker thread, opening each package's system app details page in
 * turn, and blocks the caller until the walk ends before clearing the selection.
 */
package com.tools.padbattery.Smart;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.tools.padbattery.Helper.Custom_Save;

public class Stop_Start {
    public static void StopStarts(Thread thread, Context c) {
        Thread thread1 = new Thread(new Runnable() {
            public void run() {
                try {
                    // size() is read on every pass; any exception other than a missing activity
                    // ends the whole walk through the outer catch.
                    for (int i = 0; i < Custom_Save.smartCheckedData.size(); i++) {

                        String pkg = Custom_Save.smartCheckedData.get(i).getPackagename();


                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkg));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            c.startActivity(intent);
                            // Each page stays up three seconds before the next opens, so four
                            // checked apps keep the caller waiting at least 12 seconds.
                            Thread.sleep(3000);

                        } catch (ActivityNotFoundException anfe) {

                            // Falls back to the general app list when no activity handles the
                            // details page, and moves on without the three-second wait.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            c.startActivity(intent);
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread1.start();


        try {
            // join makes StopStarts synchronous; the selection is cleared only after a normal
            // join, not when the wait is interrupted.
            thread1.join();
            Custom_Save.smartCheckedData.clear();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }}
