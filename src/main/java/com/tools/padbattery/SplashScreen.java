/*
 * Start screen. It stores the application context, then loads the running processes and the
 * installed and system package lists into Custom_Save. It then runs SysAllScanApps with itself as
 * the callback. When the scan finishes, it turns the first result group's apps into maingridModel
 * entries (title and icon) in a static list, opens MainActivity and closes itself.
 */
package com.tools.padbattery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tools.padbattery.Helper.Custom_Save;
import com.tools.padbattery.Model.JunkInfo;
import com.tools.padbattery.Model.maingridModel;
import com.tools.padbattery.Util.ContextUtil;
import com.tools.padbattery.callback.IScanCallback;
import com.tools.padbattery.task.SysAllScanApps;

import java.util.ArrayList;

/**
 * The start: loads the running processes and installed apps, scans every app, keeps their icons
 * for the boost screen, then opens MainActivity.
 */
public class SplashScreen extends AppCompatActivity implements IScanCallback {
    /**
     * Public static and replaced, not cleared, on each finish. A reference taken earlier keeps the
     * old contents.
     */
    public static ArrayList<maingridModel> ramOptimizeArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Storing the application context rather than the activity keeps this static field from
        // holding the splash screen after it finishes.
        ContextUtil.sApplicationContext = getApplicationContext();
        Custom_Save.getProcess(this);
        Custom_Save.installed_app = Custom_Save.getPackages(this, false);
        Custom_Save.system_app = Custom_Save.getPackages(this, true);
        // The scan runs asynchronously and reports through the callbacks below. Nothing opens
        // MainActivity until onFinish runs.
        new SysAllScanApps(this).execute();
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onProgress(JunkInfo currentScan) {
    }

    @Override
    public void onFinish(final ArrayList<JunkInfo> results) {
        // The UI work is posted with runOnUiThread, so onFinish may be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ramOptimizeArrayList = new ArrayList<>();
                // Reads only group 0's children, so results must hold at least one group or get(0)
                // throws.
                for (JunkInfo app : results.get(0).mChildren) {
                    maingridModel model = new maingridModel();
                    model.setIconlink2(app.icon);
                    model.setTitle(app.name);
                    ramOptimizeArrayList.add(model);
                }
                startActivity(new Intent(SplashScreen.this, MainActivity.class));
                // Finishing removes the splash screen from the back stack, so Back from
                // MainActivity does not return here.
                finish();
            }
        });
    }
}
