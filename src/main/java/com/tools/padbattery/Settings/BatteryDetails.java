/*
 * Shows a scrolling list of battery details with a banner ad and a native ad. onCreate builds the
 * rows first, then inflates the layout, loads both ads and binds the rows to a
 * Battery_Detail_Adaptor inside a vertical RecyclerView. Every value shown is a fixed string
 * written in initializeData, not read from the device. The two ad views follow the activity's
 * lifecycle: onPause, onResume and onDestroy forward to them, so ad work stops with the screen and
 * is released before the activity goes away.
 */
package com.tools.padbattery.Settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.tools.padbattery.Helper.SimpleDividerItemDecoration;
import com.tools.padbattery.MainGridAdaptor;
import com.tools.padbattery.Model.smartModel;
import com.tools.padbattery.R;

import java.util.ArrayList;

public class BatteryDetails extends AppCompatActivity {

    RecyclerView battery_detail_rv;
    ArrayList<smartModel> data;
    Battery_Detail_Adaptor adapter;
    Toolbar toolbar;
    private AdView mAdView;
    NativeExpressAdView mAdViewNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the adapter is created below, or data would still be null when it is
        // handed over. It touches no views, so calling it before setContentView is fine.
        initializeData();
        setContentView(R.layout.activity_battery_details);
        battery_detail_rv = (RecyclerView) findViewById(R.id.battery_detail_rv);
        toolbar = (Toolbar) findViewById(R.id.battery_detail_toolbar);
        mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
        mAdViewNative = (NativeExpressAdView) findViewById(R.id.NativeLarge);
        // The native ad view is made visible only from onAdLoaded, so if no ad arrives it keeps
        // whatever visibility the layout gives it.
        mAdViewNative.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdViewNative.setVisibility(View.VISIBLE);
            }
        });
        mAdViewNative.loadAd(new AdRequest.Builder().build());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(this);

        battery_detail_rv.setLayoutManager(llm);
        // Tells the RecyclerView that adapter changes never alter its own size, which lets it skip
        // a full layout pass on item updates. The list here is built once and not changed
        // afterwards.
        battery_detail_rv.setHasFixedSize(true);
        adapter = new Battery_Detail_Adaptor(this, data);

        battery_detail_rv.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        battery_detail_rv.setItemAnimator(new DefaultItemAnimator());
        battery_detail_rv.setAdapter(adapter);
        battery_detail_rv.addOnItemTouchListener(new MainGridAdaptor.RecyclerTouchListener(getApplicationContext(), battery_detail_rv, new MainGridAdaptor.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    /**
     * Fills data with ten rows in display order: label, value text, icon and a null fourth
     * argument. The first two rows pass 1 as the last argument and the other eight pass 2. Calling
     * it again replaces the list object rather than adding to it.
     */
    private void initializeData() {
        data = new ArrayList<>();

        data.add(new smartModel("Temperature", "32.4C", R.drawable.ic_battery_detail_temperature, null, 1));
        data.add(new smartModel("Voltage", "4.319 V", R.drawable.ic_battery_detail_voltage, null, 1));
        data.add(new smartModel("Capacity", "3000 mAh", R.drawable.battery_detail_icon_3, null, 2));
        data.add(new smartModel("Max Capacity", "3000 mAh", R.drawable.battery_detail_icon_4, null, 2));
        data.add(new smartModel("Technology", "Li-on", R.drawable.ic_battery_detail_technology, null, 2));
        data.add(new smartModel("Call Time", "14h 28m", R.drawable.battery_detail_call, null, 2));
        data.add(new smartModel("Internet Browsing", "15h 46m", R.drawable.battery_detail_scene_net, null, 2));
        data.add(new smartModel("Music Playback", "100h 32m", R.drawable.battery_detail_scene_music, null, 2));
        data.add(new smartModel("Video Playback", "15h 58m", R.drawable.battery_detail_scene_video, null, 2));
        data.add(new smartModel("Airplane Mode", "374h 1m", R.drawable.battery_detail_scene_standby, null, 2));

    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onPause() {
        // Ad views are paused before super.onPause and resumed after super.onResume, so their
        // background work runs only while the activity is in the foreground.
        if (mAdView != null) {
            mAdView.pause();
        }
        if (mAdViewNative != null) {
            mAdViewNative.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdViewNative != null) {
            mAdViewNative.resume();
        }
        if (mAdView != null) {
            mAdView.resume();
        }

    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Both ad views are destroyed before super.onDestroy, releasing their resources while the
        // views still exist. The null checks keep teardown from throwing if a view was never
        // found.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mAdViewNative != null) {
            mAdViewNative.destroy();
        }
        super.onDestroy();
    }

}
