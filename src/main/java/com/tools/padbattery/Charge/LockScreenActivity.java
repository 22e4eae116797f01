/*
 * Shows a full-screen charging overlay above the lock screen with the battery image, an estimated
 * time left and, at full charge, a trickle countdown. onCreate binds the views, optionally shows a
 * process count, builds the battery receiver and listens for call state. The receiver is
 * registered in onResume and removed in onPause. Each battery broadcast sets the charging flag
 * from the plug type, then Battery_Lefts writes the estimate and Battery_Update_Main picks the
 * image. A preference flag set at 99 percent lets Trickle_Update run a per-minute Timer whose
 * ticks are posted to the main thread.
 */
package com.tools.padbattery.Charge;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tools.padbattery.Helper.Battery_Left_Utils;
import com.tools.padbattery.Helper.Custom_Save;
import com.tools.padbattery.Helper.Pref_DB;
import com.tools.padbattery.Main_Style;
import com.tools.padbattery.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class LockScreenActivity extends SwipeBackActivity
{

    /**
     * charge_timeleft carries the label ("Charging Left" or "Time Left"), charge_timeleft1 the
     * estimate text, and charge_timeleft2 is shown in place of both when the trickle phase is over
     * or not flagged.
     */
    TextView charge_timeleft;
    TextView charge_timeleft1;
    TextView charge_timeleft2;
    ImageView charge_battery_mask;
    ImageView charge_battery_mask1;
    ImageView charge_battery_mask2;
    /**
     * Built by batteryLevelUpdater during onCreate, so it already exists when onResume registers
     * it.
     */
    BroadcastReceiver batteryChargeReceiver;
    IntentFilter batteryChargeFilter;
    ImageView arrow1;

    LinearLayout on_charging_main_lay;

    /**
     * Non-null only while a trickle countdown runs; Trickle_Update uses that as its guard against
     * starting a second one, and onDestroy cancels it.
     */
    Timer timer;
    StateListener phoneStateListener;

    /**
     * Kept across broadcasts, so a broadcast that matches no branch that changes it leaves the
     * previous charging state in force.
     */
    Boolean bcharging = false;


    /**
     * Mirrors Custom_Save.battery_left; both are reset to "" at the start of each Battery_Lefts
     * call.
     */
    String timeleft_custom = "";
    TextView oncharging_swipetxt;
    /**
     * Stays -1 unless the "smartswitch1" preference is on, in which case it holds the count that
     * was shown.
     */
    int size = -1;
    /**
     * Minutes shown by the trickle countdown, reset to 10 each time a new Timer starts and lowered
     * by one per tick.
     */
    int time_trickle_left = 10;
    TextView onchargeing_app_clearTxt;

    private AdView mAdView;

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // These flags let the screen appear above the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.charging_overlay);
        setDragEdge( SwipeBackLayout.DragEdge.LEFT);


        on_charging_main_lay = (LinearLayout)findViewById(R.id.on_charging_main_lay);
        oncharging_swipetxt= (TextView)findViewById(R.id.oncharging_swipetxt);

        charge_timeleft1 = (TextView)findViewById(R.id.oncharge_timeleft1);
        charge_timeleft2 = (TextView)findViewById(R.id.oncharge_timeleft2);
        charge_timeleft = (TextView)findViewById(R.id.oncharge_timeleft);
        charge_battery_mask = (ImageView)findViewById(R.id.charge_battery_mask);
        charge_battery_mask1 = (ImageView)findViewById(R.id.charge_battery_mask1);
        charge_battery_mask2 = (ImageView)findViewById(R.id.charge_battery_mask2);

        arrow1= (ImageView)findViewById(R.id.oncharging_arrow1);

        mAdView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        onchargeing_app_clearTxt = (TextView) findViewById(R.id.onchargeing_app_clearTxt);


        // A right swipe anywhere on the main layout closes the overlay, since the back key is
        // ignored.
        on_charging_main_lay.setOnTouchListener(new On_Swipe(this)
        {
            @Override
            public void onSwipeRight()
            {
                finish();
            }
        });
        if(getIntent()!=null)
        {
            // An extra "kill" equal to 1 calls finish(), but onCreate still runs to its end, so
            // the views, receiver and call listener below are still set up.
            if(getIntent().hasExtra("kill"))
            {
                if(getIntent().getExtras().getInt("kill")==1)
                {
                    finish();
                }
            }
        }

        Pref_DB pref=new Pref_DB(LockScreenActivity.this);

        pref.getBoolean("smartswitch");
        // Only "smartswitch1" decides whether the cleared-process line is shown; when it is off
        // the text stays INVISIBLE and keeps its layout space.
        Boolean swich1=pref.getBoolean("smartswitch1");

        Animation fadeIn = AnimationUtils.loadAnimation(LockScreenActivity.this,R.anim.cooler_temp_txt);

        if(swich1)
        {

            // The count comes from Custom_Save.pmanager when it has entries, and falls back to
            // Custom_Save.runningprocess only when pmanager is empty.
            if(Custom_Save.pmanager.size()!=0)
            {
                size=Custom_Save.pmanager.size();
            }
            else
            {
                size=Custom_Save.runningprocess.size();
            }
            onchargeing_app_clearTxt.setText(size+" Background process cleared");
            onchargeing_app_clearTxt.setAnimation(fadeIn);

        }
        else
        {
            onchargeing_app_clearTxt.setVisibility(View.INVISIBLE);
        }

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering in onResume delivers the
        // current battery state at once.
        batteryChargeFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // The arrow image must carry an AnimationDrawable; its frame animation is started once
        // here.
        AnimationDrawable animation = (AnimationDrawable)arrow1.getDrawable();
        animation.start();
        batteryLevelUpdater();
        phoneStateListener = new StateListener();
        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // Call-state changes reach StateListener, which closes the overlay; onDestroy stops this
        // listening.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

    }

    /**
     * Left empty so the back key does not close the overlay.
     */
    @Override
    public void onBackPressed()
    {

    }

    @Override
    protected void onPause()
    {
        // Unregistering here and registering in onResume keeps the receiver registered only while
        // the screen is in the foreground, one registration per resume.
        unregisterReceiver(batteryChargeReceiver);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        registerReceiver(batteryChargeReceiver, batteryChargeFilter);
        super.onResume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true to mark volume, power, camera and home presses as consumed; every other key
        // reports unhandled.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_POWER
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_CAMERA
                || keyCode == KeyEvent.KEYCODE_HOME
                ) {
            return true;
        }
        return false;
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only HOME is reported as handled; no key event is passed on to the default dispatch
        int keyCode  = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return false;
    }
    @Override
    public void onDestroy()
    {
        // The call listener and the trickle countdown end with the screen.
        ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();

    }



    /**
     * Only creates the receiver and stores it in batteryChargeReceiver; nothing is received until
     * onResume registers it with batteryChargeFilter.
     */
    private void batteryLevelUpdater()
    {
        batteryChargeReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // Missing level or scale extras come back as -1, which the percentage step below
                // turns into -1.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL,-1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE,-1);
                int temperatureint = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE,0);
                float temperature = (float)temperatureint/10;
                int  chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED,-1);
                // AC and USB count as charging on any version; wireless counts only above Jelly Bean
                // and otherwise changes nothing, leaving the previous state in place.
                if(chargePlug==BatteryManager.BATTERY_PLUGGED_AC){
                    charge_battery_mask2.setVisibility(View.VISIBLE);
                    Battery_Main_Anim_Start();
                    bcharging = true;
                    charge_timeleft.setText("Charging Left");
                }
                else
                if(chargePlug==BatteryManager.BATTERY_PLUGGED_USB){
                    charge_battery_mask2.setVisibility(View.VISIBLE);
                    Battery_Main_Anim_Start();
                    bcharging = true;
                    charge_timeleft.setText("Charging Left");
                }
                else
                if(chargePlug==BatteryManager.BATTERY_PLUGGED_WIRELESS){
                    if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN){
                        charge_battery_mask2.setVisibility(View.VISIBLE);
                        Battery_Main_Anim_Start();
                        bcharging = true;
                        charge_timeleft.setText("Charging Left");
                    }}
                else {
                    bcharging = false;
                    charge_timeleft.setText("Time Left");
                    Battery_Main_Anim_Stop();
                    charge_battery_mask2.setVisibility(View.GONE);
                }

                int percentage;
                // Level 45 with scale 100 gives 45; level 3 with scale 4 gives 75 by integer
                // division. A missing level or a scale of 0 or less gives -1.
                if(level >=0 && scale > 0)
                    percentage = level * 100 / scale;
                else
                    percentage = -1;

                // The estimate and the image are refreshed on every broadcast; the trickle step
                // below runs only at exactly 99 or 100.
                Battery_Lefts(bcharging,percentage);
                Battery_Update_Main(percentage);
                // Reaching 99 percent sets "trickle_start", and only a later 100 percent broadcast
                // reads it in Trickle_Update, so a device first seen at 100 shows charge_timeleft2
                // instead of a countdown.
                if(percentage==99){
                    Pref_DB pref_db = new Pref_DB(context);
                    pref_db.putBoolean("trickle_start",true);
                }
                else
                if(percentage==100){
                    Trickle_Update(bcharging);
                }

            }
        };
    }
    private void Battery_Main_Anim_Start(){
        // The animation is reloaded and the old one cleared on each charging broadcast, so
        // repeated broadcasts replace rather than stack animations.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.battery_widge_main);
        charge_battery_mask2.clearAnimation();
        charge_battery_mask2.setAnimation(anim);


    }
    private void Battery_Main_Anim_Stop(){
        charge_battery_mask2.clearAnimation();

    }
    /**
     * Picks a background image for charge_battery_mask1 in steps of ten: 37 falls in 31..40 and
     * gets batt_40_90deg, 91..99 share batt_95_90deg, and -1 falls in the first branch. A value
     * above 100 matches no branch and leaves the image unchanged.
     */
    private void Battery_Update_Main(int level){

        if(level<=10){
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_10_90deg));
        }
        else
        if(level<=20&&level>10){
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_20_90deg));
        }
        else
        if(level<=30&&level>20){
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_30_90deg));
        }
        else
        if(level<=40&&level>30){
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_40_90deg));
        }
        else
        if(level<=50&&level>40){
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_50_90deg));
        }
        else
        if(level<=60&&level>50){
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_60_90deg));
        }
        else
        if(level<=70&&level>60){
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_70_90deg));
        }
        else
        if(level<=80&&level>70){
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_80_90deg));
        }
        else
        if(level<=90&&level>80){
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_90_90deg));
        }
        else
        if(level<=99&&level>90){
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_95_90deg));
        }
        else
        if(level==100){
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_100_90deg));
        }


    }
    /**
     * Writes the estimate to charge_timeleft1 and Custom_Save.battery_left. Charging uses 1.5
     * minutes per missing percent; discharging builds a minute total from the level and device
     * settings.
     */
    public void Battery_Lefts(Boolean bCharging,int level){
        String remainTime="";
        Custom_Save.battery_left ="";
        timeleft_custom = "";
        if(bCharging==true){
            // At 100 percent while charging nothing is computed, so both strings stay "" and
            // charge_timeleft1 is cleared.
            if(level<=99){
                int rTime;
                Double btime = 1.5;
                int timecharg = 100-level;
                // Level 50 gives 50 * 1.5 = 75, formatted to "75" and parsed back to an int.
                double tremainTime = (timecharg*btime);
                remainTime = String.format(Locale.US, "%.0f",tremainTime);
                rTime = Integer.parseInt(remainTime);
                // 75 minutes becomes hour "1" and min "15", padded to "01h 15m".
                if(rTime>=60){
                    String hour = String.valueOf(rTime / 60);
                    // Whole hours show 00 minutes, so 120 minutes gives 02h 00m.
                    String min = String.valueOf(rTime % 60);
                    if(hour.length()==1){
                        hour="0"+hour;
                    }
                    if(min.length()==1){
                        min="0"+min;
                    }
                    Custom_Save.battery_left = hour+"h"+" "+min+"m";
                    timeleft_custom = hour+"h"+" "+min+"m";
                }
                else {
                    // Results of 50 minutes or less get 10 added: level 80 gives 30, shown as "00h
                    // 40m". From 51 to 59 the rounded value is shown as is.
                    if(rTime<=50)
                    {
                        remainTime = String.valueOf(rTime+10);
                    }
                    if(remainTime.length()==1){
                        remainTime="0"+remainTime;
                    }
                    Custom_Save.battery_left ="00h "+remainTime+"m";
                    timeleft_custom ="00h "+remainTime+"m";

                }


            }
        }
        else {

            double network = 0.0, bluetooth = 0.0 ,gps = 0.0 ,autobrightness = 0.0 ,wifi = 0.0 ,airplanemode = 0.0 ;
            double mute = 0;
            // Base minutes are 14 per percent above 20; lower bands use 6.6 (16..20), 7 (11..15),
            // 3.8 (6..10) and 3 (5 and below). Level 50 starts at 700.
            double  bat = level * 14;
            if(level<=15 && level>10){
                bat = level * 7;
            }
            else

            if(level<=20 && level>15){
                bat = 6.6 * level;
            }

            else
            if(level<=10 && level>5)
            {
                bat = 3.8 * level;
            }
            else
            if(level<=5)
            {
                bat = level * 3;
            }

            // Each setting below adjusts the total by a band-dependent amount using the same level
            // bands; auto-brightness on adds 90 minutes above 20, 50 at 11..20, 2.5 at 6..10 and
            // 10 at 5 or below.
            int autobrightnesss = Battery_Left_Utils.AutoBrightnessCheck(this);
            if(autobrightnesss==1){
                if(level<=10 && level>5){
                    autobrightness = 2.5;
                    bat = bat  + autobrightness;
                }
                else
                if(level<=5){
                    autobrightness = 10.0;
                    bat = bat  + autobrightness;
                }
                else
                if(level<=20 && level>10)
                {
                    autobrightness = 50.0;
                    bat =bat  + autobrightness;
                }
                else
                {
                    autobrightness = 90.0;
                    bat =bat  + autobrightness;
                }
            }


            boolean wifiOn = Battery_Left_Utils.WifiStatus(this);
            // Wi-Fi on subtracts 50 above 20, so level 50 drops from 700 to 650 with only Wi-Fi
            // on.
            if (wifiOn) {
                if(level<=10 && level>5){
                    wifi = 3.5;
                    bat =bat  - wifi;                }
                else
                if(level<=5){
                    wifi = 0.5;
                    bat =bat  - wifi;
                }
                else
                if(level<=20 && level>10)
                {
                    wifi = 4.0;
                    bat =bat  - wifi;
                }
                else
                {
                    wifi = 50.0;
                    bat =bat  - wifi;
                }
            }
            BluetoothAdapter bluetoothAdapter = Battery_Left_Utils.BluetoothStatus();
            if(bluetoothAdapter.isEnabled()){
                if(level<=10 && level>5){
                    bluetooth = 2.5;
                    bat =bat  - bluetooth;
                }
                else
                if(level<=5){
                    bluetooth = 0.5;
                    bat =bat  - bluetooth;
                }
                else
                if(level<=20 && level>10)
                {
                    bluetooth = 10.0;
                    bat =bat  - bluetooth;
                }
                else
                {
                    bluetooth = 30.0;
                    bat =bat  - bluetooth;
                }
            }
            LocationManager locationManager = Battery_Left_Utils.GPSStatus(this);
            if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                if(level<=10 && level>5){
                    gps = 3.5;
                    bat =bat -  gps;
                }
                else
                if(level<=5){
                    gps = 0.5;
                    bat =bat  - gps;
                }
                else
                if(level<=20 && level>10)
                {
                    gps = 22.0;
                    bat =bat -  gps;
                }
                else
                {
                    gps = 107.0;
                    bat =bat -  gps;
                }
            }
            boolean state = Battery_Left_Utils.isMobileDataEnable(this);
            // Mobile data subtracts 2.5 at 6..10, 32 at 11..20 and 90 above 20; at 5 or below it
            // changes nothing.
            if(state){
                if(level<=10 && level>5){
                    network = 2.5;
                    bat =bat  - network;
                }
                else
                if(level>5){
                    if(level<=20 && level>10)
                    {
                        network = 32.0;
                        bat =bat  - network;
                    }
                    else
                    {
                        network = 90.0;
                        bat =bat - network;
                    }
                }
            }
            boolean airplane = Battery_Left_Utils.AirPlaneModeStatus(this);
            if(airplane==true){
                if(level<=10 && level>5){
                    airplanemode = 2.5;
                    bat =bat  - airplanemode;
                }
                else
                if(level<=5){
                    airplanemode = 0.5;
                    bat =bat - airplanemode;
                }
                else
                if(level<=20 && level>10)
                {
                    airplanemode = 4.0;
                    bat =bat - airplanemode;
                }
                else
                {
                    // The amount is negative above 20, so subtracting it adds 150 minutes when
                    // airplane mode is on.
                    airplanemode = -150.0;
                    bat =bat - airplanemode;
                }
            }
            AudioManager soundManager = Battery_Left_Utils.SoundModeStatus(this);
            // Only RINGER_MODE_NORMAL counts; silent and vibrate leave the total unchanged.
            if(soundManager.getRingerMode()==AudioManager.RINGER_MODE_NORMAL) {
                if(level<=10 && level>5){
                    mute = 2;
                    bat =bat  - mute;
                }
                else
                if(level<=5){
                    mute = 0.5;
                    bat =bat  - mute;
                }
                else
                if(level<=20 && level>10)
                {
                    mute = 12;
                    bat =bat  - mute;
                }
                else
                {
                    mute = 37;
                    bat =bat - mute;
                }
            }
            // Level 20 gets both the 11..20 band amounts above and these Battery_Left_Utils
            // deductions, while 10..19 instead lose counter * 2.
            if(level>=20){
                bat =bat  - Battery_Left_Utils.timedrain;
                bat =bat - Battery_Left_Utils.heavyapp;
            }

            if(level>=10&& level<20){
                bat =bat - Battery_Left_Utils.counter * 2;
            }

            // The total is divided by 60 and formatted with two decimals, and the fraction digits
            // are hundredths of an hour: 150 becomes "2.50", that is 2 hours 30 minutes.
            double hoursLeft = bat/60;
            String hoursText = String.format(Locale.US, "%.2f",hoursLeft);
            int totalMinutes = 0;

            String[] hourParts = Battery_Left_Utils.size(hoursText);
            String Hour = null,Min = null;
            try{
                // When Battery_Left_Utils.size returns more than one part, the second is read as
                // an integer and scaled by 0.6: "50" gives 30 minutes and "05" gives 3.
                if(hourParts.length > 1){
                    Hour = hourParts[0];
                    totalMinutes = (int) Math.round(Integer.parseInt(hourParts[1]) * 0.6);
                    Min = String.valueOf(totalMinutes);
                }
                else{
                    Hour = hourParts[0];
                    Min = "00";
                }
            }
            catch(NumberFormatException nn){
                nn.printStackTrace();
            }
            catch(Exception e){
                e.printStackTrace();
            }


            // Single digits get a leading zero so both parts show two digits, as in "02h 03m".
            if(Hour.length()==1){
                Hour = "0"+Hour;
            }

            if(Min.length()==1){
                Min = "0"+Min;
            }

            Custom_Save.battery_left = Hour+"h"+" "+Min+"m";
            timeleft_custom = Hour+"h"+" "+Min+"m";
        }
        // charge_timeleft1 is updated on every broadcast, including while a trickle countdown
        // writes its own text there once a minute.
        charge_timeleft1.setText(timeleft_custom);
    }
    /**
     * While charging with the "trickle_start" flag, starts a per-minute countdown; with no flag it
     * shows charge_timeleft2. When not charging it restores the label and estimate views.
     */
    private void Trickle_Update(Boolean bcharging){
        if(bcharging){

            final Pref_DB db = new Pref_DB(LockScreenActivity.this);
            Boolean trickle = db.getBoolean("trickle_start");
            if(trickle){
                // Kept in an array so the posted task can change it; it rises by 60000 from -1
                // until it reaches the ten-minute mark.
                final int[] value = {-1};
                // A countdown already running goes on; later broadcasts at 100 percent start no
                // second one.
                if (timer != null) return;
                // Created on the calling main thread so each Timer tick, which runs on the Timer's
                // own thread, is posted back to update views.
                final Handler handler = new Handler();
                timer = new Timer();
                time_trickle_left = 10;
                TimerTask doAsynchronousTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                try {
                                    // The first tick comes 60 seconds after start. Value runs -1,
                                    // 59999, ... 599999, so eleven ticks pass this test and show
                                    // "10m" down to "00m"; the twelfth ends the countdown.
                                    if( value[0] <600000)
                                    {
                                        value[0] = value[0] + 60000;
                                        String trickleMin = String.valueOf(time_trickle_left);
                                        if(trickleMin.length()==1){
                                            trickleMin = "0"+trickleMin;
                                        }
                                        Custom_Save.battery_left ="00h "+trickleMin+"m";
                                        charge_timeleft1.setText(Custom_Save.battery_left);
                                        Main_Style.Main_Time_Left1(LockScreenActivity.this, charge_timeleft1);
                                        time_trickle_left = time_trickle_left -1;

                                    }
                                    else {
                                        // The countdown end swaps the estimate views for
                                        // charge_timeleft2, clears "trickle_start" and cancels the
                                        // Timer, so only a new 99 percent broadcast can flag
                                        // another countdown.
                                        charge_timeleft1.setVisibility(View.INVISIBLE);
                                        charge_timeleft.setVisibility(View.INVISIBLE);
                                        charge_timeleft2.setVisibility(View.VISIBLE);

                                        if (timer != null) {
                                            db.putBoolean("trickle_start", false);
                                            timer.cancel();
                                            timer = null;
                                        }
                                    }

                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                };
                // First run after 60000 ms, then every 60000 ms, until the twelfth tick cancels it
                // or onDestroy does.
                timer.schedule(doAsynchronousTask, 60000, 60000);
            }
            else {
                charge_timeleft1.setVisibility(View.INVISIBLE);
                charge_timeleft.setVisibility(View.INVISIBLE);
                charge_timeleft2.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Unplugging at 100 percent shows the label and estimate again and hides
            // charge_timeleft2, but leaves any running Timer in place.
            charge_timeleft.setVisibility(View.VISIBLE);
            charge_timeleft1.setVisibility(View.VISIBLE);
            charge_timeleft2.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Listens on the telephony service for the activity's lifetime and closes the overlay when a
     * call comes in or is answered.
     */
    class StateListener extends PhoneStateListener
    {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Only ringing and off-hook finish the activity; idle and other states are ignored.
            switch(state){
                case TelephonyManager.CALL_STATE_RINGING:
                    finish();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    System.out.println("call Activity off hook");
                    finish();
                    break;
            }
        }
    }



}
