/*
 * Activity that shows an app list gathered earlier. It styles the toolbar and makes its navigation
 * button close the screen. It then gives Custom_Save.Monitor_all_app_running to a MonitorAdaptor
 * in a vertical list, and it does no loading of its own.
 */
package com.tools.padbattery.Monitor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.tools.padbattery.Helper.Custom_Save;
import com.tools.padbattery.Main_Style;
import com.tools.padbattery.R;

/**
 * Lists the installed apps found at start through MonitorAdaptor.
 */
public class Monitor_Main extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.monitor_toolbar);
        setSupportActionBar(toolbar);
        Main_Style.Main_Toolbars(this, toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RecyclerView monitor_rv = (RecyclerView) findViewById(R.id.monitor_rv);
        monitor_rv.setLayoutManager(new LinearLayoutManager(this));
        // The shared static list is passed as it stands when the screen is created. Nothing here
        // refills it or notifies the adapter, so it must already be filled.
        monitor_rv.setAdapter(new MonitorAdaptor(this, Custom_Save.Monitor_all_app_running));
    }
}
