/*
 * Runs the optimize screen: onCreate reads the shared process lists from Custom_Save, shows a grid
 * of icons in eight columns, kills the background processes in those lists right away through
 * Optimize_Kill, and fills the circular ring over ten seconds. A delayed task ten seconds later
 * calls showDone, which hides the grid, grows a done mark, then shakes a "Done" label and, once
 * that shake ends, shows the interstitial ad if it has loaded. The static animate method drives
 * the ring and keeps its animator in a static field that onDestroy cancels. The pause, resume and
 * destroy callbacks forward to the ad views.
 */
package com.tools.padbattery.Optimize;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.tools.padbattery.Animation.ArcProgress;
import com.tools.padbattery.Animation.HoloCircularProgressBar;
import com.tools.padbattery.Animation.ProgressWheel;
import com.tools.padbattery.Helper.Custom_Save;
import com.tools.padbattery.MainGridAdaptor;
import com.tools.padbattery.Main_Style;
import com.tools.padbattery.Model.maingridModel;
import com.tools.padbattery.ProcessManager.ProcessManager;
import com.tools.padbattery.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

public class Optimize_Main extends AppCompatActivity {
    public Handler handler;
    public Toolbar toolbar;
    public RecyclerView Optimize_rv;
    public static ArrayList<Drawable> appIcons;
    public ArrayList<maingridModel> optimizeArrayList;
    public RelativeLayout optimizelay1, optimizelay2;
    public ProgressWheel pw;
    public Thread thread1;
    public TextView txtv;
    public static ArrayList<Integer> check_cb = new ArrayList<>();
    public static int count = 0;
    public static int killoptimizeCount = -1;
    /**
     * Copied from Custom_Save on every onCreate and handed to Optimize_Kill; being static, they
     * are shared by all instances of this activity.
     */
    public static List<ProcessManager.Process> pmanager;
    public static ActivityManager manager;
    public static ArrayList<ActivityManager.RunningAppProcessInfo> runningprocess;
    public Timer t = new Timer();
    public Timer t1 = new Timer();
    public AsyncTask task;
    public Boolean optimizeFinish = false;
    public ProgressWheel optimize_mark_done_outer;
    public HoloCircularProgressBar mHoloCircularProgressBar;
    /**
     * Most recent animator created by animate; each call overwrites it.
     */
    private static ObjectAnimator mProgressBarAnimator;
    private InterstitialAd interstitialAd;
    private AdView mAdView;
    private Custom_Save custom_save;
    NativeExpressAdView mAdViewNative;

    /**
     * When run, waits one second before each of the seven labels and posts it to txtv through
     * handler, about seven seconds in all; handler must be assigned before the thread starts.
     */
    Thread scanner = new Thread(new Runnable()

    {
        public void run() {
            String labels[]
                    = {"Power Consumption app(s)", "Phone Temp", "Notification items", "Screen Settings", "Quick Saver", "Mode Setting", "Auto-start in background"};
            for (final String label : labels) {
                try {
                    Thread.sleep(1000);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            txtv.setText("Scanning:" + label);
                        }
                    });
                } catch (InterruptedException e) {
                    // An interrupt only cuts that wait short; the loop goes on with the next
                    // label.
                    e.printStackTrace();
                }

            }


        }
    });

    private ImageView circle_out;
    private ImageView optimize_mark_done;
    private ArcProgress useProgress;
    private int progress = 100;



    /**
     * Applies fixed styling: white rim with any shader removed, transparent centre, a black bar 1
     * dp wide and 100 dp long, speed 4 and a 3 ms delay.
     */
    private static void styleRandom(ProgressWheel pw, Context context) {
        pw.setRimShader(null);
        pw.setRimColor(Color.WHITE);
        pw.setCircleColor(0x00000000);
        pw.setBarColor(Color.BLACK);
        pw.setContourColor(Color.WHITE);
        pw.setBarWidth(pxFromDp(context, 1));
        pw.setBarLength(pxFromDp(context, 100));
        pw.setSpinSpeed(4f);
        pw.setDelayMillis(3);
    }

    /**
     * Scales dp by screen density and truncates toward zero, e.g. 1 dp at density 2.75 gives 2 px.
     */
    public static int pxFromDp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Builds a one-pixel-high strip of 8, 16 or 24 pixels, colour2 up to index gradientPoint and
     * colour1 after it, and tiles it as the rim shader; with size 16 and gradientPoint 8, pixels 0
     * to 8 take colour2 and 9 to 15 colour1. When gradientPoint is at least size - 1 the strip is
     * one colour. Random ints include the alpha byte, so colours may be see-through.
     */
    private static void randomBg(ProgressWheel pw) {
        Random random = new Random();

        int colour1 = random.nextInt();
        int colour2 = random.nextInt();

        int size = (random.nextInt(3) + 1) * 8;
        int gradientPoint = (random.nextInt(3) + 1) * 8;

        int[] colours = new int[size];
        for (int i = 0; i < size; i++) {
            colours[i] = i > gradientPoint ? colour1 : colour2;
        }

        Bitmap bitmap = Bitmap.createBitmap(colours, size, 1, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);
        pw.setRimShader(shader);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared Custom_Save lists, which may be null.
        pmanager = Custom_Save.pmanager;
        runningprocess = Custom_Save.runningprocess;
        // The grid shows the process_icon_arraylist of this new Custom_Save instance; the adapter
        // and demodata both use that same list.
        custom_save = new Custom_Save();
        optimizeArrayList = custom_save.process_icon_arraylist;
        setContentView(R.layout.activity_optimize__main);
        toolbar = (Toolbar) findViewById(R.id.optimizetoolbar);
        Main_Style.Main_Toolbars(Optimize_Main.this, toolbar);
        Optimize_rv = (RecyclerView) findViewById(R.id.optimize_rv);
        mHoloCircularProgressBar = (HoloCircularProgressBar) findViewById(R.id.holoCircularProgressBar);
        txtv = (TextView) findViewById(R.id.optimize_txtv);
        circle_out = (ImageView) findViewById(R.id.optimize_circle_out);
        optimize_mark_done = (ImageView) findViewById(R.id.optimize_done);
        optimizelay2 = (RelativeLayout) findViewById(R.id.optimizelay2);

        // The toolbar's back arrow just finishes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Optimize_Main.this.finish();
            }
        });

        //for ads
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Loaded now so it has the whole run to arrive; showDone shows it only if loading has
        // finished.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitialAds));
        interstitialAd.loadAd(new AdRequest.Builder().build());


        //Grid View
        final MainGridAdaptor mAdapter = new MainGridAdaptor(this, optimizeArrayList);
        // Eight columns per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 8);
        Optimize_rv.setLayoutManager(mLayoutManager);
        Optimize_rv.setAdapter(mAdapter);
        //animations
        AnimationSet set = new AnimationSet(true);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.grow_from_middle_grid);
        set.addAnimation(animation);
        // Each grid child starts its grow animation half an animation length after the previous
        // one.
        LayoutAnimationController controller =
                new LayoutAnimationController(set, 0.5f);
        Optimize_rv.setLayoutAnimation(controller);

        Optimize_rv.addOnItemTouchListener(new MainGridAdaptor.RecyclerTouchListener(this, Optimize_rv, new MainGridAdaptor.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A tap only redraws the grid; no row data changes.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));


        Animation cout = AnimationUtils.loadAnimation(this, R.anim.optimization);
        circle_out.setAnimation(cout);

        animateprogress(mHoloCircularProgressBar);

        // Kills run synchronously here on the main thread, before the ten-second display finishes,
        // using the lists read above, which may be null.
        Optimize_Kill.optimizeKillProcess(this, manager, pmanager, runningprocess, killoptimizeCount);

        // Ten seconds matches the duration animateprogress gives the ring, so the done screen
        // appears as it fills.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                showDone();


            }
        }, 10000);
    }

    /**
     * Appends twelve title and icon-name pairs matched by index, so data1 must be at least as long
     * as data; optimizeArrayList must already be non-null.
     */
    private void demodata() {
        //Testing with dummy data
        String data[] = {"Mode", "Smart", "Cooler", "Charger", "Monitor", "Booster", "Mode", "Smart", "Cooler", "Charger", "Monitor", "Booster",};
        String data1[] = {"R.drawable.mode_icon", "R.drawable.smart_icon", "R.drawable.ic_phone_cooler_mode_smart", "R.drawable.charge_icon", "R.drawable.monitor_icon", "R.drawable.boost_icon", "R.drawable.mode_icon", "R.drawable.smart_icon", "R.drawable.ic_phone_cooler_mode_smart", "R.drawable.charge_icon", "R.drawable.monitor_icon", "R.drawable.boost_icon"};
        //model class loop
        for (int i = 0; i < data.length; i++) {
            maingridModel ss = new maingridModel();
            ss.setTitle(data[i]);
            ss.setIconlink(data1[i]);
            optimizeArrayList.add(ss);
        }
    }

    /**
     * Order matters: the grow animation on the mark triggers the "Done" text and shake, and the
     * shake's end triggers the interstitial, so the ad appears only after both animations finish.
     */
    void showDone() {
        optimizelay2.setVisibility(View.GONE);
        Optimize_rv.setVisibility(View.GONE);
        txtv.setText("");
        optimize_mark_done.setVisibility(View.VISIBLE);
        final Animation anim = AnimationUtils.loadAnimation(this, R.anim.grow_from_middle_grid);
        final Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.shake);
        // setAnimation does not start the animation at once; it runs on the next draw, so the
        // listener set just below still receives its callbacks.
        optimize_mark_done.setAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                txtv.setText("Done");
                txtv.setAnimation(anim1);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Skips the ad when it has not loaded yet or loading failed.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void animate(final HoloCircularProgressBar progressBar, final Animator.AnimatorListener listener) {
        // Random target in [0, 2), e.g. a draw of 0.4 gives 0.8, animated over 3000 ms.
        final float progress = (float) (Math.random() * 2);
        int duration = 3000;
        animate(progressBar, listener, progress, duration);
    }

    public static void animate(final HoloCircularProgressBar progressBar, final Animator.AnimatorListener listener, final float progress, final int duration) {

        // With a single value, ObjectAnimator reads the start from the bar's current progress and
        // ends at the target; the new animator replaces the static reference.
        mProgressBarAnimator = ObjectAnimator.ofFloat(progressBar, "progress", progress);
        mProgressBarAnimator.setDuration(duration);

        mProgressBarAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(final Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Pins the ring to the exact target once the animation ends.
                progressBar.setProgress(progress);
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }

            @Override
            public void onAnimationStart(final Animator animation) {
            }
        });
        // The extra listener is optional; animateprogress passes null.
        if (listener != null) {
            mProgressBarAnimator.addListener(listener);
        }
        mProgressBarAnimator.reverse();
        mProgressBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                // Copies each animated value into the ring so it redraws frame by frame.
                progressBar.setProgress((Float) animation.getAnimatedValue());
            }
        });
        // The marker jumps straight to the target while the ring moves toward it.
        progressBar.setMarkerProgress(progress);
        mProgressBarAnimator.start();
    }

    /**
     * Animates the ring to full (1) over 10000 ms, the same delay onCreate waits before showDone.
     */
    public static void animateprogress(final HoloCircularProgressBar progressBar) {
        animate(progressBar, null, 1F, 10000);
        progressBar.setMarkerProgress(1f);
        progressBar.getMarkerProgress();

    }

    /**
     * True only when an active network exists and is connected; with no active network
     * getActiveNetworkInfo returns null and this gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onPause() {
        // Each ad view is paused only if it exists; super.onPause runs after.
        if (mAdView != null) {
            mAdView.pause();
        }
        if (mAdViewNative != null) {
            mAdViewNative.pause();
        }
        super.onPause();

    }

    /*
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        // super.onResume runs first, then the ad views resume.
        if (mAdView != null) {
            mAdView.resume();
        }
        if (mAdViewNative != null) {
            mAdViewNative.resume();
        }
    }

    /*
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Ads are destroyed before super.onDestroy.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mAdViewNative != null) {
            mAdViewNative.destroy();
        }
        // The static animator would otherwise keep the ring and this activity alive.
        if (mProgressBarAnimator != null) {
            mProgressBarAnimator.cancel();
            mProgressBarAnimator = null;
        }
        super.onDestroy();
    }
}
