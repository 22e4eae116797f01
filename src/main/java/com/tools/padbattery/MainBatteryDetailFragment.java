/*
 * Shows the device's battery state on the main screen: charge percentage, temperature, a level
 * picture, an estimated time to full or to empty, a list of battery facts and two ads.
 * onCreateView inflates the layout, binds the views, wires the optimize button and list scrolling,
 * starts background services and builds a battery broadcast receiver. onResume registers that
 * receiver and onPause unregisters it. Each battery broadcast drives the rest: it sets the
 * charging state, updates the texts and level image, computes the time left with Battery_Lefts,
 * and at 100% while charging may run a ten-minute trickle countdown on a Timer. Results are also
 * copied into Custom_Save static fields, and the foreground notification service is started again
 * so the notification shows the same values.
 */
package com.tools.padbattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.tools.padbattery.Animation.HoloCircularProgressBar;
import com.tools.padbattery.FloatingActionButton.FloatingActionButton;
import com.tools.padbattery.Helper.Battery_Left_Utils;
import com.tools.padbattery.Helper.Custom_Save;
import com.tools.padbattery.Helper.Pref_DB;
import com.tools.padbattery.Helper.SimpleDividerItemDecoration;
import com.tools.padbattery.Model.maingridModel;
import com.tools.padbattery.Model.smartModel;
import com.tools.padbattery.Optimize.Optimize_Main;
import com.tools.padbattery.Settings.Battery_Detail_Adaptor;
import com.tools.padbattery.view.mainBatteryFill;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Its views exist only between onCreateView and onDestroyView, and both the receiver and the timer
 * write to them, so their lifetimes are tied to those callbacks.
 */
public class MainBatteryDetailFragment extends Fragment {

    /**
     * Preferences file named by Constant.pref_DB_timerCheck, holding the time of the last accepted
     * optimize click; it is assigned in onCreateView after the click listener is set, but before
     * any click can be delivered.
     */
    private SharedPreferences pref;
    ImageView battery_mask,left,right,top,bottom,battery_mask1,battery_mask2;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    DrawerLayout mDrawerLayout;
    private static String LOG_TAG = "EXAMPLE";
    Button Optimize_btn;
    private AdView mAdView;
    /**
     * Static flag set when the view is built, readable from other classes without a fragment
     * instance.
     */
    public static boolean isappForground = false;
    private RelativeLayout btry_time_div,optimize_done_dive,boost_ram_div,fan_div;
    TextView home_temp,home_charge,time_left,time_left_txt,time_left_txt2,optimize_status;
    ImageView ram_optimize_done,fan_bg, top_left,top_right,bottom_left,bottom_right;
    RecyclerView mainGrid,battery_detail_rv;
    Handler handler2;
    mainBatteryFill fill;
    BroadcastReceiver batteryLevelReceiver;

    Timer timer;
    NavigationView mNavigationView;
    ArrayList<maingridModel> maingridArrayList;
    NativeExpressAdView mAdViewNative,mAdviewNative;
    public HoloCircularProgressBar mHoloCircularProgressBar;
    FloatingActionButton mode_fab;
    /**
     * Smallest vertical scroll step, in pixels, that hides or shows the floating button.
     */
    int mScrollOffset = 5,spanCount = 3,spacing = 80;
    boolean includeEdge = false;
    Battery_Detail_Adaptor adapter;

    /**
     * Rows shown by battery_detail_rv, filled by initializeData before the adapter is created.
     */
    ArrayList<smartModel> data;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Runs first so data is already filled when the adapter is built below.
        initializeData();
        final View v = inflater.inflate(
                R.layout.main_layout_frag, container, false);
        isappForground = true;
        battery_detail_rv = (RecyclerView)v.findViewById(R.id.battery_detail_rv);
        mode_fab = (FloatingActionButton)v.findViewById(R.id.mode_add_fab);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        battery_detail_rv.setLayoutManager(llm);
        battery_detail_rv.setHasFixedSize(true);

        // The adapter gets the same list object, so rows come from initializeData's fixed values.
        adapter = new Battery_Detail_Adaptor(getContext(),data);

        battery_detail_rv.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        battery_detail_rv.setItemAnimator(new DefaultItemAnimator());
        battery_detail_rv.setAdapter(adapter);
        battery_detail_rv.setHasFixedSize(true);

        mAdView = (AdView) v.findViewById(R.id.adView);
        // Each ad view gets its own request and starts loading at once; both are paused and
        // resumed with the fragment.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdViewNative = (NativeExpressAdView)v.findViewById(R.id.adViewNative);
        mAdViewNative.loadAd((new AdRequest.Builder()).build());


        mDrawerLayout = (DrawerLayout) v.findViewById(R.id.drawerLayout);
        mNavigationView = (NavigationView) v.findViewById(R.id.shitstuff);


        battery_mask = (ImageView) v.findViewById(R.id.battery_mask);
        battery_mask1 = (ImageView) v.findViewById(R.id.battery_mask1);
        battery_mask2 = (ImageView) v.findViewById(R.id.battery_mask2);


        home_charge = (TextView) v.findViewById(R.id.home_charge_txt);
        home_temp = (TextView) v.findViewById(R.id.home_temp_txt);
        time_left_txt = (TextView) v.findViewById(R.id.timeleft);
        time_left_txt2 = (TextView) v.findViewById(R.id.time_left_txt2);
        time_left = (TextView) v.findViewById(R.id.timeleft1);
        Optimize_btn = (Button) v.findViewById(R.id.main_optimizebtn);


        // Allows one optimize run per two minutes: the stored time plus 120000 ms must be earlier
        // than now. With nothing stored, the default 0 lets the first click through. E.g. saved at
        // 1,000,000 ms, a click at 1,100,000 is refused because 1,120,000 is not earlier, while a
        // click at 1,130,000 opens Optimize_Main and stores 1,130,000.
        Optimize_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long system_saved_time =
                        pref.getLong(Constant.pref_click_optimize,0);

                long system_currentTime = System.currentTimeMillis();

                if (system_saved_time + 120000 < system_currentTime) {
                    Intent intent = new Intent(getContext(), Optimize_Main.class);
                    getActivity().startActivity(intent);

                    SharedPreferences.Editor edit = pref.edit();
                    // commit writes synchronously, so a quick second click already reads the new
                    // time.
                    edit.putLong(Constant.pref_click_optimize,system_currentTime).commit();

                }
                else{
                    // Refused clicks leave the stored time unchanged, so the wait is counted from
                    // the last accepted click.
                    Toast.makeText(getContext(), "You Just Optimize your Phone Battery Performance! Try again atleast 2 Minute after", Toast.LENGTH_LONG).show();

                }

            }
        });

        pref = getActivity().getSharedPreferences(Constant.pref_DB_timerCheck, Context.MODE_PRIVATE);
        // Styling is applied after the views are found; the same Main_Time_Left1 call is repeated
        // whenever time_left gets new text.
        Main_Style.Main_Optimize(getContext(), Optimize_btn);
        Main_Style.Main_Time_Left(getContext(), time_left_txt);
        Main_Style.Main_Time_Left1(getContext(), time_left);


        btry_time_div = (RelativeLayout) v.findViewById(R.id.btry_remainingTime_DIV);
        fan_div = (RelativeLayout) v.findViewById(R.id.fan_container);

        // Only builds the receiver; it gets no broadcasts until onResume registers it.
        batteryLevelUpdater();


        handler2 = new Handler();

        BitmapFactory.decodeResource(getResources(), R.drawable.battery_mask);



        // NotificationService is started every time the view is created.
        Intent svc1 = new Intent(getContext(), NotificationService.class);
        getActivity().startService(svc1);

        // The stored "smartswitch2" setting decides whether Background_close_auto runs; when it is
        // off the service is stopped, so the service follows the setting each time this view is
        // built.
        Boolean autoclose = new Pref_DB(getContext()).getBoolean("smartswitch2");

        if (autoclose) {

            Intent svc2 = new Intent(getContext(), Background_close_auto.class);
            getActivity().startService(svc2);
        } else {
            Intent svc2 = new Intent(getContext(), Background_close_auto.class);
            getActivity().stopService(svc2);
        }

        // Hides the floating button while the list scrolls down and shows it while the list
        // scrolls up.
        battery_detail_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Moves of 5 px or less are ignored so small jitter does not toggle the button; a
                // positive dy means the content moves up as the user scrolls down.
                if (Math.abs(dy) > mScrollOffset) {

                    if (dy > 0) {
                        // Scroll Down
                        mode_fab.hide(true);
                    } else {
                        // Scroll Up
                        mode_fab.show(true);
                    }
                }
            }
        });

        return v;
    }



    /**
     * Fixed rows: each smartModel gets a label, a display string, an icon and a trailing 1 or 2
     * passed on as given; none of the values are read from the battery. A fresh list is made on
     * each call, so a recreated view does not append duplicates.
     */
    private void initializeData(){
        data = new ArrayList<>();
        data.add(new smartModel("Temperature", "32.4C", R.drawable.ic_battery_detail_temperature, null,1));
        data.add(new smartModel("Voltage", "4.319 V", R.drawable.ic_battery_detail_voltage, null,1));
        data.add(new smartModel("Capacity", "3000 mAh", R.drawable.battery_detail_icon_3, null,2));
        data.add(new smartModel("Max Capacity", "3000 mAh", R.drawable.battery_detail_icon_4, null,2));
        data.add(new smartModel("Technology", "Li-on", R.drawable.ic_battery_detail_technology, null,2));
        data.add(new smartModel("Call Time", "14h 28m", R.drawable.battery_detail_call, null,2));
        data.add(new smartModel("Internet Browsing", "15h 46m", R.drawable.battery_detail_scene_net, null,2));
        data.add(new smartModel("Music Playback", "100h 32m", R.drawable.battery_detail_scene_music, null,2));
        data.add(new smartModel("Video Playback", "15h 58m", R.drawable.battery_detail_scene_video, null,2));
        data.add(new smartModel("Airplane Mode", "374h 1m", R.drawable.battery_detail_scene_standby, null,2));
    }


    /**
     * Only creates the receiver and keeps it in batteryLevelReceiver. Each ACTION_BATTERY_CHANGED
     * intent updates views, Custom_Save and the notification. Because it touches views, it must
     * stay registered only between onResume and onPause.
     */
    private void batteryLevelUpdater() {

        batteryLevelReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                try {


                    // Missing extras give -1, which keeps level at -1 below.
                    int rawlevel = intent.getIntExtra("level", -1);
                    int scale = intent.getIntExtra("scale", -1);
                    // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 324 becomes 32.4.
                    float temp =intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f;
                    int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

                    // Every plug type sets the "Charging Left" title, bcharging and the animated
                    // charge overlay; the final else branch undoes all three.
                    if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
                        Custom_Save.chargeplugged = "AC";
                        time_left_txt.setText("Charging Left");
                        Custom_Save.noti_bat_left_title = "Charging Left";
                        bcharging = true;
                        battery_mask2.setVisibility(View.VISIBLE);
                        Battery_Main_Anim_Start();
                    }
                     else if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
                        Custom_Save.chargeplugged = "USB";
                        time_left_txt.setText("Charging Left");
                        Custom_Save.noti_bat_left_title = "Charging Left";
                        bcharging = true;
                        battery_mask2.setVisibility(View.VISIBLE);
                        Battery_Main_Anim_Start();
                    }
                    else if (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                        // The wireless branch runs only above Jelly Bean (16). On older levels
                        // nothing is updated, and bcharging keeps its previous value.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            Custom_Save.chargeplugged = "WIRELESS";
                            bcharging = true;
                            time_left_txt.setText("Charging Left");
                            Custom_Save.noti_bat_left_title = "Charging Left";
                            battery_mask2.setVisibility(View.VISIBLE);
                            Battery_Main_Anim_Start();
                        }
                    } else {
                        // Reached when EXTRA_PLUGGED is 0 (on battery) or missing (-1), and for
                        // any other unlisted value.
                        bcharging = false;
                        time_left_txt.setText("Time Left");
                        Custom_Save.noti_bat_left_title = "Time Left";
                        Battery_Main_Anim_Stop();
                        battery_mask2.setVisibility(View.GONE);
                    }



                    Pref_DB db = new Pref_DB(context);
                    int level = -1;
                    // Scaled to a percentage with integer division: raw 150 on scale 200 gives 75,
                    // and 57 of 100 gives 57. A missing level or a zero or missing scale leaves
                    // -1, which is shown as "-1%" and drawn with the lowest image.
                    if (rawlevel >= 0 && scale > 0) {
                        level = rawlevel * 100 / scale;
                    }


                    Custom_Save.chargepercentage = level + "%";

                    home_charge.setText(level + "%");

                    // The stored "setting_switch3" flag picks Fahrenheit: 25.0 °C goes through c2f
                    // to 77.0 and shows "77.0°F".
                    Boolean tempSetting = db.getBoolean("setting_switch3");
                    if (tempSetting) {

                        Double f = c2f(temp);

                        home_temp.setText(f + "°F");

                        Custom_Save.cooler_temp = f + "°F";
                    } else {
                        home_temp.setText(String.valueOf(temp) + "°C");
                        Custom_Save.cooler_temp = String.valueOf(temp) + "°C";
                    }


                    // The image is updated first, then the time text; Battery_Lefts reads the
                    // bcharging value set by the branch above.
                    Battery_Update_Main(level);
                    Battery_Lefts(bcharging, level);

                    // Reaching 99% arms the trickle countdown; at 100% Trickle_Update only starts
                    // it if this flag was set, so a device first seen at 100% goes straight to the
                    // finished texts.
                    if (level == 99) {
                        db.putBoolean("trickle_start", true);
                    } else if (level == 100) {
                        Trickle_Update(bcharging);

                    }


                    // The ongoing notification shows the title set above and the time string that
                    // Battery_Lefts just produced; a new start rebuilds it with both.
                    Custom_Save.noti_bat_left_time = Custom_Save.battery_left;
                    // The service is started on every broadcast, not only when a value changes.
                    context.startService(new Intent(context, Notification_Foreground.class).setAction("noti_startforeground"));

                } catch (Exception e) {
                    // Any failure inside the handler only prints a stack trace, and the rest of
                    // that broadcast is skipped.
                    e.printStackTrace();
                }
            }
        };


    }


    /**
     * Minutes shown by the trickle countdown; reset to 10 each time a new countdown starts and
     * lowered by one per tick.
     */
    int time_trickle_left = 10;

    /**
     * At 100% it chooses one of three displays: unplugged shows the time-left texts again;
     * charging with trickle_start unset shows only time_left_txt2; charging with trickle_start set
     * starts one countdown if none is running.
     */
    private void Trickle_Update(Boolean bcharging) {

        if (bcharging) {

            Pref_DB db = new Pref_DB(getContext());

            Boolean trickle = db.getBoolean("trickle_start");

            if (trickle) {


                // Kept in a one-element array so the inner Runnable can change it. Starting at -1,
                // the test below lets eleven ticks through (-1, 59999, up to 599999) before the
                // else branch runs.
                final int[] value = {-1};

                // A countdown already running goes on; later broadcasts at 100% start no second
                // one.
                if (timer != null) return;
                // Created on the thread running this method, the one that delivers the broadcast,
                // so Timer ticks, which run on the Timer's own thread, post their view updates
                // back to it.
                final Handler handler = new Handler();
                timer = new Timer();
                time_trickle_left = 10;
                TimerTask doAsynchronousTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {


                                    // The first tick, after 60 s, shows "10m", then "09m" and so
                                    // on down to "00m" on the eleventh tick; the twelfth tick, 12
                                    // minutes after the start, hides the countdown, shows
                                    // time_left_txt2, clears trickle_start and stops the timer.
                                    if (value[0] < 600000) {
                                        value[0] = value[0] + 60000;
                                        String trickleMin = String.valueOf(time_trickle_left);
                                        // Pads one digit to two, so 9 shows as "09".
                                        if (trickleMin.length() == 1) {
                                            trickleMin = "0" + trickleMin;
                                        }

                                        // Stored in Custom_Save as well, so the next broadcast at
                                        // 100%, which builds no new string in Battery_Lefts, puts
                                        // this countdown into the notification.
                                        Custom_Save.battery_left = "00h " + trickleMin + "m";
                                        time_left.setText(Custom_Save.battery_left);
                                        Main_Style.Main_Time_Left1(getContext(), time_left);

                                        time_trickle_left = time_trickle_left - 1;
                                    } else {
                                        time_left.setVisibility(View.INVISIBLE);
                                        time_left_txt.setVisibility(View.INVISIBLE);
                                        time_left_txt2.setVisibility(View.VISIBLE);

                                        // Guarded because onDestroyView may already have cancelled
                                        // and cleared the timer while this Runnable was waiting in
                                        // the queue.
                                        if (timer != null) {
                                            db.putBoolean("trickle_start",false);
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
                // First run after one minute, then once a minute.
                timer.schedule(doAsynchronousTask, 60000, 60000);

            }
            else{
                // Charging at 100% without the 99% flag: only the completion text is shown.
                time_left.setVisibility(View.INVISIBLE);
                time_left_txt.setVisibility(View.INVISIBLE);
                time_left_txt2.setVisibility(View.VISIBLE);
            }

        } else {
            // Unplugged at 100%: the normal time-left texts come back; a running countdown is not
            // stopped here.
            time_left.setVisibility(View.VISIBLE);
            time_left_txt.setVisibility(View.VISIBLE);
            time_left_txt2.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Loaded fresh each time, so every charging broadcast restarts the overlay animation from its
     * beginning.
     */
    private void Battery_Main_Anim_Start() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.battery_widge_main);
        battery_mask2.startAnimation(anim);
    }

    private void Battery_Main_Anim_Stop() {
        battery_mask2.clearAnimation();
    }


    /**
     * Maps the percentage to one of eleven images in steps of ten, with 91 to 99 sharing batt_95
     * and only exactly 100 using batt_100. A level of -1 or anything up to 10 uses batt_10, and
     * values above 100 leave the image as it was.
     */
    private void Battery_Update_Main(int level){


        if (level <= 10) {
            battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_10_90deg));
        } else if (level <= 20 && level > 10) {
            battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_20_90deg));
        } else if (level <= 30 && level > 20) {
            battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_30_90deg));
        } else if (level <= 40 && level > 30) {
            battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_40_90deg));
        } else if (level <= 50 && level > 40) {
            battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_50_90deg));
        } else if (level <= 60 && level > 50) {
            battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_60_90deg));
        } else if (level <= 70 && level > 60) {
            battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_70_90deg));
        } else if (level <= 80 && level > 70) {
            battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_80_90deg));
        } else if (level <= 90 && level > 80) {
            battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_90_90deg));
        } else if (level <= 99 && level > 90) {
            battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_95_90deg));
        } else if (level == 100) {
            battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_100_90deg));
        }

    }

    /**
     * Builds an "HHh MMm" string in Custom_Save.battery_left and shows it in time_left. Charging
     * uses a flat 1.5 minutes per missing percent; discharging starts from a per-level rate and
     * adds or subtracts minutes for each device setting. At 100% while charging no new string is
     * built and the previous battery_left is shown again.
     */
    public void Battery_Lefts(Boolean bCharging, int level) {


        try {
            if (bCharging) {

                if (level <= 99) {

                    Double btime = 1.5;


                    int timecharg = 100 - level;

                    double tremainTime = timecharg * btime;

                    // %.0f rounds half up, so level 99 gives 1 × 1.5 = 1.5, shown as 2.
                    String remainTime = String.format(Locale.US, "%.0f", tremainTime);

                    int rTime = Integer.parseInt(remainTime);


                    // Level 40: 60 × 1.5 = 90 minutes gives "01h 30m".
                    if (rTime >= 60) {
                        String hour = String.valueOf(rTime / 60);
                        // Whole hours show 00 minutes, so 120 minutes gives "02h 00m".
                        String min = String.valueOf(rTime % 60);

                        if (hour.length() == 1) {
                            hour = "0" + hour;
                        }
                        if (min.length() == 1) {
                            min = "0" + min;
                        }

                        Custom_Save.battery_left = hour + "h" + " " + min + "m";
                    } else {



                        // Estimates of 50 minutes or less get 10 extra, so level 80 gives 30 + 10
                        // and "00h 40m"; 51 to 59 are shown as computed, e.g. level 64 gives 54.
                        if (rTime <= 50) {
                            remainTime = String.valueOf(rTime + 10);
                        }
                        // Pads one digit, so level 99 (2 + 10 = 12) needs none, while a bare 5
                        // would show as "05".
                        if (remainTime.length() == 1)
                            remainTime = "0" + remainTime;

                        Custom_Save.battery_left = "00h " + remainTime + "m";

                    }
                }

            } else {
                int totalMinutes = 0;
                String Hour = null;
                String Min = null;

                // Base minutes of runtime: 14 per percent above 20, and lower rates for 16–20
                // (6.6), 11–15 (7), 6–10 (3.8) and 5 or below (3). E.g. level 50 starts at 700
                // minutes and level 12 at 84.
                double bat = level * 14;
                if (level <= 15 && level > 10) {
                    bat = level * 7;
                } else if (level <= 20 && level > 15) {
                    bat = 6.6 * level;
                } else if (level <= 10 && level > 5) {
                    bat = 3.8 * level;
                } else if (level <= 5) {
                    bat = level * 3;
                }


                // Each following check shifts the estimate by fixed minutes chosen by the same
                // level bands (5 or below, 6–10, 11–20, above 20). Automatic brightness, reported
                // as 1, adds time in every band.
                if (Battery_Left_Utils.AutoBrightnessCheck(getContext()) == 1) {
                    if (level <= 10 && level > 5) {
                        bat = bat + 2.5;
                    } else if (level <= 5) {
                        bat = bat + 10;
                    } else if (level <= 20 && level > 10) {
                        bat = bat + 50.0;
                    } else {
                        bat = bat + 90.0;
                    }
                }

                // Wi-Fi, Bluetooth and GPS each subtract, with the largest cut above 20%: 50, 30
                // and 107 minutes.
                if (Battery_Left_Utils.WifiStatus(getContext())) {
                    if (level <= 10 && level > 5) {
                        bat = bat - 3.5;
                    } else if (level <= 5) {
                        bat = bat - 0.5;
                    } else if (level <= 20 && level > 10) {
                        bat = bat - 4.0;
                    } else {
                        bat = bat - 50.0;
                    }

                }

                if (Battery_Left_Utils.BluetoothStatus().isEnabled()) {
                    if (level <= 10 && level > 5) {
                        bat = bat - 2.5;
                    } else if (level <= 5) {
                        bat = bat - 0.5;
                    } else if (level <= 20 && level > 10) {
                        bat = bat - 10.0;
                    } else {
                        bat = bat - 30.0;
                    }
                }

                if (Battery_Left_Utils.GPSStatus(getContext()).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (level <= 10 && level > 5) {
                        bat = bat - 3.5;
                    } else if (level <= 5) {
                        bat = bat - 0.5;
                    } else if (level <= 20 && level > 10) {
                        bat = bat - 22.0;
                    } else {
                        bat = bat - 107.0;
                    }
                }

                boolean state = Battery_Left_Utils.isMobileDataEnable(getContext());
                // Mobile data has no adjustment at 5% or below; 6–10 loses 2.5, 11–20 loses 32,
                // and above 20 loses 90.
                if (state) {
                    if (level <= 10 && level > 5) {
                        bat = bat - 2.5;
                    } else if (level > 5) {
                        if (level <= 20 && level > 10) {
                            bat = bat - 32.0;
                        } else {
                            bat = bat - 90.0;
                        }
                    }
                }

                // Airplane mode lowers the estimate at 20% and below but adds 150 minutes above
                // 20.
                if (Battery_Left_Utils.AirPlaneModeStatus(getContext())) {
                    if (level <= 10 && level > 5) {
                        bat = bat - 2.5;
                    } else if (level <= 5) {
                        bat = bat - 0.5;
                    } else if (level <= 20 && level > 10) {
                        bat = bat - 4.0;
                    } else {
                        bat = bat + 150.0;
                    }
                }


                // Only the normal ringer mode counts; silent and vibrate leave the estimate
                // unchanged.
                if (Battery_Left_Utils.SoundModeStatus(getContext()).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    if (level <= 10 && level > 5) {
                        bat = bat - 2.0;
                    } else if (level <= 5) {
                        bat = bat - 0.5;
                    } else if (level <= 20 && level > 10) {
                        bat = bat - 12.0;
                    } else {
                        bat = bat - 37.0;
                    }
                }

                // From 20% up, the values held in Battery_Left_Utils.timedrain and heavyapp are
                // subtracted; from 10 to 19 twice counter is subtracted instead, and below 10 none
                // of them are.
                if (level >= 20) {
                    bat = bat - Battery_Left_Utils.timedrain;
                    bat = bat - Battery_Left_Utils.heavyapp;
                }

                if (level >= 10 && level < 20) {
                    bat = bat - Battery_Left_Utils.counter * 2;

                }


                // Minutes to hours with two decimals: 700 minutes with no adjustments is 11.666…
                // hours, formatted as "11.67".
                double hoursLeft = bat / 60;
                String hoursText = String.format(Locale.US, "%.2f", hoursLeft);

                // Battery_Left_Utils.size breaks that text into pieces, read below as hours and
                // hundredths.
                String[] hourParts = Battery_Left_Utils.size(hoursText);


                try {
                    // The first piece is used as hours. A second piece is hundredths of an hour,
                    // turned into minutes.
                    if (hourParts.length > 1) {
                        Hour = hourParts[0];
                        // If the pieces are "11" and "67", 67 × 0.6 = 40.2 rounds to 40, giving
                        // "11h 40m".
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

                // If the parsing above threw, Hour or Min can still be null; the length call then
                // throws, and the outer catch logs it and leaves time_left showing its old text.
                if (Hour.length() == 1) {
                    Hour = "0" + Hour;
                }
                if (Min.length() == 1) {
                    Min = "0" + Min;
                }
                Custom_Save.battery_left = Hour + "h" + " " + Min + "m";


            }
            // Shown for both branches; at 100% charging this repeats the stored string, which may
            // be the trickle countdown.
            time_left.setText(Custom_Save.battery_left);
            Main_Style.Main_Time_Left1(getContext(), time_left);

        } catch (Exception e) {
            // Any failure while estimating is only logged, and Custom_Save.battery_left keeps its
            // last value.
            Log.e("time left exception", String.valueOf(e));
        }
    }


    /**
     * Celsius to Fahrenheit: 25 gives 77.0 and 0 gives 32.0.
     */
    public double c2f(double c) {
        return 9 * c / 5 + 32;
    }

    /**
     * Last charging state set by the receiver and passed to Battery_Lefts and Trickle_Update; a
     * wireless plug on API 16 or older leaves it unchanged.
     */
    boolean bcharging = false;

    /**
     * Registers the receiver built in onCreateView. ACTION_BATTERY_CHANGED is a sticky broadcast,
     * so the current battery state arrives right away and the screen fills in without waiting for
     * a change.
     */
    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of LoginFragment");
        super.onResume();
        IntentFilter batteryChargeFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        getActivity().registerReceiver(batteryLevelReceiver, batteryChargeFilter);

        if (mAdView != null) {
            mAdView.resume();
        }

        if(mAdViewNative != null){
            mAdViewNative.resume();
        }
    }

    @Override
    public void onPause() {
        // Pauses both ads before the receiver is removed.
        Log.e("DEBUG", "OnPause of loginFragment");
        if (mAdView != null) {
            mAdView.pause();
        }

        if(mAdViewNative != null){
            mAdViewNative.pause();
        }
        super.onPause();
        // Unregisters the same receiver so no broadcast writes to the views while the fragment is
        // not resumed; this must stay paired with the registration in onResume, since
        // unregistering a receiver that is not registered throws.
        getActivity().unregisterReceiver(batteryLevelReceiver);
    }

    @Override
    public void onDestroyView() {
        // The trickle countdown ends with the views it updates.
        if (timer != null) {
            // Clearing the field also lets a later view start a fresh countdown, because
            // Trickle_Update only starts one while timer is null.
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }


}
