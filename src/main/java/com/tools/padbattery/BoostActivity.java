/*
 * Runs an animated RAM-boost screen. On creation it counts a usage percentage up in a label, loads
 * banner, native and interstitial ads, and starts the wave, ripple and line animations. Tapping
 * boost hides those idle visuals and starts a background ticker that replays a zoom on three lines
 * every 1.4 seconds. It also calls Execute, which gathers running processes before running
 * SysRamCleanTask, and boostAppAnim, which fills eight icon slots from
 * SplashScreen.ramOptimizeArrayList and hands off to animateImages. scanThread then redraws the
 * slots once per group of eight entries and finally shows the done state, a freed-RAM toast and
 * the interstitial. The fields remainder, iconIndex and initialRam carry state between these
 * steps.
 */
package com.tools.padbattery;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gelitenight.waveview.library.WaveView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.skyfishjy.library.RippleBackground;
import com.tools.padbattery.ProcessManager.ProcessManager;
import com.tools.padbattery.Util.Utils_boost;
import com.tools.padbattery.callback.ICleanCallback;
import com.tools.padbattery.task.SysRamCleanTask;
import com.tools.padbattery.waterwave_progress.WaveHelper;

import java.util.List;

public class BoostActivity extends AppCompatActivity {
    private AdView mAdView;
    NativeExpressAdView adViewNative;
    Toolbar toolbar;
    WaveView waveView;
    WaveHelper waveHelper;
    /**
     * onCreate replaces this value before it calls setBorder, so the wave border only ever gets
     * the later color.
     */
    private int mBorderColor = Color.parseColor("#b8f1ed");
    private int mBorderWidth = 2;
    Button boost;
    RelativeLayout boost_ram_div,good_div;
    ImageView right,left,top,top_left,top_right,bottom_left,bottom,bottom_right,ram_optimize_done,blueLine,redLine,purpleLine;
    ImageView flashImg,good;
    RelativeLayout fan_div,optimize_done_div;
    ImageView img_fan,light1,light2,light3,scan;
    TextView percentage,optimize_status,percentageSign;
    RippleBackground rippleBackground;
    /**
     * Number of whole groups of eight in the shared icon list, set in boostAppAnim; scanThread
     * runs one redraw round per group. Integer division drops the tail: 20 entries give 2 rounds,
     * 15 give 1, and 7 give 0.
     */
    int remainder;
    /**
     * Index of the last list entry drawn into a slot. It is advanced only inside runnables posted
     * to the UI thread.
     */
    public int iconIndex;
    /**
     * The line-zoom ticker started by the boost button, kept in a field so onDestroy can interrupt
     * it; null until the first tap.
     */
    private Thread thread;
    /**
     * Both handlers are created on the main thread in onCreate, so anything posted to them runs
     * there; cleanMemHandler carries label updates out of cleanMemory's background thread.
     */
    Handler cleanMemHandler,handler;
    private InterstitialAd interstitialAd;
    private Thread scanThread;
    /**
     * Used bytes (capacity minus free) captured when the clean task begins; the finish step
     * subtracts the used amount measured then to report how much was freed.
     */
    long initialRam;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boost_activity);
        rippleBackground=(RippleBackground)findViewById(R.id.content);
        rippleBackground.startRippleAnimation();
        boost_ram_div=(RelativeLayout)findViewById(R.id.boost_ram_div);
        top=(ImageView)findViewById(R.id.img_top_center);
        top_left=(ImageView)findViewById(R.id.img_top_left);
        top_right=(ImageView)findViewById(R.id.img_top_right);
        right=(ImageView)findViewById(R.id.img_right);
        left=(ImageView)findViewById(R.id.img_left);
        bottom=(ImageView)findViewById(R.id.img_bottom);
        bottom_left=(ImageView)findViewById(R.id.img_bottom_left);
        bottom_right=(ImageView)findViewById(R.id.img_bottom_right);
        ram_optimize_done=(ImageView)findViewById(R.id.ram_optimize_done);
        optimize_done_div=(RelativeLayout)findViewById(R.id.optmize_done_div);
        optimize_status=(TextView)findViewById(R.id.optimize_status);
        fan_div=(RelativeLayout)findViewById(R.id.fan_container);
        purpleLine=(ImageView)findViewById(R.id.purple_line);
        redLine=(ImageView)findViewById(R.id.red_line);
        blueLine=(ImageView)findViewById(R.id.blue_line);
        img_fan=(ImageView)findViewById(R.id.fan_rotate);
        light1=(ImageView)findViewById(R.id.light);
        light2=(ImageView)findViewById(R.id.light2);
        light3=(ImageView)findViewById(R.id.light3);
        scan=(ImageView)findViewById(R.id.scan);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()

                .build();

        mAdView.loadAd(adRequest);
        adViewNative=(NativeExpressAdView)findViewById(R.id.adViewNative);
        // The native ad view is made visible only once an ad has actually loaded.
        adViewNative.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adViewNative.setVisibility(View.VISIBLE);
            }
        });
        adViewNative.loadAd(new AdRequest.Builder().build());

        percentage=(TextView)findViewById(R.id.bateryPercentage);
        percentageSign=(TextView)findViewById(R.id.bateryPercentageSign);
        good_div=(RelativeLayout)findViewById(R.id.good_div);
        good=(ImageView)findViewById(R.id.good);

        // The handler and the percentage label must both exist before cleanMemory runs, because
        // its thread starts posting label updates right away.
        cleanMemHandler = new Handler();

        cleanMemory();

        // The interstitial is loaded now but shown only at the very end of the finish animation
        // chain, and only if it has loaded by then.
        interstitialAd = new InterstitialAd(BoostActivity.this);
        // set the ad unit ID
        interstitialAd.setAdUnitId(getString(R.string.interstitialAds));

        AdRequest adRequest_Intt = new AdRequest.Builder()
                .build();

        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest_Intt);


        toolbar=(Toolbar)findViewById(R.id.toolbar_boost) ;
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        boost=(Button)findViewById(R.id.boost_btn);
        Animation animFlash= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.flash_anim);
        flashImg=(ImageView)findViewById(R.id.flashImg);
        flashImg.startAnimation(animFlash);

        Animation anim_purple_line= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.purple_line_anim);
        Animation anim_blue_line= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.blue_line_anim);
        Animation anim_rotate_lines= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate_lines);
        purpleLine.startAnimation(anim_rotate_lines);
        redLine.startAnimation(anim_purple_line);
        blueLine.startAnimation(anim_blue_line);




        waveView = (WaveView) findViewById(R.id.wave);
       waveView.setShapeType(WaveView.ShapeType.CIRCLE);
        waveView.setWaveColor(Color.parseColor("#3CABEF"),Color.parseColor("#8D1D9A"));




        mBorderColor = Color.parseColor("#4D9CD6");
        waveView.setBorder(mBorderWidth, mBorderColor);

        waveView.setWaveShiftRatio(100);
        waveHelper = new WaveHelper(waveView);
        waveHelper.start();
        // executeNext's onFinish posts to this handler; Execute runs only after a boost tap, so
        // the handler is always set by then.
        handler = new Handler();







        // boostAppAnim runs first because it sets remainder and reads the icon list before
        // anything else uses them. The running line animations are cleared so the ticker below can
        // restart zooms on the same three views.
        boost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boostAppAnim();
                Execute();
                waveView.setVisibility(View.GONE);
                rippleBackground.stopRippleAnimation();
                boost.setVisibility(View.INVISIBLE);
                purpleLine.clearAnimation();
                blueLine.clearAnimation();
                redLine.clearAnimation();
                // The ticker makes up to 1001 passes of 1.4 s each, about 23 minutes in all. Each
                // pass posts imgZoominAnim to the UI thread, because views may only be animated
                // there.
                thread = new Thread(new Runnable() {
                    public void run() {
                        for (int i = 0; i <= 1000; i++)
                        {
                            try {
                                Thread.sleep(1400);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        imgZoominAnim();
                                    }
                                });
                            } catch (InterruptedException e) {
                                // onDestroy interrupts the ticker, which then ends.
                                return;
                            }
                        }
                    }
                });
                thread.start();
            }
        });



    }
    /**
     * Fills the eight slots with list entries 0 to 7 and hides them while their container fades
     * in, then shows them and starts animateImages. The list must hold at least eight entries,
     * since each get call here throws IndexOutOfBoundsException when the index is past the end.
     */
    public void boostAppAnim(){
        boost_ram_div.setVisibility(View.VISIBLE);
        remainder=SplashScreen.ramOptimizeArrayList.size()/8;
        Animation fadeinAnim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein_sec);
        boost_ram_div.startAnimation(fadeinAnim);
        fadeinAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                top.setImageDrawable(SplashScreen.ramOptimizeArrayList.get(0).getIconlink2());
                top_left.setImageDrawable(SplashScreen.ramOptimizeArrayList.get(1).getIconlink2());
                top_right.setImageDrawable(SplashScreen.ramOptimizeArrayList.get(2).getIconlink2());
                left.setImageDrawable(SplashScreen.ramOptimizeArrayList.get(3).getIconlink2());
                right.setImageDrawable(SplashScreen.ramOptimizeArrayList.get(4).getIconlink2());
                bottom.setImageDrawable(SplashScreen.ramOptimizeArrayList.get(5).getIconlink2());
                bottom_left.setImageDrawable(SplashScreen.ramOptimizeArrayList.get(6).getIconlink2());
                bottom_right.setImageDrawable(SplashScreen.ramOptimizeArrayList.get(7).getIconlink2());
                // Slots stay hidden during the container fade so animateImages can fade them in
                // one at a time afterwards.
                top.setVisibility(View.INVISIBLE);
                top_left.setVisibility(View.INVISIBLE);
                top_right.setVisibility(View.INVISIBLE);
                left.setVisibility(View.INVISIBLE);
                right.setVisibility(View.INVISIBLE);
                bottom_right.setVisibility(View.INVISIBLE);
                bottom.setVisibility(View.INVISIBLE);
                bottom_left.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fan_div.setVisibility(View.VISIBLE);
                top.setVisibility(View.VISIBLE);
                top_left.setVisibility(View.VISIBLE);
                top_right.setVisibility(View.VISIBLE);
                left.setVisibility(View.VISIBLE);
                right.setVisibility(View.VISIBLE);
                bottom_right.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.VISIBLE);
                bottom_left.setVisibility(View.VISIBLE);
                animateImages();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
    /**
     * Flies each slot toward the center with its own delay: top at 50 ms, top_right 100, top_left
     * 200, right 300, bottom 350, bottom_right 450, left 500 and bottom_left 600. It is called
     * from a UI-thread runnable, so these handlers bind to the main looper, and the inner
     * runOnUiThread runs its body at once. Animations are loaded fresh on each call, one per slot.
     */
    public void displayData(){
        Animation top_right_Anim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.top_right_to_center);
        Animation top_Anim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.top_to_center);
        Animation top_left_Anim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.top_left_to_center);
        Animation left_Anim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.left_to_center);
        Animation right_Anim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.right_to_center);
        Animation bottom_left_Anim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottom_left_to_center);
        Animation bottom_Anim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottom_to_center);
        Animation bottom_right_Anim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottom_right_to_center);

        Runnable top_right_run = new Runnable()
        {
            public void run()
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        top_right.startAnimation(top_right_Anim);
                    }
                });
            }
        };
        Handler top_right_delay = new Handler();
        top_right_delay.postDelayed(top_right_run, 100);
        Runnable top_run = new Runnable()
        {
            public void run()
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        top.startAnimation(top_Anim);
                    }
                });
            }
        };
        Handler top_run_delay = new Handler();
        top_run_delay.postDelayed(top_run,50);
        Runnable top_left_run = new Runnable()
        {
            public void run()
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        top_left.startAnimation(top_left_Anim);
                    }
                });
            }
        };
        Handler top_left_delay = new Handler();
        top_left_delay.postDelayed(top_left_run, 200);
        Runnable left_run = new Runnable()
        {
            public void run()
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        left.startAnimation(left_Anim);
                    }
                });
            }
        };
        Handler left_run_delay = new Handler();
        left_run_delay.postDelayed(left_run, 500);
        Runnable right_run = new Runnable()
        {
            public void run()
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        right.startAnimation(right_Anim);
                    }
                });
            }
        };
        Handler right_run_delay = new Handler();
        right_run_delay.postDelayed(right_run, 300);

        Runnable bottom_left_run = new Runnable()
        {
            public void run()
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bottom_left.startAnimation(bottom_left_Anim);
                    }
                });
            }
        };
        Handler bottom_left_run_delay = new Handler();
        bottom_left_run_delay.postDelayed(bottom_left_run, 600);
        Runnable bottom_run = new Runnable()
        {
            public void run()
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bottom.startAnimation(bottom_Anim);
                    }
                });
            }
        };
        Handler bottom_run_delay = new Handler();
        bottom_run_delay.postDelayed(bottom_run, 350);
        Runnable bottom_right_run = new Runnable()
        {
            public void run()
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bottom_right.startAnimation(bottom_right_Anim);
                    }
                });
            }
        };
        Handler bottom_right_run_delay = new Handler();
        bottom_right_run_delay.postDelayed(bottom_right_run,450);
    }
    /**
     * Fades the eight slots in one after another, then prepares the finish animations and starts
     * scanThread, which drives the scan rounds and the done state.
     */
    public void animateImages() {




            // The fade order differs from displayData: bottom starts at 300 ms (i = 1) and
            // top_right last at 2400 ms (i = 8).
            int[] iconIds = { R.id.img_bottom, R.id.img_bottom_left,R.id.img_left
                    ,R.id.img_right,R.id.img_top_center,R.id.img_top_left,
                    R.id.img_bottom_right, R.id.img_top_right };
            int i = 1 ;
            for(int id : iconIds) {
               Animation fadeIn=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein_sec);
                fadeIn.setStartOffset(i * 300);
                ImageView img=(ImageView)findViewById(id);
                img.startAnimation(fadeIn);
                i++;

            }
        // These four animations are created here so the finish runnable can chain them: the circle
        // fades in, the status line shakes, and then the container zooms out.
        Animation rotate_opt=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.optimization);
        Animation fadeInCircleImg=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein_sec);
        Animation shake_anim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.shake);
        Animation animFadeOut=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_out_activity);




        // Each round sleeps 1550 ms off the UI thread, then on the UI thread flies the slots
        // inward, refills them with the next seven entries and replays the light sweep. With
        // remainder 2, the finish runnable is posted about 3.1 s after the thread starts.
        scanThread=new Thread(new Runnable() {
            @Override
            public void run() {

                // With remainder 0 no rounds run and the finish step is posted at once.
                if(remainder!=0) {
                    for (int i = 1; i <= remainder; i++) {
                        try {
                            Thread.sleep(1550);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    displayData();
                                    fan_div.setVisibility(View.VISIBLE);


                                    // top always shows entry 0. The other seven slots advance iconIndex
                                    // by one each, so it grows by 7 per round. With remainder 2 the
                                    // rounds read indices 1 to 7 and then 8 to 14.
                                    top.setImageDrawable(SplashScreen.ramOptimizeArrayList.get(0).getIconlink2());
                                    // iconIndex is shared across rounds and is only reset when the finish
                                    // animation ends, so starting another run before then would
                                    // carry on from the old index.
                                    iconIndex++;
                                    top_left.setImageDrawable(SplashScreen.ramOptimizeArrayList.get(iconIndex).getIconlink2());
                                    iconIndex++;
                                    top_right.setImageDrawable(SplashScreen.ramOptimizeArrayList.get(iconIndex).getIconlink2());
                                    iconIndex++;
                                    left.setImageDrawable(SplashScreen.ramOptimizeArrayList.get(iconIndex).getIconlink2());
                                    iconIndex++;
                                    right.setImageDrawable(SplashScreen.ramOptimizeArrayList.get(iconIndex).getIconlink2());
                                    iconIndex++;
                                    bottom.setImageDrawable(SplashScreen.ramOptimizeArrayList.get(iconIndex).getIconlink2());
                                    iconIndex++;
                                    bottom_left.setImageDrawable(SplashScreen.ramOptimizeArrayList.get(iconIndex).getIconlink2());
                                    iconIndex++;
                                    // Round r reads at most index 7r, so with remainder n the
                                    // highest index read is 7n. On a first run that stays inside a
                                    // list of at least 8n entries.
                                    bottom_right.setImageDrawable(SplashScreen.ramOptimizeArrayList.get(iconIndex).getIconlink2());
                                    LightAnimation();

                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // This is posted after every round's runnable, so the UI thread runs it only once
                // those queued rounds have run.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imgStarAnim();

                        fan_div.setVisibility(View.GONE);
                        optimize_done_div.setVisibility(View.VISIBLE);
                        optimize_done_div.startAnimation(fadeInCircleImg);
                        // Used RAM now, by the same capacity-minus-free measure as onBegin. For
                        // example, 1500 MB used at the start and 1200 MB now gives a toast of 300
                        // MB freed. The apps-killed count is the size of Utils_boost.pmanager.
                        long final_ram=Utils_boost.RAM_Capacity(BoostActivity.this.getApplicationContext()) - Utils_boost.free_RAM(BoostActivity.this.getApplicationContext());
                        Toast.makeText(BoostActivity.this.getApplicationContext(), "RAM FREE" + Utils_boost.formatShortFileSize(BoostActivity.this,initialRam-final_ram) + "\nApps Killed:" + Utils_boost.pmanager.size(), Toast.LENGTH_LONG).show();
                        // The listener is attached in the same UI-thread step that started the
                        // fade, before any frame is drawn, so onAnimationEnd still fires and
                        // starts the shake.
                        fadeInCircleImg.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                optimize_status.setVisibility(View.VISIBLE);
                                optimize_status.startAnimation(shake_anim);
                            }
                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });

                        shake_anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                boost_ram_div.startAnimation(animFadeOut);
                                boost_ram_div.setVisibility(View.GONE);
                                optimize_done_div.setVisibility(View.GONE);
                                good.setVisibility(View.VISIBLE);
                                // Resetting iconIndex lets a later run start again from entry 1.
                                iconIndex=0;
                                // If the interstitial has not finished loading by now, the ad is
                                // skipped and nothing else happens.
                                if (interstitialAd != null && interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                });
            }
        });
                scanThread.start();
    }

    /**
     * Fades the three star views in at 500, 1000 and 1500 ms.
     */
    private void imgStarAnim(){
        int[] star={R.id.left_star1,R.id.left_star2,R.id.right_star};
        int i=1;

        for (int id:star){
            Animation fadeIn=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein_sec);
            fadeIn.setStartOffset(i*500);
            ImageView img=(ImageView)findViewById(id);
            img.startAnimation(fadeIn);
            i++;
        }
    }
    /**
     * Zooms the blue, red and purple lines in at 250, 500 and 750 ms. The ticker calls this every
     * 1.4 s, so every offset falls inside one tick.
     */
    private void imgZoominAnim(){

        int[] images={R.id.blue_line,R.id.red_line,R.id.purple_line};


        int i=1;

        for (int id:images){
            Animation zoomIn=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in_lines);
            zoomIn.setStartOffset(i*250);

            ImageView img=(ImageView)findViewById(id);
            img.startAnimation(zoomIn);
            i++;
        }
    }
    /**
     * Same stagger pattern as the zoom-in, using the zoom-out animation and steps of 300, 600 and
     * 900 ms.
     */
    private void imgZoomOutAnim(){

        int[] images={R.id.blue_line,R.id.red_line,R.id.purple_line};


        int i=1;

        for (int id:images){
            Animation zoomOut=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.line_zoom_out);
            zoomOut.setStartOffset(i*300);

            ImageView img=(ImageView)findViewById(id);
            img.startAnimation(zoomOut);
            i++;
        }
    }
    /**
     * Hides the percentage labels, spins the scan and fan images, and chains three lights: each
     * light's end handler hides it and starts the next, so only one is shown at a time. It is
     * called once per scan round, and fresh animation objects and listeners are made on each call.
     */
    private void LightAnimation(){
        percentageSign.setVisibility(View.GONE);
        percentage.setVisibility(View.GONE);
        final Animation lightFadeInAnim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.light_anim);
        final Animation ImgFanAnim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.scan_anim);
        final Animation light_2_Anim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.light_anim_sec);
        final Animation light_3_Anim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.light_anim_third);
        final Animation scan_model=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.scan_anti_clock);

        scan.setVisibility(View.VISIBLE);
        scan.startAnimation(scan_model);
        img_fan.setVisibility(View.VISIBLE);
        img_fan.startAnimation(ImgFanAnim);
        light1.setVisibility(View.VISIBLE);
        light1.startAnimation(lightFadeInAnim);
        lightFadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                light1.clearAnimation();
                light1.setVisibility(View.GONE);
                light2.setVisibility(View.VISIBLE);
                light2.startAnimation(light_2_Anim);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        light_2_Anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                light3.setVisibility(View.VISIBLE);
                light2.clearAnimation();
                light2.setVisibility(View.GONE);
                light3.startAnimation(light_3_Anim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        light_3_Anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                light3.clearAnimation();
                light3.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * True only when there is an active network that reports itself connected;
     * getActiveNetworkInfo returns null when there is no default network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Utils_boost.getVersion picks one of two ways to gather processes. The first calls
     * kitkat_runningprocess on the calling thread; the second lists running apps in an AsyncTask.
     * Either way, executeNext starts the clean task only after that step is done.
     */
    public void Execute() {

        if (Utils_boost.getVersion()) {
            Utils_boost.kitkat_runningprocess(getApplicationContext());

            executeNext();
        } else {
            AsyncTask<Void, Void, List<ProcessManager.Process>> task = new AsyncTask<Void, Void, List<ProcessManager.Process>>() {
                @Override
                protected List<ProcessManager.Process> doInBackground(Void... voids) {
                    return ProcessManager.getRunningApps();

                }

                @Override
                protected void onPostExecute(List<ProcessManager.Process> runningApps) {
                    // onPostExecute runs on the UI thread; the finish toast reports the size of
                    // this list as the apps-killed count.
                    Utils_boost.pmanager = runningApps;
                    executeNext();
                }
            };
            task.execute();


        }
    }
    /**
     * Builds and runs SysRamCleanTask with a callback whose onBegin records used RAM before
     * cleaning starts.
     */
    private void executeNext() {


        SysRamCleanTask sysRamCleanTask = new SysRamCleanTask(new ICleanCallback() {

            @Override
            public void onBegin() {
                // Used = total capacity minus free; the finish step compares this figure with a
                // second one taken the same way.
                initialRam = Utils_boost.RAM_Capacity(BoostActivity.this) - Utils_boost.free_RAM(BoostActivity.this);

            }

            @Override
            public void onProgress() {


            }

            @Override
            public void onFinish(){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 15000);
            }
        }, getApplicationContext());
        sysRamCleanTask.execute();


    }

    /**
     * Reads the RAM usage percentage once, then counts the label from 0 up to that value in 50 ms
     * steps. At 62 percent that makes 63 updates over about 3.15 s, ending on the measured value;
     * at 0 it makes a single update showing 0.
     */
    public void cleanMemory() {

        Thread backgroundThread = new Thread(new Runnable() {
            @Override
            public void run() {

                long memoryusage = Utils_boost.ramUsagePercentage(getApplicationContext());

                for (int pro = 0; pro <= memoryusage; pro++) {

                    // The loop counter changes on every pass, so each posted runnable gets its own
                    // final copy of the value to display.
                    final long finalMemoryusage = pro;

                    cleanMemHandler.post(new Runnable() {
                        public void run() {

                            percentage.setText("" + finalMemoryusage);
                        }

                    });

                    // This thread is not kept in a field, so nothing here interrupts it; if it is
                    // interrupted, the trace is printed and counting goes on.
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    }
                }

            }
        });
        backgroundThread.start();

    }
    /**
     * The ad views are paused before super.onPause, and onResume resumes them after
     * super.onResume.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        if (adViewNative != null) {
            adViewNative.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        if (adViewNative != null) {
            adViewNative.resume();
        }
    }

    /**
     * Destroys both ad views and interrupts the line ticker; the null check covers the case where
     * boost was never tapped and the ticker never started.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (adViewNative != null) {
            adViewNative.destroy();
        }
        if (thread != null) {
            thread.interrupt();
        }
        super.onDestroy();
    }
}
