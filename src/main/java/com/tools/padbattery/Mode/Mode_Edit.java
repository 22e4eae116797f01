/*
 * Creates or edits a named mode made of a brightness level, a screen-timeout code and five on/off
 * switch states. onCreate reads the "msg", "title" and "pos" extras; unless msg is "add", it loads
 * the seven-entry list stored under the title and fills the views from it. The dialogs and switch
 * listeners update the brightness, timeout and switchNState fields, and the fix button passes them
 * to Pref_DB. The name goes into the "custom_mode_main" list, and the settings list is stored
 * under the name itself. The menu's delete action removes both, but not for the active mode or for
 * position 3.
 */
package com.tools.padbattery.Mode;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.tools.padbattery.Helper.Pref_DB;
import com.tools.padbattery.R;

import java.util.ArrayList;

public class Mode_Edit extends AppCompatActivity {
    TextView brightnessTxt, timeoutTxt;
    RelativeLayout brightdialog,timeoutdialog;
    EditText edit_mode_edittxt;
    ImageView edittxt_clear;
    Button edit_mode_fix_btn;
    Toolbar toolbar;
    /**
     * Index from the "pos" extra; it is compared with the stored "mode_selected" value and with 3,
     * the system mode.
     */
    int position;

    NativeExpressAdView adViewNative;
    private InterstitialAd interstitialAd;
    private AdView mAdView;
    WindowManager.LayoutParams lp;
    /**
     * Name the settings are saved under; the text watcher keeps it equal to the field text, and in
     * edit mode it starts as titleName.
     */
    String title;
    String alertbox_Brightness;
    /**
     * Defaults an added mode saves unless a dialog changes them: brightness is a percentage string
     * or "auto", and timeout is seconds ("15", "30") or minutes with a "_1" suffix, e.g. "10_1"
     * for 10 minutes.
     */
    String brightness="30",timeout="15";
    /**
     * Holds the list of mode names loaded by Add_Custom_Mode_Main; the delete handler uses its own
     * local list of the same name.
     */
    public ArrayList<String> data1;
    SwitchCompat aSwitch,aSwitch1,aSwitch2,aSwitch3,aSwitch4;
    /**
     * Each is "on" or "off", the strings stored at positions 2 to 6 of a mode's list.
     */
    String switch1State="off", switch2State="off", switch3State="off", switch4State="off", switch5State="off";
    /**
     * The seek bar's last value; Ok stores the bar's value, shown followed by "%".
     */
    String brightnessvalue="";
    /**
     * msg equal to "add" selects add mode and any other value selects edit mode; titleName is the
     * name the screen was opened with, used to find the old entries on rename or delete.
     */
    String msg="",titleName="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode__edit);
        title="";
        alertbox_Brightness="";
        toolbar= (Toolbar) findViewById(R.id.mode_edit_toolbar);
        edit_mode_edittxt= (EditText) findViewById(R.id.edit_mode_edittxt);
        edit_mode_fix_btn= (Button) findViewById(R.id.edit_mode_fix_btn);
        edittxt_clear= (ImageView) findViewById(R.id.edit_mode_edittxt_clear);
        aSwitch= (SwitchCompat)findViewById(R.id.mode_edit_switch);
        aSwitch1= (SwitchCompat)findViewById(R.id.mode_edit_switch1);
        aSwitch2= (SwitchCompat)findViewById(R.id.mode_edit_switch2);
        aSwitch3= (SwitchCompat)findViewById(R.id.mode_edit_switch3);
        aSwitch4= (SwitchCompat)findViewById(R.id.mode_edit_switch4);
        brightnessTxt= (TextView)findViewById(R.id.edit_mode_brighttxt);
        timeoutTxt= (TextView)findViewById(R.id.edit_mode_timeouttxt);
        brightdialog= (RelativeLayout) findViewById(R.id.edit_mode_brightLay);
        timeoutdialog= (RelativeLayout) findViewById(R.id.edit_mode_timeoutLay);


        // Hidden until the text watcher sees at least one character.
        edittxt_clear.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        data1=new ArrayList<String>();

        // Loaded up front so it may be ready by the time an added mode is saved; it is shown only
        // if loaded by then.
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitialAds));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        mAdView= (AdView) findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        adViewNative= (NativeExpressAdView)findViewById(R.id.adViewNative);
        AdRequest adRequest1=new AdRequest.Builder()
                .build();
        adViewNative.loadAd(adRequest1);

        edit_mode_fix_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                modeEdit_btn_click();

            }
        });
        edittxt_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which hides this icon and sets title to "".
                edit_mode_edittxt.setText("");
                edit_mode_edittxt.setHint("");
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without saving anything.
                finish();
            }
        });
        brightdialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Edit_Mode_Dialog_Seek(Mode_Edit.this);
            }
        });
        timeoutdialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_mode_dialog_listview(Mode_Edit.this);
            }
        });


        // Each switch listener mirrors its checked state into the matching string; the setChecked
        // calls in edit mode below also fire these listeners.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b==true){
                    switch1State="on";
                }else {
                    switch1State="off";
                }
            }
        });
        aSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b==true){
                    switch2State="on";
                }else {
                    switch2State="off";
                }
            }
        });
        aSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b==true){
                    switch3State="on";
                }else {
                    switch3State="off";
                }
            }
        });
        aSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b==true){
                    switch4State="on";
                }else {
                    switch4State="off";
                }
            }
        });
        aSwitch4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b==true){
                    switch5State="on";
                }else {
                    switch5State="off";
                }
            }
        });

        edit_mode_edittxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is shown only while the field has text.
                if (charSequence.length()==0){
                    edittxt_clear.setVisibility(View.GONE);
                }else {
                    edittxt_clear.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every change, including the setText in edit mode, so title always
                // follows the field.
                title=edit_mode_edittxt.getText().toString();
            }
        });



        // The starting intent must carry these extras; msg is dereferenced directly, so a missing
        // "msg" throws here.
        Bundle bundle=getIntent().getExtras();
        msg=bundle.getString("msg");
        titleName=bundle.getString("title");
        position=bundle.getInt("pos");
        if (msg.equals("add")){
            toolbar.setTitle("Add mode");
        }else {
            // Set before setText; the watcher then assigns the same text again.
            title=titleName;
            edit_mode_edittxt.setText(title);
            // Position 3 is the system mode, whose name cannot be changed. The icon is hidden
            // after setText, because the watcher has just made it visible, and the disabled field
            // fires no further changes.
            if (position==3){
                edit_mode_edittxt.setEnabled(false);
                edittxt_clear.setVisibility(View.INVISIBLE);
            }
            // Expects at least seven entries in the order written by the Put methods; a shorter
            // list throws on the get calls below.
            ArrayList<String> data=Edit_CustomMode_Get(title);

            // "auto" shows as "Auto"; any other value is a percentage, e.g. "30" shows as "30%".
            if (data.get(0).equals("auto")){
                brightnessTxt.setText("Auto");
                brightness="auto";
            }else {
                brightnessTxt.setText(data.get(0)+"%");
                brightness=data.get(0);
            }


            // A code "N_1" means N minutes, e.g. "10_1" shows as "10 min"; anything else is taken
            // as seconds, e.g. "15" shows as "15secs".
            if (data.get(1).equals("1_1")){
                timeoutTxt.setText("1 min");
                timeout="1_1";
            }else if (data.get(1).equals("2_1")){
                timeoutTxt.setText("2 min");
                timeout="2_1";
            }else if (data.get(1).equals("10_1")){
                timeoutTxt.setText("10 min");
                timeout="10_1";
            }else if (data.get(1).equals("30_1")){
                timeoutTxt.setText("30 min");
                timeout="30_1";
            }else {
                timeoutTxt.setText(data.get(1)+"secs");
                timeout=data.get(1);
            }

            // Each stored state sets both the switch and its field; setChecked fires the listener
            // too, which assigns the same value.
            if (data.get(2).equals("on")){
                aSwitch.setChecked(true);
                switch1State="on";
            }else {
                aSwitch.setChecked(false);
                switch1State="off";
            }
            if (data.get(3).equals("on")){
                aSwitch1.setChecked(true);
                switch2State="on";
            }else {
                aSwitch1.setChecked(false);
                switch2State="off";
            }
            if (data.get(4).equals("on")){
                aSwitch2.setChecked(true);
                switch3State="on";
            }else {
                aSwitch2.setChecked(false);
                switch3State="off";
            }
            if (data.get(5).equals("on")){
                aSwitch3.setChecked(true);
                switch4State="on";
            }else {
                aSwitch3.setChecked(false);
                switch4State="off";
            }
            if (data.get(6).equals("on")){
                aSwitch4.setChecked(true);
                switch5State="on";
            }else {
                aSwitch4.setChecked(false);
                switch5State="off";
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_mode_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Deletion is refused when this mode's position equals the stored "mode_selected" value or
        // is 3; otherwise a confirmation dialog asks first.
        if (item.getItemId()==R.id.action_delete){
            Pref_DB pref_db=new Pref_DB(this);
            int pos=pref_db.getInt("mode_selected");
            if (position==pos){
                Toast.makeText(this,"Cannot delete active mode",Toast.LENGTH_LONG).show();

            }else {
                if (position==3){
                    Toast.makeText(this,"Cannot delete System Mode",Toast.LENGTH_LONG).show();
                }else {
                    new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.CustomDialog))
                            .setTitle("Delete")
                            .setMessage("Are you sure you want delete")
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Pref_DB pref_db = new Pref_DB(Mode_Edit.this);
                                    ArrayList<String> data1 = pref_db.getListString("custom_mode_main");

                                    // Entries equal to titleName are removed from the name list.
                                    for (int i = 0; i < data1.size(); i++) {

                                        if (data1.get(i).equals(titleName)) {
                                            data1.remove(i);
                                        }
                                    }
                                    // The stored name, not the field's text, is removed, with the
                                    // settings list stored under it.
                                    pref_db.putListString("custom_mode_main", data1);
                                    PreferenceManager.getDefaultSharedPreferences(Mode_Edit.this).edit().remove(titleName).apply();
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            }).show();
                }

            }

        }
        // Every item, delete included, is passed on to the default handling.
        return super.onOptionsItemSelected(item);
    }
    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable(){
        ConnectivityManager connectivityManager= (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo=connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }


    /**
     * The duplicate check uses modeDisplay while the add uses ModeName. The only caller shown
     * passes title and the field text, which match after any edit. The two branches that do add
     * behave the same. Returns false when the name already exists.
     */
    boolean Add_Custom_Mode_Main(String ModeName, String modeDisplay){
        Pref_DB pref_db=new Pref_DB(this);
        // Reloaded on each call, replacing whatever the field held before.
        data1 = pref_db.getListString("custom_mode_main");
        // ArrayList.contains compares with equals, so the match is exact and case-sensitive:
        // "Work" and "work" count as different names.
        if (data1.contains(modeDisplay)){
            Toast.makeText(getApplicationContext(), modeDisplay + ": Already Exist", Toast.LENGTH_LONG).show();
            return false;

        }else if (data1.size()==0){
            data1.add(ModeName);
            pref_db.putListString("custom_mode_main",data1);
        }else {
            data1.add(ModeName);
            pref_db.putListString("custom_mode_main",data1);
        }
        return true;
    }
    /**
     * Returns whatever list is stored under the name; its length depends on what was written
     * there.
     */
    ArrayList<String> Edit_CustomMode_Get(String Mode_name){
        Pref_DB pref_db=new Pref_DB(this);
        return pref_db.getListString(Mode_name);
    }
    // Stored order: brightness, timeout, then the five switch states
    ArrayList<String> Edit_CustomMode_Put(String Mode_name, String bright, String timeout,String sw1state,String sw2state,String sw3state,String sw4state,String sw5state){
        Pref_DB pref_db=new Pref_DB(this);
        ArrayList<String> myMode=new ArrayList<String>();
        myMode.add(bright);
        myMode.add(timeout);
        myMode.add(sw1state);
        myMode.add(sw2state);
        myMode.add(sw3state);
        myMode.add(sw4state);
        myMode.add(sw5state);

        // Overwrites any list already stored under the name; the returned list is the one read
        // back from storage.
        pref_db.putListString(Mode_name,myMode);
        return pref_db.getListString(Mode_name);
    }
    /**
     * Writes the default settings (brightness "100", timeout "15", switches off, on, off, off, on)
     * under the name, replacing any earlier list, and returns them read back.
     */
    ArrayList<String> Add_CustomMode_Get(String Mode_name){
        ArrayList<String> myMode=new ArrayList<String>();
        Pref_DB pref_db=new Pref_DB(this);

        myMode.add("100");
        myMode.add("15");
        myMode.add("off");
        myMode.add("on");
        myMode.add("off");
        myMode.add("off");
        myMode.add("on");
        pref_db.putListString(Mode_name,myMode);
        return pref_db.getListString(Mode_name);
    }
    /**
     * Builds and stores the same seven-entry layout as Edit_CustomMode_Put and returns the list
     * read back.
     */
    ArrayList<String> Add_CustomMode_Put(String Mode_name, String bright, String timeout,String sw1state,String sw2state,String sw3state,String sw4state,String sw5state){
        Pref_DB pref_db=new Pref_DB(this);
        ArrayList<String> myMode=new ArrayList<String>();
        myMode.add(bright);
        myMode.add(timeout);
        myMode.add(sw1state);
        myMode.add(sw2state);
        myMode.add(sw3state);
        myMode.add(sw4state);
        myMode.add(sw5state);

        pref_db.putListString(Mode_name,myMode);
        return pref_db.getListString(Mode_name);
    }

    /**
     * Moving the bar previews brightness on this window only. Progress is a percentage, so 30
     * becomes 0.3 for screenBrightness. Ok stores the bar's value, shown followed by "%", or
     * "auto" when the switch is on; Cancel puts the window's brightness back.
     */
    void Edit_Mode_Dialog_Seek(Context context){
        final android.app.AlertDialog.Builder alert=new android.app.AlertDialog.Builder(context);
        alert.setTitle("Brightness");
        LinearLayout linear=new LinearLayout(context);
        linear.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins apply to the outer vertical layout through setLayoutParams below.
        params.setMargins(30, 30, 30, 30);
        final TextView text=new TextView(context);
        final SwitchCompat autoSwitch=new SwitchCompat(context);
        text.setText("Auto");
        text.setPadding(50, 50, 50, 50);
        final SeekBar seek=new SeekBar(context);
        // Starts at 30 each time the dialog opens, whatever the current brightness is.
        seek.setProgress(30);
        // Captured before any preview changes the window, so Cancel can restore it.
        final float windowBrightness = getWindow().getAttributes().screenBrightness;
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Updated on every move; Ok reads the bar's progress again rather than relying on
                // this.
                brightnessvalue= String.valueOf(progress);
                alertbox_Brightness= String.valueOf(progress);
                lp=getWindow().getAttributes();
                // A SeekBar's default maximum is 100, so progress maps to 0.0 to 1.0, e.g. 75
                // becomes 0.75.
                lp.screenBrightness=(float)progress/100;
                getWindow().setAttributes(lp);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Enables or disables the bar; Ok stores "auto" while it is on.
        autoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // The switch starts unchecked each time, so the bar starts enabled.
                if (b==true){
                    seek.setEnabled(false);
                }else {
                    seek.setEnabled(true);
                }
            }
        });
        LinearLayout linear1=new LinearLayout(context);
        linear1.setOrientation(LinearLayout.HORIZONTAL);
        linear.setLayoutParams(params);
        linear.addView(seek);
        linear1.addView(text);
        linear1.addView(autoSwitch);
        linear.addView(linear1);
        alert.setView(linear);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Ok keeps whatever brightness the window was previewing; only Cancel restores the
                // captured value.
                if (autoSwitch.isChecked()) {
                    brightnessTxt.setText("Auto");
                    brightness="auto";
                } else {
                    brightnessvalue= String.valueOf(seek.getProgress());
                    brightnessTxt.setText(brightnessvalue+"%");
                    brightness=brightnessvalue;
                }
                dialogInterface.dismiss();
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Puts back the window brightness captured when the dialog opened.
                lp=getWindow().getAttributes();
                lp.screenBrightness=windowBrightness;
                getWindow().setAttributes(lp);
                dialogInterface.dismiss();
            }
        });
        alert.show();
    }
    /**
     * Shows the six timeout choices; the tapped row index picks both the label and the stored
     * code.
     */
    void edit_mode_dialog_listview(Context context){

        final String choice[] = new String[]{ "15 secs", "30 secs", "1 min", "2 mins", "10 mins", "30 mins"};
        ArrayAdapter<String> choiceAdaptor = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_activated_1,choice);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Screen Timeout");
        builder.setAdapter(choiceAdaptor,new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Rows 0 and 1 store seconds ("15", "30") and rows 2 to 5 store minute codes; e.g.
                // tapping "10 mins" (index 4) sets "10_1", which onCreate later shows as "10 min".
                switch(which){
                    case 0:
                        timeoutTxt.setText("15 secs");
                        timeout="15";
                        // Closes the list once a choice is made.
                        dialog.cancel();
                        break;
                    case 1:
                        timeoutTxt.setText("30 secs");
                        timeout="30";
                        dialog.cancel();
                        break;
                    case 2:
                        timeoutTxt.setText("1 min");
                        timeout="1_1";
                        dialog.cancel();
                        break;
                    case 3:
                        timeoutTxt.setText("2 mins");
                        timeout="2_1";
                        dialog.cancel();
                        break;
                    case 4:
                        timeoutTxt.setText("10 mins");
                        timeout="10_1";
                        dialog.cancel();
                        break;
                    case 5:
                        timeoutTxt.setText("30 mins");
                        timeout="30_1";
                        dialog.cancel();
                        break;
                    default:
                        break;
                }

            }

        });
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * In add mode, title comes from the text watcher and equals the field text. On save, the name
     * is appended to the main list and then its settings are written; a name that already exists
     * is refused and the screen stays open. In edit mode a changed name replaces the old one in
     * the main list, and the old name's settings are removed.
     */
    public void modeEdit_btn_click(){
        String enteredName=edit_mode_edittxt.getText().toString();
        // An empty name marks the field with an error and saves nothing; the screen stays open.
        if (TextUtils.isEmpty(enteredName)){
            edittxt_clear.setVisibility(View.GONE);

            edit_mode_edittxt.setError("Mode name is empty");
            Toast.makeText(this,"Mode name is empty",Toast.LENGTH_SHORT).show();


        }else {
            if (msg.equals("add")){
                // The name list is written first, and the settings follow only if the name was
                // accepted.
                if (!Add_Custom_Mode_Main(title, enteredName)) return;
                Add_CustomMode_Put(title, brightness, timeout, switch1State, switch2State, switch3State, switch4State, switch5State);
                // finish runs whether or not the ad was ready.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                finish();
            }else {
                // Settings go under the new title before the name list changes, so a renamed mode
                // already has its list when the old key is removed.
                Edit_CustomMode_Put(title, brightness, timeout, switch1State, switch2State, switch3State, switch4State, switch5State);
                ArrayList<String> names = new Pref_DB(this).getListString("custom_mode_main");
                // Renames only when the name changed and the old name is listed; e.g. "Night"
                // renamed to "Sleep" replaces the entry at the same index, keeping the list order.
                // If the old name is not listed, the new settings are still stored but the list is
                // left as it was.
                if (!title.equals(titleName) && names.contains(titleName)) {
                    names.set(names.indexOf(titleName), title);
                    new Pref_DB(this).putListString("custom_mode_main", names);
                    PreferenceManager.getDefaultSharedPreferences(this).edit().remove(titleName).apply();
                }
                finish();
            }
        }


    }

    /**
     * Defers to the default back behaviour; nothing is saved.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
