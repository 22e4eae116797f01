/*
 * Shows the filtered notification apps in a list, runs a scanner animation, and on FIX sets the
 * forcestop flag and starts OverlayShowingService when the shared selection is not empty. onCreate
 * points data at the shared filter list, replaces the selection with a copy of it, then wires the
 * views, the adapter and the row animation. Unlike the advanced screen, this FIX handler neither
 * checks overlay permission nor records a tap time. An empty filter list jumps straight to the
 * finish panel, and both background transition calls are skipped while the list is empty.
 */
package com.tools.padbattery.Smart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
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

import com.tools.padbattery.Helper.Custom_Save;
import com.tools.padbattery.Helper.Pref_DB;
import com.tools.padbattery.Main_Style;
import com.tools.padbattery.Model.smartModel;
import com.tools.padbattery.R;

import java.util.ArrayList;

/**
 * Lists the apps from Custom_Save.noti_app_filter; the shared selection starts as a copy of that
 * list, and FIX closes the selected apps.
 */
public class Smart_Notification_Saving extends AppCompatActivity {
    Smart_Advanced_Adaptor adapter;
    ImageView progressbar;
    LinearLayout alertlay;
    LinearLayout adv_noti_main_lay, adv_finish_image_layout;
    Context context;
    /**
     * After onCreate this refers to Custom_Save.noti_app_filter itself, so the size checks in the
     * animation listener and finishExit read that shared list's current size.
     */
    ArrayList<smartModel> data;
    Handler handler;
    Toolbar toolbar;
    RecyclerView smart_rv;
    Button fixbtn;
    /**
     * Cast from adv_noti_main_lay's background, so the layout must supply a TransitionDrawable
     * there.
     */
    TransitionDrawable transition;
    Thread thread;
    TextView scannertxt, progresstxt, finishtxt;

    CheckNoti_ListenerPerm noti_perm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen shows the shared filter list itself, not a copy of it.
        data = Custom_Save.noti_app_filter;

        // The old selection list is emptied before it is replaced, so any holder of that list
        // object sees it empty.
        Custom_Save.smartCheckedData.clear();

        // The selection is a copy, so clearing or unchecking it leaves this screen's data and
        // noti_app_filter as they are.
        Custom_Save.smartCheckedData = new ArrayList<>(data);

        context = this;
        setContentView(R.layout.activity_smart__notification__saving);
        smart_rv = (RecyclerView) findViewById(R.id.smart_notification_saving_rv);
        toolbar = (Toolbar) findViewById(R.id.smart_notification_saving_toolbar);
        progressbar = (ImageView) findViewById(R.id.adv_noti_scanner_progress);
        alertlay = (LinearLayout) findViewById(R.id.adv_noti_alert_image_layout);
        adv_finish_image_layout = (LinearLayout) findViewById(R.id.adv_finish_image_layout);
        fixbtn = (Button) findViewById(R.id.adv_noti_fix_btn);
        adv_noti_main_lay = (LinearLayout) findViewById(R.id.adv_noti_main_lay);
        scannertxt = (TextView) findViewById(R.id.adv_noti_scanner_txt);
        progresstxt = (TextView) findViewById(R.id.adv_noti_scanner_progress_txt);
        finishtxt = (TextView) findViewById(R.id.adv_finish_image_layout_txt);
        setSupportActionBar(toolbar);
        Main_Style.Main_Toolbars(context, toolbar);
        progresstxt.setText("The following apps are secretly consuming power.");

        fixbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As on the smart saving screen: with no checked apps the button does nothing.
                if (Custom_Save.smartCheckedData.size() != 0) {
                    // The forcestop flag is stored before the service starts, and the screen then
                    // switches to its finish panel without closing.
                    new Pref_DB(Smart_Notification_Saving.this).putBoolean("forcestop", true);
                    startService(new Intent(Smart_Notification_Saving.this, OverlayShowingService.class));
                    finishExit();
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

        // Rows come from the shared filter list, not from the selection copy, so unchecking an app
        // leaves the rows intact.
        adapter = new Smart_Advanced_Adaptor(this, data);
        smart_rv.setAdapter(adapter);

        handler = new Handler();
        // The end listener reads transition, which is assigned below from the background cast;
        // that assignment must happen before the slide animation can end.
        progressBar_show();
        CheckNoti_ListenerPerm.CheckNoti_ListenerPerms(context);


        AnimationSet set = new AnimationSet(true);
        transition = (TransitionDrawable) adv_noti_main_lay.getBackground();

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up);
        set.addAnimation(animation);
        // Rows enter with push_up, each delayed by half the animation's duration after the one
        // before.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        smart_rv.setLayoutAnimation(controller);

        // With an empty filter list the finish panel replaces the list at once.
        if (data.size() == 0) {
            finishtxt.setText("Battery is already optimized");
            finishExit();
        }


    }

    private void initializeData() {
        String trg = "Pushed notification";
        data = new ArrayList<>();

        data.add(new smartModel("Textra", trg, R.drawable.charge_icon, null, 1));
        data.add(new smartModel("Xendo Messaging", trg, R.drawable.charge_icon, null, 1));
        data.add(new smartModel("Qk Sms", trg, R.drawable.charge_icon, null, 2));
        data.add(new smartModel("Imsi get", trg, R.drawable.charge_icon, null, 2));
        data.add(new smartModel("Google+", trg, R.drawable.charge_icon, null, 2));
        data.add(new smartModel("Android Ultimate", trg, R.drawable.charge_icon, null, 2));
        data.add(new smartModel("Gallery", trg, R.drawable.charge_icon, null, 2));

    }

    void progressBar_show() {
        final Animation bar1 = AnimationUtils.loadAnimation(context, R.anim.adv_progress_slide);
        progressbar.setAnimation(bar1);
        bar1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                scannertxt.setVisibility(View.GONE);
                progressbar.setVisibility(View.GONE);

                // The fade runs only when there are rows, the same guard finishExit uses, so an
                // empty list leaves the background as the layout set it.
                if (data.size() != 0) {
                    transition.startTransition(1000);
                }
                alertlay.setVisibility(View.VISIBLE);
                fixbtn.setVisibility(View.VISIBLE);
                progressbar.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Hides the scanner, alert, button and list and shows the animated finish panel; the
     * background is reversed over 500 ms only when rows exist, the one case in which the end
     * listener started it.
     */
    private void finishExit() {
        scannertxt.setVisibility(View.GONE);
        progressbar.setVisibility(View.GONE);
        alertlay.setVisibility(View.GONE);
        fixbtn.setVisibility(View.GONE);
        smart_rv.setVisibility(View.GONE);
        if (data.size() != 0) {
            transition.reverseTransition(500);
        }
        adv_finish_image_layout.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.adv_smart_finish);
        adv_finish_image_layout.setAnimation(anim);
    }

    class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
