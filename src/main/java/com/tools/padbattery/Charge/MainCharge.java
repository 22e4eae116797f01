/*
 * Shows the device's live charge state and a time estimate. A battery-change receiver is
 * registered in onResume and unregistered in onPause. Each broadcast sets the plug label and the
 * charging flag and turns level and scale into a percentage. It then calls three methods in a
 * fixed order: battery_level_charging picks a stage (fast up to 50, full from 51 to 99, trickle or
 * finished at 100), Battery_Lefts writes a charge or drain estimate, and Battery_Update_Main picks
 * a battery picture. A flag saved through Pref_DB under "trickle_start" is set at 99% and read at
 * 100% to decide whether a ten-minute trickle countdown runs on a Timer. A banner ad is loaded
 * with the layout and paused and resumed with the fragment.
 */
package com.tools.padbattery.Charge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.gelitenight.waveview.library.WaveView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.tools.padbattery.Helper.Battery_Left_Utils;
import com.tools.padbattery.Helper.Custom_Save;
import com.tools.padbattery.Helper.Pref_DB;
import com.tools.padbattery.Main_Style;
import com.tools.padbattery.R;
import com.tools.padbattery.waterwave_progress.WaterWaveProgress;
import com.tools.padbattery.waterwave_progress.WaveHelper;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Views are looked up once in onCreateView. All later updates come from the battery receiver or
 * from runnables the trickle timer posts, and both run on the main thread.
 */
public class MainCharge extends Fragment {

    IntentFilter batteryChargeFilter;
    BroadcastReceiver batteryChargeReceiver;
    Handler handler;

    TextView chargetxt,pluggedtxt,charge_timeleft,charge_timeleft1,charge_timeleft3;
    ImageView charge_battery_mask2,charge_battery_mask1,charge_battery_mask;

    WaterWaveProgress waveProgress1,waveProgress2,waveProgress3;
    /**
     * Non-null exactly while a trickle countdown is scheduled. It is set back to null when the
     * countdown finishes and in onDestroyView, which is what lets a later countdown start.
     */
    Timer timer;
    /**
     * Last percentage computed by the receiver, or -1 when level or scale is missing.
     * battery_level_charging reads this field instead of taking a parameter, so it must be
     * assigned before that call.
     */
    int charge_level;
    /**
     * Trickle countdown in minutes. Each countdown starts it at 10, and each timer tick drops it
     * by one.
     */
    int time_trickle_left = 10;

    ImageView circle_charge1,circle_charge2,circle_charge3,
            circle_charge1_1,circle_charge2_1,circle_charge3_1;

    TextView charge_fast_txt,charge_full_txt,charge_trickle_txt;

    Thread chargeTrickle;

    /**
     * True when the last broadcast reported AC, USB or (above Jelly Bean) wireless power. It is
     * read by battery_level_charging and passed to Battery_Lefts.
     */
    Boolean bcharging = false;
    /**
     * Replaced on every waveViewAnim call, so it refers only to the most recently started wave.
     */
    WaveHelper waveHelper;
    WaveView waveView;WaveView waveView2;WaveView waveView3;


    private AdView mAdView;NativeExpressAdView adViewNative;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.activity_main_charge,container,false);

        this.chargetxt = (TextView) v.findViewById(R.id.charge_home_charge_txt);
        this.pluggedtxt = (TextView) v.findViewById(R.id.charge_home_plugged_txt);


        this.charge_fast_txt = (TextView) v.findViewById(R.id.charge_fast_txt);
        this.charge_full_txt = (TextView) v.findViewById(R.id.charge_full_txt);
        this.charge_trickle_txt = (TextView) v.findViewById(R.id.charge_trickle_txt);
        this.charge_timeleft1 = (TextView) v.findViewById(R.id.charge_timeleft1);
        this.charge_timeleft = (TextView) v.findViewById(R.id.charge_timeleft);
        this.charge_timeleft3 = (TextView) v.findViewById(R.id.charge_timeleft3);


        circle_charge1 =  (ImageView)v.findViewById(R.id.circle_charge1);
        circle_charge2 =  (ImageView)v.findViewById(R.id.circle_charge2);
        circle_charge3 =  (ImageView)v.findViewById(R.id.circle_charge3);

        circle_charge1_1 =  (ImageView)v.findViewById(R.id.circle_charge1_1);
        circle_charge2_1 =  (ImageView)v.findViewById(R.id.circle_charge2_1);
        circle_charge3_1 =  (ImageView)v.findViewById(R.id.circle_charge3_1);

        charge_battery_mask =  (ImageView)v.findViewById(R.id.charge_battery_mask);
        charge_battery_mask1 =  (ImageView)v.findViewById(R.id.charge_battery_mask1);
        charge_battery_mask2 =  (ImageView)v.findViewById(R.id.charge_battery_mask2);



        // This is a sticky action, so registering for it in onResume delivers the current battery
        // state at once and the screen fills in without waiting for a change.
        this.batteryChargeFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        handler = new Handler();

        // This only builds the receiver. It is registered in onResume, so the wave views assigned
        // below are set before any broadcast can use them.
        battery_Level_Update();

       waveView = (WaveView)v.findViewById(R.id.wave);
       waveView2 = (WaveView)v.findViewById(R.id.wave2);
       waveView3 = (WaveView)v.findViewById(R.id.wave3);


        // The ad is requested once per view creation; onResume and onPause only resume and pause
        // it.
        mAdView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        return v;
    }



    /**
     * Builds the receiver without registering it. Each broadcast runs plug detection, then the
     * percentage, then the three update methods.
     */
    private void battery_Level_Update() {
        try {
            this.batteryChargeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                    int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

                    // A missing extra gives -1, which matches no plug type and takes the
                    // not-charging branch.
                    int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

                    if (plugged == BatteryManager.BATTERY_PLUGGED_AC ) {
                        pluggedtxt.setText("AC");
                        bcharging = true;charge_battery_mask2.setVisibility(View.VISIBLE);
                        Battery_Main_Anim_Start();
                    } else if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
                        pluggedtxt.setText("USB");
                        bcharging = true; charge_battery_mask2.setVisibility(View.VISIBLE);
                        Battery_Main_Anim_Start();
                    } else if (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                        // On API levels up to Jelly Bean a wireless reading changes nothing in
                        // this block, so the label, bcharging and mask keep what the previous
                        // broadcast set.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            pluggedtxt.setText("WIRELESS");
                            bcharging = true;charge_battery_mask2.setVisibility(View.VISIBLE);
                            Battery_Main_Anim_Start();
                        }
                    } else {
                        // Not plugged: the mask animation stops and the mask and all three waves
                        // are hidden, while the rings are reset later by battery_level_charging.
                        pluggedtxt.setText("N/A");
                        bcharging = false;
                        charge_timeleft.setText("Time Left");Battery_Main_Anim_Stop();
                        charge_battery_mask2.setVisibility(View.GONE);waveView2.setVisibility(View.GONE);waveView.setVisibility(View.GONE);waveView3.setVisibility(View.GONE);
                    }

                    int batteryLevel = -1;
                    charge_level = -1;
                    // Integer percentage, e.g. level 45 on scale 50 gives 90. A missing level or a
                    // zero or missing scale leaves -1, which the label shows as "-1%".
                    if (level >= 0 && scale > 0) {
                        batteryLevel = (level * 100) / scale;
                    }

                    chargetxt.setText(batteryLevel+"%");
                    charge_level = batteryLevel    ;
                    // charge_level has to be set before this call because the method reads the
                    // field. The other two calls take the level as an argument.
                    battery_level_charging();
                    Battery_Lefts(bcharging,batteryLevel);
                    Battery_Update_Main(batteryLevel);

                }
            };
        } catch (Exception e) {
            // This only covers constructing the receiver; exceptions thrown later inside onReceive
            // are not caught here.
            Log.e("battery level charge:", String.valueOf(e));
        }
    }





    private void Battery_Main_Anim_Start() {
        // A fresh animation is loaded and attached on every charging broadcast.
        Animation batterywdg = AnimationUtils.loadAnimation(getContext(), R.anim.battery_widge_main);
        charge_battery_mask2.setAnimation(batterywdg);
    }
    private void Battery_Main_Anim_Stop() {
        charge_battery_mask2.clearAnimation();
    }

    /**
     * Picks the picture in bands of ten, e.g. 45 falls in (40, 50] and gets batt_50_90deg, and 91
     * to 99 share batt_95_90deg. Anything at or below 10, including -1, gets batt_10_90deg, and a
     * value above 100 changes nothing.
     */
    private void Battery_Update_Main(int batteryLevel) {
        if (batteryLevel <= 10) {
            charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_10_90deg));
        } else if (batteryLevel <= 20 && batteryLevel > 10) {
            charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_20_90deg));
        } else if (batteryLevel <= 30 && batteryLevel > 20) {
            charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_30_90deg));
        } else if (batteryLevel <= 40 && batteryLevel > 30) {
            charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_40_90deg));
        } else if (batteryLevel <= 50 && batteryLevel > 40) {
            charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_50_90deg));
        } else if (batteryLevel <= 60 && batteryLevel > 50) {
            charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_60_90deg));
        } else if (batteryLevel <= 70 && batteryLevel > 60) {
            charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_70_90deg));
        } else if (batteryLevel <= 80 && batteryLevel > 70) {
            charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_80_90deg));
        } else if (batteryLevel <= 90 && batteryLevel > 80) {
            charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_90_90deg));
        } else if (batteryLevel <= 99 && batteryLevel > 90) {
            charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_95_90deg));
        } else if (batteryLevel == 100) {
            charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_100_90deg));
        }
    }


    /**
     * Picks the stage from charge_level and bcharging. When not charging, rotate_circle5 resets
     * everything. It runs on every broadcast, so the current stage's spin and wave are set up
     * again each time.
     */
    public void battery_level_charging() {


        // Below 100 the time-left labels show again, after a finished charge hid them.
        if (charge_level < 100) {charge_timeleft.setVisibility(View.VISIBLE);charge_timeleft1.setVisibility(View.VISIBLE);charge_timeleft3.setVisibility(View.INVISIBLE);}
        if (bcharging){

            charge_timeleft.setText("Charging Left");
            // The fast stage also takes -1 when the level is unknown.
            if (charge_level <= 50) {
                rotate_circle1();waveView.setVisibility(View.VISIBLE);waveViewAnim(waveView);
                if (charge_level == 50) {

                }
            } else if (charge_level > 50 && charge_level <= 99) {
                rotate_circle2();waveView2.setVisibility(View.VISIBLE);waveViewAnim(waveView2);
                circle_charge1_1.setColorFilter(getResources().getColor(R.color.blue_main));
                // At 99% the saved flag records that charging passed through 99, so reaching 100
                // later starts the trickle countdown. If 100 arrives with the flag unset, e.g. the
                // device was already full when plugged in, the finished state shows directly.
                if (charge_level == 99) {
                    Pref_DB pref = new Pref_DB(getContext());
                    pref.putBoolean("trickle_start",true);

                }
            } else if (charge_level == 100) {
                // A one-element array, because the anonymous runnable can change an array slot but
                // not a captured local. Starting at -1 lets the check value < 600000 pass for -1,
                // 59999, … 599999, which is eleven ticks.
                final int[] value=new int[1];value[0] =-1;
                final Pref_DB pref = new Pref_DB(getContext());
                final Boolean trickle = pref.getBoolean("trickle_start");
                if (bcharging) {
                    if(trickle) {
                        rotate_circle3();waveView3.setVisibility(View.VISIBLE);waveViewAnim(waveView3);
                        circle_charge1_1.setColorFilter(getResources().getColor(R.color.blue_main));
                        circle_charge2_1.setColorFilter(getResources().getColor(R.color.blue_main));
                        // Posts the timer's work back to the main thread's looper, because Timer
                        // runs its tasks on a background thread and views must be touched on the
                        // UI thread.
                        // A countdown already running goes on; later broadcasts at 100% start no
                        // second one.
                        if (timer != null) return;
                        // This local handler shadows the field. It binds to the looper of the
                        // thread running onReceive, so the runnables it posts run there.
                        final Handler handler = new Handler();
                        timer = new Timer();
                        // Reset for each new countdown, so each one starts from "00h 10m".
                        time_trickle_left = 10;
                        // Counts down the trickle phase once per minute for ten minutes
                        TimerTask doAsynchronousTask = new TimerTask() {
                            @Override
                            public void run() {
                                handler.post(new Runnable() {
                                    public void run() {
                                        // Exceptions are caught and dropped inside the runnable,
                                        // so a failing tick neither stops the timer nor reaches
                                        // the main looper.
                                        try {
                                            // Ticks 1 to 11 show 10 down to 0 minutes: tick 1
                                            // shows "00h 10m" and leaves 9, and tick 11 shows "00h
                                            // 00m". Tick 12 finds 659999 and takes the finished
                                            // branch.
                                            if (value[0] < 600000) {

                                                value[0] = value[0] + 60000;
                                                String trickleMin = String.valueOf(time_trickle_left);
                                                // Pads to two digits, e.g. 9 becomes "09".
                                                if (trickleMin.length() == 1)
                                                    trickleMin = "0" + trickleMin;
                                                // The shared estimate is overwritten too, so
                                                // Custom_Save.battery_left holds the countdown text
                                                // while it runs.
                                                Custom_Save.battery_left = "00h " + trickleMin + "m";
                                                charge_timeleft1.setText(Custom_Save.battery_left);Main_Style.Main_Time_Left1(getContext(),charge_timeleft1);
                                                time_trickle_left = time_trickle_left  - 1;

                                            }else{rotate_circle4();charge_timeleft.setVisibility(View.INVISIBLE);charge_timeleft1.setVisibility(View.INVISIBLE);charge_timeleft3.setVisibility(View.VISIBLE);
                                                // Clearing the flag makes a later 100% reading
                                                // without a pass through 99 show finished. Cancel
                                                // and null allow a fresh countdown after the next
                                                // pass through 99.
                                                if (timer !=null){pref.putBoolean("trickle_start",false);timer.cancel();timer=null;}
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }
                        };
                        // The first tick comes one minute after scheduling and the rest one minute
                        // apart, so the finished state appears about twelve minutes after 100% is
                        // first seen.
                        timer.schedule(doAsynchronousTask, 60000, 60000);
                    }else{
                        // With the flag unset at 100%, the finished state shows at once and
                        // charge_timeleft3 replaces the two time-left labels.
                        rotate_circle4();charge_timeleft.setVisibility(View.INVISIBLE);charge_timeleft1.setVisibility(View.INVISIBLE);charge_timeleft3.setVisibility(View.VISIBLE);
                    }
                }
            }else {charge_timeleft.setVisibility(View.VISIBLE);charge_timeleft1.setVisibility(View.VISIBLE);charge_timeleft3.setVisibility(View.INVISIBLE);}
        } else {
            // Not charging: labels, spins and tints go back to idle. This branch leaves any
            // trickle timer running.
            rotate_circle5();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so battery updates arrive only while the fragment
        // is resumed.
        getContext().registerReceiver(this.batteryChargeReceiver, this.batteryChargeFilter);
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same receiver instance that onResume registered, which battery_Level_Update
        // created once.
        getContext().unregisterReceiver(this.batteryChargeReceiver);
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        // The trickle countdown ends with the views it updates.
        if (timer != null) {timer.cancel();timer = null;}
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Restarts the fast-stage spin on circle 1 with a freshly loaded animation and hides the other
     * two spinners.
     */
    void rotate_circle1() {
        Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_around_center_point);
        circle_charge1.clearAnimation();
        circle_charge1.setAnimation(rotation);
        charge_fast_txt.setText("Fast Charge" + "\n" + "Ongoing");
        circle_charge2.setVisibility(View.INVISIBLE);circle_charge3.setVisibility(View.INVISIBLE);
    }
    /**
     * Full stage: spins circle 2 and marks fast as finished. The caller tints circle_charge1_1 to
     * show the completed stage.
     */
    void rotate_circle2() {
        Animation rotation2 = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_around_center_point);
        circle_charge2.clearAnimation();
        circle_charge2.setAnimation(rotation2);
        charge_fast_txt.setText("Fast Charge\nFinished");
        charge_full_txt.setText("Full Charge" + "\n" +"Ongoing");
        circle_charge1.setVisibility(View.INVISIBLE);circle_charge3.setVisibility(View.INVISIBLE);
    }
    /**
     * Trickle stage: spins circle 3 and marks fast and full as finished. The caller tints the
     * first two rings.
     */
    void rotate_circle3() {
        Animation rotation3 = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_around_center_point);
        circle_charge3.clearAnimation();
        circle_charge3.setAnimation(rotation3);
        charge_fast_txt.setText("Fast Charge\nFinished");
        charge_full_txt.setText("Full Charge\nFinished");
        charge_trickle_txt.setText("Trickle Charge\nOngoing");
        circle_charge1.setVisibility(View.INVISIBLE);circle_charge2.setVisibility(View.INVISIBLE);
    }
    /**
     * Finished state: all three labels read finished and all three rings get the blue_main tint.
     * The spinners are hidden but their animations are not cleared.
     */
    void rotate_circle4(){
        charge_fast_txt.setText("Fast Charge\nFinished");
        charge_full_txt.setText("Full Charge\nFinished");
        charge_trickle_txt.setText("Trickle Charge\nFinished");
        circle_charge1_1.setColorFilter(getResources().getColor(R.color.blue_main));circle_charge2_1.setColorFilter(getResources().getColor(R.color.blue_main));circle_charge3_1.setColorFilter(getResources().getColor(R.color.blue_main));
        circle_charge3.setVisibility(View.INVISIBLE);circle_charge1.setVisibility(View.INVISIBLE);circle_charge2.setVisibility(View.INVISIBLE);
    }

    /**
     * Idle state that undoes rotate_circle1 to rotate_circle4: plain labels, cleared animations,
     * hidden spinners, and tints removed with a null filter.
     */
    void rotate_circle5(){
        charge_fast_txt.setText("Fast Charge");
        charge_full_txt.setText("Full Charge");
        charge_trickle_txt.setText("Trickle Charge");
        circle_charge1.clearAnimation();
        circle_charge2.clearAnimation();
        circle_charge3.clearAnimation();
        circle_charge3.setVisibility(View.INVISIBLE);circle_charge1.setVisibility(View.INVISIBLE);circle_charge2.setVisibility(View.INVISIBLE);
        circle_charge1_1.setColorFilter(null);circle_charge2_1.setColorFilter(null);circle_charge3_1.setColorFilter(null);
    }






    /**
     * Writes an estimate into Custom_Save.battery_left and shows it in charge_timeleft1. When
     * charging at 100%, the previous value is shown unchanged.
     */
    public void Battery_Lefts(Boolean bCharging,int batteryLevel) {
        // One catch wraps the whole estimate, so after any failure the label keeps its previous
        // text.
        try {
            if (bCharging) {
                if (batteryLevel <= 99) {
                    // The charge estimate is 1.5 minutes per missing percent, rounded half up by
                    // "%.0f". For example 99% gives 1.5, which becomes 2, and 67% gives 49.5,
                    // which becomes 50.
                    Double btime = 1.5;
                    int timecharg = 100 - batteryLevel;
                    Double value = timecharg * btime;
                    String remainTime = String.format(Locale.US, "%.0f", value);
                    int time = Integer.parseInt(remainTime);
                    if (time >= 60) {
                        // Splits into hours and minutes, e.g. 10% gives 135 minutes, which shows
                        // as "02h 15m".
                        int timehour = time / 60;
                        String hour = String.valueOf(timehour);
                        int timemin = (time % 60);
                        // Whole hours show 00 minutes. For example, at 60% the estimate is 60
                        // minutes, shown as "01h 00m".
                        String min = String.valueOf(timemin);
                        if (hour.length() == 1) hour = "0" + hour;
                        if (min.length() == 1) min = "0" + min;
                            Custom_Save.battery_left = hour + "h" + " " + min + "m";
                    } else {
                        // Estimates of 50 minutes or less get ten minutes added, e.g. 70% gives 45
                        // and shows "00h 55m". Values from 51 to 59 show as computed, e.g. 66%
                        // gives "00h 51m".
                        if (time <= 50) {
                            remainTime = String.valueOf(time + 10);
                        }
                        if (remainTime.length() == 1) remainTime = "0" + remainTime;
                            Custom_Save.battery_left = "00h "+ remainTime + "m";
                    }
                }
            }
            // TimeLeft For Drain
            else {
                // The drain estimate in minutes starts from a per-percent rate that falls at low
                // levels: 14 above 20, 6.6 from 16 to 20, 7 from 11 to 15, 3.8 from 6 to 10 and 3
                // at 5 or below. For example 50% starts at 700.
                double bat = 0;
                int totalMinutes = 0;
                bat = batteryLevel * 14;
                if (batteryLevel <= 15 && batteryLevel > 10) {
                    bat = batteryLevel * 7;
                } else if (batteryLevel <= 20 && batteryLevel > 15) {
                    bat = batteryLevel * 6.6;
                } else if (batteryLevel <= 10 && batteryLevel > 5) {
                    bat = batteryLevel * 3.8;
                } else if (batteryLevel <= 5) {
                    bat = batteryLevel * 3;
                }
                // Auto brightness
                if (Battery_Left_Utils.AutoBrightnessCheck(getContext()) == 1) {
                    if (batteryLevel <= 10 && batteryLevel > 5) {
                        bat = bat + 2.5;
                    } else if (batteryLevel <= 5) {
                        bat = bat + 10.0;
                    } else if (batteryLevel <= 20 && batteryLevel > 10) {
                        bat = bat + 50.0;
                    } else {
                        bat = bat + 90.0;
                    }
                }
                // Time Left when wifi is on
                if (Battery_Left_Utils.WifiStatus(getContext())) {
                    if (batteryLevel <= 10 && batteryLevel > 5) {
                        bat = bat - 3.5;
                    } else if (batteryLevel <= 5) {
                        bat = bat - 0.5;
                    } else if (batteryLevel <= 20 && batteryLevel > 10) {
                        bat = bat - 4.0;
                    } else {
                        bat = bat - 50.0;
                    }
                }

                // Time Left when Bluetooth is on
                if (Battery_Left_Utils.BluetoothStatus().isEnabled()) {
                    if (batteryLevel <= 10 && batteryLevel > 5) {
                        bat = bat - 2.5;
                    } else if (batteryLevel <= 5) {
                        bat = bat - 0.5;
                    } else if (batteryLevel <= 20 && batteryLevel > 10) {
                        bat = bat - 10.0;
                    } else {
                        bat = bat - 30.0;
                    }
                }

                // Time Left when GPS is On
                if (Battery_Left_Utils.GPSStatus(getContext()).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (batteryLevel <= 10 && batteryLevel > 5) {
                        bat = bat - 3.5;
                    } else if (batteryLevel <= 5) {
                        bat = bat - 0.5;
                    } else if (batteryLevel <= 20 && batteryLevel > 10) {
                        bat = bat - 22.0;
                    } else {
                        bat = bat - 107.0;
                    }
                }

                // mobile data
                boolean state = Battery_Left_Utils.isMobileDataEnable(getContext());

                // Mobile data makes no change at 5% or below. It subtracts 2.5 from 6 to 10, 32
                // from 11 to 20, and 90 above 20.
                if (state) {
                    if (batteryLevel <= 10 && batteryLevel > 5) {
                        bat = bat - 2.5;
                    } else if (batteryLevel > 5) {

                        if (batteryLevel <= 20 && batteryLevel > 10) {
                            bat = bat - 32.0;
                        } else {
                            bat = bat - 90.0;
                        }
                    }
                }


                // Air Plane Mode
                if (Battery_Left_Utils.AirPlaneModeStatus(getContext())) {
                    // Above 20%, airplane mode adds 150 minutes, unlike the other settings; the
                    // lower bands subtract small amounts.
                    if (batteryLevel <= 10 && batteryLevel > 5) {
                        bat -= 2.5;
                    } else if (batteryLevel <= 5) {
                        bat -= 0.5;
                    } else if (batteryLevel <= 20 && batteryLevel > 10) {
                        bat -= 4.0;
                    } else {
                        bat += 150.0;
                    }
                }
                // Sound  Mode
                AudioManager mMgr = Battery_Left_Utils.SoundModeStatus(getContext());
                if (mMgr.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    if (batteryLevel <= 10 && batteryLevel > 5) {
                        bat -= 2.0;
                    } else if (batteryLevel <= 5) {
                        bat -= 0.5;
                    } else if (batteryLevel <= 20 && batteryLevel > 10) {
                        bat -= 12.0;
                    } else {
                        bat -= 37.0;
                    }
                }

                // After the per-setting amounts, Battery_Left_Utils.timedrain and heavyapp are
                // subtracted at 20% and above. From 10 to 19%, twice Battery_Left_Utils.counter is
                // subtracted instead.
                if (batteryLevel >= 20) {
                    bat = bat - Battery_Left_Utils.timedrain;
                    bat = bat - Battery_Left_Utils.heavyapp;
                }

                if (batteryLevel >= 10 && batteryLevel < 20) {
                    int counterDrain = Battery_Left_Utils.counter * 2;
                    bat = bat - counterDrain;
                }

                // The "%.2f" text is split into whole and fractional parts. For example, bat = 555
                // gives 9.25, which is read as 9 hours and 15 minutes, since the two decimals are
                // hundredths of an hour.
                double hoursLeft = bat / 60;
                // With 50%, only automatic brightness on and the Battery_Left_Utils values at
                // zero, bat is 790, hoursLeft is about 13.1667, and the text is "13.17". Then 17 ×
                // 0.6 = 10.2 rounds to 10, giving "13h 10m".
                String hoursText = String.format(Locale.US, "%.2f", hoursLeft);
                String[] hourParts = Battery_Left_Utils.size(hoursText);
                String Hour = null, Min = null;
                try {
                    if (hourParts.length > 1) {
                        Hour = hourParts[0];
                        // Hundredths of an hour become minutes by multiplying by 0.6 and rounding,
                        // which gives 0 to 59 for two digits, e.g. 99 gives 59.
                        totalMinutes = (int) Math.round(Integer.parseInt(hourParts[1]) * 0.6);
                        Min = String.valueOf(totalMinutes);
                    } else {
                        Hour = hourParts[0];
                        Min = "00";
                    }
                } catch (NumberFormatException nn) {
                    nn.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Pads single-digit parts, e.g. "9" becomes "09".
                if (Hour.length() == 1) {
                    Hour = "0" + Hour;
                }
                if (Min.length() == 1) {
                    Min = "0" + Min;
                }
                Custom_Save.battery_left = Hour + "h"+" " +Min+"m";
            }
            // Both branches share this output. At 100% while charging it shows whatever
            // battery_left already holds, such as the trickle countdown text.
            charge_timeleft1.setText(Custom_Save.battery_left);Main_Style.Main_Time_Left1(getContext(),charge_timeleft1);
        } catch (Exception e) {
            Log.e("time left exception", String.valueOf(e));
        }
    }

    /**
     * Styles the given wave as a circle and starts a new WaveHelper on it. It is called on every
     * charging broadcast for the current stage's wave.
     */
    public void waveViewAnim(WaveView waveView)
    {
        waveView.setShapeType(WaveView.ShapeType.CIRCLE);
        waveView.setWaveColor(Color.parseColor("#3CABEF"), Color.parseColor("#8D1D9A"));
        waveHelper = new WaveHelper(waveView);
        waveHelper.start();
    }


}
