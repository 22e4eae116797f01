/*
 * Settings screen whose six switches store boolean preferences through Pref_DB and start or stop
 * background services. It also has five clickable rows for feedback mail, the store page, sharing,
 * a release-notes dialog and the about screen. onCreate wires every listener first and only then
 * applies the stored states, so any setChecked that actually changes a switch runs
 * onCheckedChanged, which writes the same key again and starts or stops its service. When the
 * charging overlay switch is on, the lock-screen service is stopped, and the lock-screen switch
 * starts that service only while the overlay switch is off. Both ad views follow the activity
 * lifecycle, and SimpleSpanBuilder formats the dialog text.
 */
package com.tools.padbattery.Settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.tools.padbattery.AboutUSActivity;
import com.tools.padbattery.Background_close_auto;
import com.tools.padbattery.Charge.Overlay_Charging;
import com.tools.padbattery.Helper.Pref_DB;
import com.tools.padbattery.Lock_Screen_Service;
import com.tools.padbattery.NotificationService;
import com.tools.padbattery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each switch is saved under its own preference key: setting_switch, setting_switch1, smartswitch,
 * smartswitch1, smartswitch2 and setting_switch3. The third to fifth use keys that do not match
 * their view ids.
 */
public class Battery_Settings extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
private AdView mAdView;
    SwitchCompat power;
    SwitchCompat reminder;
    SwitchCompat smart;
    SwitchCompat tempUnit;
    SwitchCompat lockScreen;
    SwitchCompat autoClose;
    RelativeLayout noti_lay5, noti_lay6, noti_lay7, noti_lay8, noti_lay9;
    Toolbar toolbar;
    /**
     * Set only in onClick for the feedback row, just before the mail subject is built.
     */
    private String androidVersion;
    private String model;

    NativeExpressAdView adViewNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery__settings);
        power = (SwitchCompat) findViewById(R.id.setting_switch);
        reminder = (SwitchCompat) findViewById(R.id.setting_switch1);
        smart = (SwitchCompat) findViewById(R.id.setting_switch2);
        tempUnit = (SwitchCompat) findViewById(R.id.setting_switch3);
        lockScreen = (SwitchCompat) findViewById(R.id.setting_switch4);
        autoClose = (SwitchCompat) findViewById(R.id.setting_switch5);
        toolbar = (Toolbar) findViewById(R.id.battery_setting_toolbar);
        noti_lay5 = (RelativeLayout) findViewById(R.id.noti_lay5);
        noti_lay6 = (RelativeLayout) findViewById(R.id.noti_lay6);
        noti_lay7 = (RelativeLayout) findViewById(R.id.noti_lay7);
        noti_lay8 = (RelativeLayout) findViewById(R.id.noti_lay8);
        noti_lay9 = (RelativeLayout) findViewById(R.id.noti_lay9);


        mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
        // Load the Native Express ad.
        adViewNative = (NativeExpressAdView) findViewById(R.id.adViewNative);
        adViewNative.loadAd(new AdRequest.Builder().build());
        // All five rows share the onClick below, which dispatches on the view id.
        noti_lay5.setOnClickListener(this);
        noti_lay6.setOnClickListener(this);
        noti_lay7.setOnClickListener(this);
        noti_lay8.setOnClickListener(this);
        noti_lay9.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        power.setOnCheckedChangeListener(this);
        reminder.setOnCheckedChangeListener(this);
        smart.setOnCheckedChangeListener(this);
        tempUnit.setOnCheckedChangeListener(this);
        lockScreen.setOnCheckedChangeListener(this);
        autoClose.setOnCheckedChangeListener(this);
        // Pref_DB is created on each use rather than kept in a field. The keys read here are the
        // same ones onCheckedChanged writes.
        Pref_DB db = new Pref_DB(Battery_Settings.this);
        // For example, if setting_switch is stored true and the switch starts unchecked,
        // setChecked(true) fires onCheckedChanged, which writes true again and starts
        // NotificationService.
        if (db.getBoolean("setting_switch")) {

            power.setChecked(true);

        } else {
            power.setChecked(false);
        }
        if (db.getBoolean("setting_switch1")) {
            reminder.setChecked(true);
        } else {
            reminder.setChecked(false);
        }
        if (db.getBoolean("smartswitch")) {
            smart.setChecked(true);
        } else {
            smart.setChecked(false);
        }
        if (db.getBoolean("setting_switch3")) {
            tempUnit.setChecked(true);
        } else {
            tempUnit.setChecked(false);
        }
        if (db.getBoolean("smartswitch1")) {
            lockScreen.setChecked(true);
        } else {
            lockScreen.setChecked(false);
        }
        if (db.getBoolean("smartswitch2")) {
            autoClose.setChecked(true);
        } else {
            autoClose.setChecked(false);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // b is the new checked state, and the view id selects which key is written and which
        // service is started or stopped. An id not listed matches no case and has no effect.
        Pref_DB db = new Pref_DB(this);
        if (b) {
            switch (compoundButton.getId()) {
                case R.id.setting_switch:
                    db.putBoolean("setting_switch", true);
                    Intent svc1 = new Intent(this, NotificationService.class);
                    startService(svc1);
                    break;
                case R.id.setting_switch1:
                    db.putBoolean("setting_switch1", true);
                    break;
                case R.id.setting_switch2:
                    db.putBoolean("smartswitch", true);
                    // The branch below tests the value read back from Pref_DB just after writing
                    // it, not the incoming b.
                    Boolean smartOn = db.getBoolean("smartswitch");
                    Boolean smartSwitch1On = db.getBoolean("smartswitch1");
                    if (smartOn) {
                        // Starting the overlay also stops the lock-screen service, so turning this
                        // switch on while smartswitch1 is set leaves the overlay running in its
                        // place.
                        Intent svc = new Intent(this, Overlay_Charging.class);
                        startService(svc);
                        Intent svc2 = new Intent(this, Lock_Screen_Service.class);
                        stopService(svc2);
                    }
                    break;
                case R.id.setting_switch3:
                    db.putBoolean("setting_switch3", true);
                    break;
                case R.id.setting_switch4:
                    // As with setting_switch2, the lock-screen service runs only while the
                    // charging overlay is off.
                    db.putBoolean("smartswitch1", true);
                    if (!db.getBoolean("smartswitch")) {
                        startService(new Intent(this, Lock_Screen_Service.class));
                    }
                    break;
                case R.id.setting_switch5:
                    db.putBoolean("smartswitch2", true);
                    // This switch starts Background_close_auto without checking any other
                    // preference.
                    startService(new Intent(this, Background_close_auto.class));
                    break;
            }
        } else {
            switch (compoundButton.getId()) {
                case R.id.setting_switch:
                    db.putBoolean("setting_switch", false);
                    Intent svc = new Intent(this, NotificationService.class);
                    stopService(svc);
                    break;
                case R.id.setting_switch1:
                    db.putBoolean("setting_switch1", false);
                    break;
                case R.id.setting_switch2:
                    // Turning this switch off stops the overlay. The lock-screen service is then
                    // restarted only if smartswitch1 is set.
                    db.putBoolean("smartswitch", false);
                    Boolean smartOn = db.getBoolean("smartswitch");
                    Boolean smartSwitch1On = db.getBoolean("smartswitch1");
                    if (!smartOn) {
                        if (smartSwitch1On) {
                            // svc is the variable declared in the setting_switch case above. The
                            // cases of one switch share a single scope, so here it is assigned
                            // anew rather than declared.
                            svc = new Intent(this, Lock_Screen_Service.class);
                            startService(svc);
                            Intent svc2 = new Intent(this, Overlay_Charging.class);
                            stopService(svc2);
                        } else {
                            svc = new Intent(this, Lock_Screen_Service.class);
                            stopService(svc);
                            Intent svc2 = new Intent(this, Overlay_Charging.class);
                            stopService(svc2);
                        }
                    }
                    break;
                case R.id.setting_switch3:
                    db.putBoolean("setting_switch3", false);
                    break;
                case R.id.setting_switch4:
                    db.putBoolean("smartswitch1", false);
                    // Turning off the lock-screen switch stops that service whatever the overlay
                    // switch holds.
                    stopService(new Intent(this, Lock_Screen_Service.class));
                    break;
                case R.id.setting_switch5:
                    db.putBoolean("smartswitch2", false);
                    stopService(new Intent(this, Background_close_auto.class));
                    break;
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.noti_lay5:
                try {
                    // The subject ends in [model-release], for example [Pixel-8.0].
                    androidVersion = Build.VERSION.RELEASE;
                    model = Build.MODEL;
                    Intent i = new Intent(Intent.ACTION_SEND);
                    // The message/rfc822 type limits the matching apps to those that handle mail
                    // messages. If none can, startActivity throws and the catch below shows a
                    // toast instead.
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@studio.example"});
                    i.putExtra(Intent.EXTRA_SUBJECT, "Feedback - Battery Doctor 2018 1.0.0 [" + model + '-' + androidVersion + ']');
                    i.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(i);
                } catch (Exception e) {
                    // Any exception from building or sending the intent ends here with a long
                    // toast.
                    Toast.makeText(getApplicationContext(), "Plz Install app for email", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.noti_lay6:
                Intent rateUs = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tools.padbattery"));
                // A device with no app for the link has nothing to open.
                try {
                    startActivity(rateUs);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.noti_lay7:
                String shareBody = "Download Battery Doctor 2018 and optimize battery usage. This really Works. Follow the Bellow link\n\n   https://play.google.com/store/apps/details?id=com.tools.padbattery";
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET removes the share target from this task when
                // the task is reset from the launcher. createChooser shows the picker every time,
                // even if the user has set a default app.
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Battery Doctor 2018 {Recommended For your Phone}");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share Via"));
                break;
            case R.id.noti_lay8:
                // Offsets come from the order of the appends: "Version 1.0.0" covers 0 to 13, the
                // newline 13 to 14, and the notes start at 14, each piece with its own spans.
                SimpleSpanBuilder spanBuilder = new SimpleSpanBuilder();

                spanBuilder.append("Version 1.0.0",
                new ForegroundColorSpan(Color.GRAY), new RelativeSizeSpan(1.5f), new StyleSpan(Typeface.BOLD));
                spanBuilder.append("\n", new ForegroundColorSpan(Color.GRAY), new RelativeSizeSpan(1f));
                spanBuilder.append("-some bugs is fixed\n-performance improved\n-complete support for android \n Marshmallow",
                new ForegroundColorSpan(Color.GRAY), new RelativeSizeSpan(1f));

                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("Whats new");
                builder.setMessage(spanBuilder.build());

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing but close the dialog
                    }
                });

                builder.show();

                break;
            case R.id.noti_lay9:
                Intent i = new Intent(Battery_Settings.this, AboutUSActivity.class);
                startActivity(i);
                // finish() closes settings after opening the about screen, so going back from
                // there does not return here.
                finish();
                break;
        }
    }

    /**
     * Static helper that works without this activity: it opens this app's store listing with
     * ACTION_VIEW and only logs the error when no app can handle the link.
     */
    public static void shareApp(Context context) {
        try {

            Intent rateUs = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tools.padbattery"));
            context.startActivity(rateUs);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Ads pause before super.onPause and resume after super.onResume, in the same order as
        // BatteryDetails.
        if (mAdView != null) {
            mAdView.pause();
        }
        if (adViewNative != null) {
            adViewNative.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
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
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Both ad views are destroyed before super.onDestroy. The null checks guard lookups that
        // found nothing.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (adViewNative != null) {
            adViewNative.destroy();
        }
        super.onDestroy();
    }
    /**
     * Inner, non-static class, so each instance keeps a reference to this activity. It collects
     * plain text in stringBuilder and, for each append that carries spans, a SpanSection holding
     * that text's start offset. build then copies the text into a SpannableStringBuilder and
     * applies every section in order.
     */
    public class SimpleSpanBuilder {

        private StringBuilder stringBuilder = new StringBuilder();
        private List<SpanSection> spanSections = new ArrayList<SpanSection>();

        public SimpleSpanBuilder append(String text, ParcelableSpan... spans) {
            // Text appended with no spans, or with a null array, still joins the output but gets
            // no section.
            if (spans != null && spans.length > 0) {
                // The start offset is the length before this text is added, for example 13 for the
                // newline after "Version 1.0.0".
                spanSections.add(new SpanSection(text, stringBuilder.length(), spans));
            }
            stringBuilder.append(text);
            return this;
        }

        /**
         * Each call builds a new SpannableStringBuilder from the current text, so text appended
         * after a build shows up only in later builds.
         */
        public SpannableStringBuilder build() {
            SpannableStringBuilder ssb = new SpannableStringBuilder(stringBuilder.toString());
            for (SpanSection section : spanSections) {
                section.apply(ssb);
            }
            return ssb;
        }

        /**
         * Returns the plain text only, without spans.
         */
        public String toString() {
            return this.stringBuilder.toString();
        }

        /**
         * Remembers one appended piece: its text, where it begins in the full string and the spans
         * to put on it.
         */
        private class SpanSection {
            private final ParcelableSpan[] spans;
            private final String text;
            private final int startIndex;


            public SpanSection(String text, int startIndex, ParcelableSpan... spans) {
                this.spans = spans;
                this.text = text;
                this.startIndex = startIndex;
            }

            /**
             * Each span covers startIndex up to startIndex plus the text length, with the end
             * excluded; for "Version 1.0.0" that is 0 to 13. SPAN_INCLUSIVE_EXCLUSIVE means text
             * later inserted at the start joins the span, while text inserted at the end does not.
             */
            public void apply(SpannableStringBuilder spanStringBuilder) {
                // A null target is skipped rather than throwing.
                if (spanStringBuilder == null) {
                    return;
                }
                for (ParcelableSpan span : spans) {
                    spanStringBuilder.setSpan(span, startIndex, startIndex + text.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

}
