/*
 * Builds a list of apps from Custom_Save.installed_app, checks every entry, and lets the user pass
 * the checked set to OverlayShowingService with the FIX button. onCreate fills both the screen's
 * data and the shared Custom_Save.smartCheckedData with the same smartModel objects. It then wires
 * the views and starts a scanner animation whose end reveals the alert area and the button. On
 * Android M and later the button first asks for overlay permission, and onActivityResult replays
 * the click when the user returns from settings. finishExit replaces the list with a completion
 * panel, and runs at once when there are no apps.
 */
package com.tools.padbattery.Smart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tools.padbattery.Constant;
import com.tools.padbattery.Helper.Custom_Save;
import com.tools.padbattery.Helper.Pref_DB;
import com.tools.padbattery.Main_Style;
import com.tools.padbattery.Model.appinfo;
import com.tools.padbattery.Model.smartModel;
import com.tools.padbattery.R;

import java.util.ArrayList;

public class Smart_Advanced_Saving extends AppCompatActivity {
    Smart_Advanced_Adaptor adapter;
    TextView scannertxt, progresstxt, adv_finish_txt;
    ImageView progressbar, adv_finish_img;
    LinearLayout alertlay;
    LinearLayout adv_main_lay, adv_finish_image_layout;
    Context context;
    /**
     * Rows for the adapter; each entry is the same object added to Custom_Save.smartCheckedData,
     * so changing a row's fields, such as its selected state, shows through both lists.
     */
    ArrayList<smartModel> data;
    Handler handler;
    Toolbar toolbar;
    RecyclerView smart_rv;
    Button fixbtn;
    /**
     * Preferences file named by Constant.pref_DB_timerCheck; the FIX handler stores the time of
     * each tap here under Constant.pref_click_battery.
     */
    SharedPreferences pref;

    /**
     * Request codes that onActivityResult uses to tell the two settings round trips apart.
     */
    static int AS_PERMISSION_REQ_CODE = 234;
    static int OVERLAY_PERMISSION_REQ_CODE = 1234;

    Thread thread;

    /**
     * Background of adv_main_lay, cast in onCreate; the layout must give that view a
     * TransitionDrawable background or the cast throws.
     */
    TransitionDrawable transition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared selection is emptied before initializeData refills it, so entries from an
        // earlier screen don't carry over; initializeData must run after this clear.
        Custom_Save.smartCheckedData.clear();
        initializeData();
        context = this;
        setContentView(R.layout.activity_smart__advanced__saving);
        smart_rv = (RecyclerView) findViewById(R.id.smart_advanced_saving_rv);
        toolbar = (Toolbar) findViewById(R.id.smart_advanced_saving_toolbar);
        progressbar = (ImageView) findViewById(R.id.adv_scanner_progress);
        adv_finish_img = (ImageView) findViewById(R.id.adv_finish_image_layout_img);
        alertlay = (LinearLayout) findViewById(R.id.adv_alert_image_layout);
        scannertxt = (TextView) findViewById(R.id.adv_scanner_txt);
        progresstxt = (TextView) findViewById(R.id.adv_scanner_progress_txt);
        adv_finish_txt = (TextView) findViewById(R.id.adv_finish_image_layout_txt);
        fixbtn = (Button) findViewById(R.id.adv_fix_btn);
        adv_main_lay = (LinearLayout) findViewById(R.id.adv_main_lay);
        pref = getSharedPreferences(Constant.pref_DB_timerCheck, MODE_PRIVATE);

        adv_finish_image_layout = (LinearLayout) findViewById(R.id.adv_finish_image_layout);

        setSupportActionBar(toolbar);

        fixbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap time is saved synchronously with commit before any permission check, so
                // it is recorded even when the dialog appears or nothing is checked.
                long timerCheck = System.currentTimeMillis();
                SharedPreferences.Editor edit = pref.edit();
                edit.putLong(Constant.pref_click_battery, timerCheck).commit();

                try {
                    // Settings.canDrawOverlays is only reached on M and later; on older versions
                    // the first clause is false and the fix proceeds directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())) {

                        new AlertDialog.Builder(new ContextThemeWrapper(v.getContext(), R.style.CustomDialog))
                                .setTitle("Setting Permission")
                                .setMessage("You need to enable overlay setting.")
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens the overlay settings page; the user's choice comes
                                        // back to onActivityResult under
                                        // OVERLAY_PERMISSION_REQ_CODE.
                                        overlayperm();
                                    }
                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    } else {
                        // With nothing checked the tap has no effect beyond the saved timestamp.
                        if (Custom_Save.smartCheckedData.size() != 0) {

                            Pref_DB prefDB = new Pref_DB(Smart_Advanced_Saving.this);
                            // The forcestop flag is set before the service starts, and afterwards
                            // the screen switches to its finish panel without closing the
                            // activity.
                            prefDB.putBoolean("forcestop", true);

                            Intent svc = new Intent(Smart_Advanced_Saving.this, OverlayShowingService.class);
                            startService(svc);

                            finishExit();

                        }
                    }
                } catch (IllegalAccessError ex) {
                    ex.printStackTrace();
                }

            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(this);
        smart_rv.setLayoutManager(llm);
        smart_rv.setHasFixedSize(true);
        // The adapter gets the same list object as data.
        adapter = new Smart_Advanced_Adaptor(this, data);
        smart_rv.setAdapter(adapter);
        smart_rv.stopScroll();
        handler = new Handler();
        // progressBar_show only attaches the animation; its end listener reads transition, which
        // is assigned a few lines below, so that assignment must happen before the animation can
        // finish.
        progressBar_show();
        Main_Style.Main_Toolbars(context, toolbar);

        progresstxt.setText("The following apps are running in background");

        AnimationSet set = new AnimationSet(true);
        transition = (TransitionDrawable) adv_main_lay.getBackground();

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up);
        set.addAnimation(animation);
        // A delay of 0.5 starts each row's push_up animation half of that animation's duration
        // after the previous row's.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        smart_rv.setLayoutAnimation(controller);

        // An empty installed-app list goes straight to the finish panel with the already-optimized
        // text.
        if (data.size() == 0) {
            adv_finish_txt.setText("Battery is already optimized");
            finishExit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            // With the permission granted on the settings page, the fix goes on as if tapped again.
            if (Settings.canDrawOverlays(getApplicationContext())) {
                // Replaying the click stores a fresh timestamp and runs the permission check
                // again, which now passes.
                fixbtn.performClick();
            } else {
                // If the user comes back without granting, only a toast appears and the fix does
                // not run.
                Toast.makeText(getApplicationContext(), "SYSTEM_ALERT_WINDOW permission not granted...", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == AS_PERMISSION_REQ_CODE) {

            // A result for AS_PERMISSION_REQ_CODE leads straight into the overlay permission
            // request, whatever its resultCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                overlayperm();
            }
        }
    }

    /**
     * Turns each installed app into a preselected row with the fixed description and adds that one
     * object to both data and the shared selection; an empty installed_app gives empty lists,
     * which onCreate handles.
     */
    private void initializeData() {
        String trg = "Triggered Start";

        data = new ArrayList<>();
        for (appinfo app : Custom_Save.installed_app) {
            smartModel sm = new smartModel();
            sm.setIcon1(app.icon);
            sm.setTitle(app.appname);
            sm.setDes(trg);
            sm.setPackagename(app.pname);
            sm.setSelected(true);
            data.add(sm);
            Custom_Save.smartCheckedData.add(sm);

        }
    }


    /**
     * Attaches the slide animation to the scanner image; when it ends, the scanner is hidden, the
     * background fades over 1000 ms and the alert area and FIX button appear, then clearAnimation
     * detaches the finished animation.
     */
    void progressBar_show() {
        final Animation bar = AnimationUtils.loadAnimation(context, R.anim.adv_progress_slide);
        progressbar.setAnimation(bar);
        bar.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scannertxt.setVisibility(View.GONE);
                progressbar.setVisibility(View.GONE);
                transition.startTransition(1000);
                alertlay.setVisibility(View.VISIBLE);
                fixbtn.setVisibility(View.VISIBLE);
                progressbar.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    void fixbtn_onclick(View view) throws InterruptedException {

    }

    void unlockKey() {

    }

    /**
     * Hides the scanner, alert, button and list, reverses the background over 500 ms and shows the
     * finish panel; one finish animation object is set on both the image and the text, so they
     * share its timing.
     */
    private void finishExit() {
        scannertxt.setVisibility(View.GONE);
        progressbar.setVisibility(View.GONE);
        alertlay.setVisibility(View.GONE);
        fixbtn.setVisibility(View.GONE);
        smart_rv.setVisibility(View.GONE);
        transition.reverseTransition(500);
        adv_finish_image_layout.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.adv_smart_finish);
        adv_finish_img.setAnimation(anim);
        adv_finish_txt.setAnimation(anim);
    }

    public void overlayperm() {
        // The package URI points the settings page at this app's own entry.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);

    }

}
