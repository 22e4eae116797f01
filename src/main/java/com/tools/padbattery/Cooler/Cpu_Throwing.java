/*
 * Samples CPU usage per process on a background thread and records the busier apps for the cooler
 * screen. Cpu_Throws starts one worker that walks a shared process list in Custom_Save: pmanager
 * above Jelly Bean, runningprocess otherwise. For each pid it watches usage for three seconds
 * through CpuUtil and takes the peak sample. It then appends a coolerModel with the app's label,
 * icon and a Medium or High rating to Custom_Save.Cooler_filter_app. The count field limits how
 * many processes are sampled, and Cpu_Catched ends the work by stopping monitoring and
 * interrupting the worker.
 */
package com.tools.padbattery.Cooler;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.tools.padbattery.Helper.Custom_Save;
import com.tools.padbattery.Model.coolerModel;
import com.tools.padbattery.ProcessManager.ProcessManager;

import java.util.Collections;

public class Cpu_Throwing {
    Thread secondThread;
    /**
     * Holds the sample list that each three-second window reads and clears; one CpuUtil is reused
     * for every pid in turn.
     */
    CpuUtil cpu = new CpuUtil();
    Thread workerThread;
    Handler handler;
    PackageManager pm;

    /**
     * Number of processes sampled so far; it lives on the instance, so a second Cpu_Throws call on
     * the same object starts from the old value rather than zero.
     */
    int count = 0;
    public void Cpu_Throws(final Context c) {

                // Each process costs a three-second sleep, so the whole scan runs off the calling
                // thread, and Cpu_Throws returns as soon as the worker is started.
                workerThread = new Thread(new Runnable() {
                    public void run() {
                        try {
                        Boolean stopThread = false;
                        // samples the cpu usage of up to 11 processes, 3 seconds each
                        do {
                            if (stopThread) return;

                            // Above Jelly Bean the list holds ProcessManager entries, otherwise
                            // ActivityManager process records; both branches apply the same
                            // sampling steps.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN ){
                                for (int i = 0; i < Custom_Save.pmanager.size(); i++) {
                                    ProcessManager.Process process = Custom_Save.pmanager.get(i);
                                    int pid = process.pid;
                                    // A pid of -1 is skipped without counting, so it does not use
                                    // up one of the sampling slots.
                                    if (pid != -1){
                                        cpu.startCpuMonitoring(pid);
                                        // Monitoring is started before this check, so on the
                                        // twelfth process it is stopped at once; the for loop
                                        // breaks, and the count check after the loops ends the
                                        // outer loop.
                                        if(count==11){
                                            cpu.stopCpuMonitoring();
                                            stopThread = true;
                                            break;
                                        }
                                        try {
                                            // The sleep is the sampling window: CpuUtil fills
                                            // cpu.list while this thread waits, and an interrupt
                                            // from Cpu_Catched lands here.
                                            Thread.sleep(3000);

                                            // The peak of the window's samples is used; if no
                                            // sample arrived, Collections.max throws
                                            // NoSuchElementException, which the generic catch
                                            // logs, and the process is still counted.
                                            String Cpu_usage=String.valueOf(Collections.max(cpu.list));
                                            cpu.list.clear();
                                            Log.e("cpu throw",process.name+":"+Cpu_usage);
                                            cpu.stopCpuMonitoring();

                                            // Zero peaks are filtered by comparing the text form;
                                            // a peak of 0.0 gives "0.0" and adds no entry.
                                            if(!Cpu_usage.equals("0.0")) {

                                                Float peak = Float.valueOf(Cpu_usage);
                                                pm = c.getPackageManager();
                                                // The process name is looked up as a package name; a
                                                // name that is not an installed package throws
                                                // NameNotFoundException, which falls to the generic
                                                // catch, so no entry is added for it.
                                                ApplicationInfo app = pm.getApplicationInfo(process.name, 0);
                                                Drawable icon = pm.getApplicationIcon(app);
                                                String title = pm.getApplicationLabel(app).toString();
                                                coolerModel cm = new coolerModel();
                                                cm.setTitle(title);
                                                cm.setIcon1(icon);
                                                // One is the split point: a peak of 0.6 is rated
                                                // Medium and a peak of 2.3 is rated High.
                                                if (peak <= 1.0) {
                                                    cm.setDes("Cpu Usage:" + "Medium");
                                                } else if (peak > 1.0) {
                                                    cm.setDes("Cpu Usage:" + "High");
                                                }
                                                // Cooler_filter_app is a static list shared with
                                                // other code, and this worker appends to it from its
                                                // own thread.
                                                Custom_Save.Cooler_filter_app.add(cm);

                                                Log.e("Cooler_filter_add_throw", cm.getTitle());


                                            }
                                        }
                                        catch (InterruptedException e) {
                                            // Cpu_Catched interrupted the worker.
                                            return;
                                        }
                                        catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                        // Counting happens after the try, so a process whose
                                        // lookup failed still uses a slot.
                                        count++;
                                    }
                                }
                            }
                            else{
                                for (int i = 0; i < Custom_Save.runningprocess.size(); i++) {

                                    ActivityManager.RunningAppProcessInfo process=Custom_Save.runningprocess.get(i);
                                    int pid = process.pid;
                                    if (pid != -1){
                                        cpu.startCpuMonitoring(pid);
                                        // Same twelfth-process cutoff as the other branch, sharing
                                        // the one count field.
                                        if(count==11){
                                            cpu.stopCpuMonitoring();
                                            stopThread = true;
                                            break;
                                        }


                                        try { Thread.sleep(3000);
                                            String Cpu_usage = String.valueOf(Collections.max(cpu.list));
                                            cpu.list.clear();
                                            Log.e("cpu throw",process.processName+":"+Cpu_usage);
                                            cpu.stopCpuMonitoring();
                                            // Same zero filter and one-point split as the other
                                            // branch, here keyed by processName.
                                            if (!Cpu_usage.equals("0.0")) {
                                                Float peak = Float.valueOf(Cpu_usage);
                                                pm = c.getPackageManager();
                                                ApplicationInfo app = pm.getApplicationInfo(process.processName, 0);
                                                Drawable icon = pm.getApplicationIcon(app);
                                                String title = pm.getApplicationLabel(app).toString();
                                                coolerModel cm = new coolerModel();
                                                cm.setTitle(title);
                                                cm.setIcon1(icon);
                                                if (peak <= 1.0) {
                                                    cm.setDes("Cpu Usage:" + "Medium");
                                                } else if (peak > 1.0) {
                                                    cm.setDes("Cpu Usage:" + "High");
                                                }
                                                Custom_Save.Cooler_filter_app.add(cm);
                                                Log.e("Cooler_filter_add_throw", cm.getTitle());
                                            }

                                        }
                                        catch (InterruptedException e) {
                                            // An interrupt during the three-second sleep ends the
                                            // worker without counting or adding this process.
                                            return;
                                        }
                                        catch (Exception e) {
                                            e.printStackTrace();}
                                        count++;
                                    }
                                }

                            }
                            // Leaves the outer loop once a pass sampled any process, so none is
                            // listed twice; an empty list is scanned again until entries appear.
                            if(count>0){
                                break;
                            }


                        } while (true);
                        }
                        catch (Exception e) {
                            // Any exception that escapes the per-process catches, such as a null
                            // shared list, ends the worker and is only logged.
                            Log.e("Cpu throw exception", String.valueOf(e));

                        }
                    }
                });
                workerThread.start();

    }


    /**
     * Stops the worker by interrupting it; workerThread is null if Cpu_Throws was never called.
     */
    void Cpu_Catched(){
        // CpuUtil sampling is stopped before the interrupt; a pending interrupt makes the worker's
        // next sleep throw at once.
        cpu.stopCpuMonitoring();
        if (workerThread != null) {
            workerThread.interrupt();
        }
    }

}
