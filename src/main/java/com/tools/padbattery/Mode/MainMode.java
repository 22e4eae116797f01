/*
 * Shows a list of power-saving modes in a RecyclerView and applies one to the system settings when
 * its row is tapped. Positions 0 to 2 are fixed modes with hardcoded values; position 3 onward are
 * user modes whose seven settings live in Pref_DB under the mode's title, with the extra mode
 * names kept under "custom_mode_main". A tap checks the write-settings permission on Android M and
 * later and shows a confirmation dialog. It then calls the wifi, bluetooth, brightness,
 * timeoutScreen, vibration, sync and hapticFeedback helpers and stores the row index as
 * "mode_selected". Banner and native ads are loaded in onCreateView and follow the fragment's
 * resume, pause and view-destroy callbacks.
 */
package com.tools.padbattery.Mode;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.tools.padbattery.FloatingActionButton.FloatingActionButton;
import com.tools.padbattery.Helper.Pref_DB;
import com.tools.padbattery.Model.modeModel;
import com.tools.padbattery.R;

import java.util.ArrayList;
import java.util.List;

public class MainMode extends Fragment {
    Toolbar toolbar;
    Mode_RV_Adaptor adapter;
    /**
     * Row models in display order; the index in this list decides which branch of onItemClick
     * runs, so the four built-in rows must stay first.
     */
    List<modeModel> data;
    FloatingActionButton mode_fab;
    RecyclerView mode_rv;
    /**
     * Minimum vertical scroll delta in pixels before the FAB reacts; a dy with absolute value of 4
     * or less leaves the button as it is.
     */
    int mScrollOffset=4;
    /**
     * Host activity taken from the inflated view's context; brightness and vibration read it, so
     * they work only after onCreateView has run.
     */
    Activity activity;
    private AdView mAdView;
    NativeExpressAdView mAdViewNative;



    public MainMode() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v =  inflater.inflate(R.layout.activity_main_mode, container, false); //returning the layout file after inflating
        // Fills data before the adapter is built below, so the four built-in rows are present from
        // the start.
        initializeData(); //Adding the initial values in the list

        activity=(Activity)v.getContext();

        mode_rv = (RecyclerView)v.findViewById(R.id.mode_rv);
        mode_fab = (FloatingActionButton)v.findViewById(R.id.mode_add_fab);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);





        mAdView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        // Find the AdView as defined in your layout.
        mAdViewNative = (NativeExpressAdView) v.findViewById(R.id.adViewNative);

        // The native ad view is made visible only once an ad has loaded.
        mAdViewNative.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdViewNative.setVisibility(View.VISIBLE);
            }
        });

        // Create an ad request.
        mAdViewNative.loadAd(new AdRequest.Builder().build());

        mAdView.setVisibility(View.VISIBLE);

        Pref_DB db = new Pref_DB(activity);
        Boolean modeInitialized = db.getBoolean("mymodebool");

        // First view only: seeds the "My mode" settings and sets the flag, so later views keep
        // whatever that mode was edited to.
        if (modeInitialized == false  )
        {
            // Arguments follow the stored order brightness, timeout, vibrate, Wi-Fi, Bluetooth,
            // sync, haptic: 30 percent, 15 seconds, and all switches off except haptic feedback.
            Edit_CustomMode_Put("My mode","30","15","off","off","off","off","on");
            db.putBoolean("mymodebool",true);
        }

        //Creating a linear layout
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        mode_rv.setLayoutManager(llm);

        //Optimizing the RecyclerView
        mode_rv.setHasFixedSize(true);

        mode_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // For example dy = 10 hides the FAB, dy = -10 shows it, and dy = 3 does nothing.
                if (Math.abs(dy) > mScrollOffset)
                {
                    if (dy > 0)
                    {
                        mode_fab.hide(true);
                    }
                    else
                    {
                        mode_fab.show(true);
                    }
                }

            }


        });

        //Adding on click listener to float action button. OnClick of this button, You would be navigating to Mode_Edit to add a mode
        mode_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(),Mode_Edit.class);
                // "add" marks this launch apart from the "edit" launch in onItemClick, which also
                // passes the title and position.
                intent.putExtra("msg", "add");
                startActivity(intent);
            }
        });


        //Assigning the adapter to the recycler view and  Set OnItemClickListener to handle the click event of each item in recycler view
        adapter = new Mode_RV_Adaptor(data,activity);

        adapter.SetOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The edit icon opens Mode_Edit; any other click applies the mode at this position,
                // after checking that the app may write system settings.

                ImageView imgview = (ImageView)view.findViewById(R.id.mode_editImg);

                // findViewById returns the clicked view itself when its id matches, so the ids are
                // equal when the click came from the edit icon; a click on the rest of the row
                // falls through to applying the mode.
                if (view.getId() == imgview.getId())
                {
                    Intent intent = new Intent(view.getContext(),Mode_Edit.class);
                    intent.putExtra("msg", "edit");
                    // The title is also the Pref_DB key of that mode's settings list.
                    intent.putExtra("title",data.get(position).getTitle());
                    intent.putExtra("pos", position);
                    startActivity(intent);

                }

                else if(position == 0){

                    // Before M the install-time permission is enough, so the mode is applied
                    // directly; from M on, Settings.System.canWrite must be true, because writing
                    // system settings without it throws SecurityException.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        if (!Settings.System.canWrite(getContext())) {
                            Log.e("can write:", "error");


                            // Cancel only closes the dialog; the mode is applied after the user
                            // grants the permission and taps the row again.
                            new AlertDialog.Builder(new ContextThemeWrapper(view.getContext(), R.style.CustomDialog))

                                    .setTitle("Setting Permission")
                                    .setMessage("You need to enable write setting to use mode")
                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                            // The package URI opens the write-settings page for
                                            // this app rather than a general list.
                                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                            startActivity(intent);
                                        }})
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    }).show();
                        }
                        else
                        {
                            ProLongMode();
                        }

                    }
                    else
                    {
                        ProLongMode();
                    }

                }

                else if(position == 1){

                    // Same permission flow as position 0, ending in the General dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        if (!Settings.System.canWrite(getContext())) {
                            Log.e("can write:", "error");


                            new AlertDialog.Builder(new ContextThemeWrapper(view.getContext(), R.style.CustomDialog))

                                    .setTitle("Setting Permission")
                                    .setMessage("You need to enable write setting to use mode")
                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                            startActivity(intent);
                                        }})
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    }).show();
                        }
                        else
                        {
                            GeneralMode(); 
                        }

                    }
                    else
                    {
                        GeneralMode();
                    }
                }
                else if(position == 2){

                    // Same permission flow, ending in the Sleep dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        if (!Settings.System.canWrite(getContext())) {
                            Log.e("can write:", "error");


                            new AlertDialog.Builder(new ContextThemeWrapper(view.getContext(), R.style.CustomDialog))

                                    .setTitle("Setting Permission")
                                    .setMessage("You need to enable write setting to use mode")
                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                            startActivity(intent);
                                        }})
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    }).show();
                        }
                        else
                        {
                            SleepMode();
                        }

                    }
                    else
                    {
                        SleepMode();
                    }

                }
                else if(position == 3)
                {

                    // Position 3 is the seeded "My mode"; its title selects the stored settings
                    // list.
                    modeModel mm = data.get(position);
                    final String title = mm.getTitle();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        if (!Settings.System.canWrite(getContext())) {
                            Log.e("can write:", "error");


                            new AlertDialog.Builder(new ContextThemeWrapper(view.getContext(), R.style.CustomDialog))

                                    .setTitle("Setting Permission")
                                    .setMessage("You need to enable write setting to use mode")
                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                            startActivity(intent);
                                        }})
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    }).show();
                        }
                        else
                        {
                            CustomMode(title,position);

                        }

                    }
                    else
                    {
                        CustomMode(title,position);
                    }


                }

                else if(position > 3)
                {

                    // Positions above 3 are the names appended by Custom_Mode and are handled
                    // exactly like position 3.
                    modeModel mm = data.get(position);
                    final String title = mm.getTitle();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        if (!Settings.System.canWrite(getContext())) {
                            Log.e("can write:", "error");


                            new AlertDialog.Builder(new ContextThemeWrapper(view.getContext(), R.style.CustomDialog))

                                    .setTitle("Setting Permission")
                                    .setMessage("You need to enable write setting to use mode")
                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                            startActivity(intent);
                                        }})
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    }).show();
                        }
                        else
                        {
                            CustomMode(title,position);
                        }

                    }
                    else
                    {
                        CustomMode(title,position);
                    }

                }





            }
        });
        mode_rv.setAdapter(adapter); //set the adapter

        // Custom_Mode adds rows to data after the adapter is attached, so notifyDataSetChanged
        // follows to make the RecyclerView redraw.
        Custom_Mode();

        adapter.notifyDataSetChanged();

        return v; //returning the object created
    }



    /**
     * On Apply, brightness(5,false) writes (int)(5 / 100.0 * 255) = 12 as the system brightness
     * and 0.05 for this window, timeoutScreen stores 15000 ms, and vibration(false) sets the
     * ringer to normal.
     */
    private void ProLongMode()
    {
        new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.CustomDialog))
                .setTitle("Prolong")
                .setMessage("Screen Brightness:5% " + "\n" + "Screen Timeout:15 secs" + "\n" + "Vibrate:Will be Off"
                        + "\n" + "Wi-Fi:Off" + "\n" + "Bluetooth:Off" + "\n" + "Sync:Off" + "\n" +"Haptic Feedback:Will be Off"
                        + "\n")

                .setPositiveButton("Apply", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        Toast.makeText(getContext(),"Wait",Toast.LENGTH_SHORT).show();


                        vibration(false);
                        brightness(5,false);
                        timeoutScreen(getContext(),15);
                        sync(false);
                        wifi(getContext(),false);
                        hapticFeedback(getContext(),false);
                        bluetooth(false);

                        Toast.makeText(getContext(),"Applied",Toast.LENGTH_SHORT).show();

                        Pref_DB db = new Pref_DB(getContext());
                        // Records the applied row index, then redraws the rows.
                        db.putInt("mode_selected",0);
                        adapter.notifyDataSetChanged();

                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {



            }
        }).show();
    }

    /**
     * brightness(5,true) only switches the system to automatic brightness, so the 5 has no effect;
     * the timeout becomes 30000 ms and index 1 is saved.
     */
    private void GeneralMode()
    {
        new AlertDialog.Builder(getContext())
                .setTitle("General")
                .setMessage("Screen Brightness:Auto " + "\n" + "Screen Timeout:30 secs" + "\n" + "Vibrate:Will be Off"
                        + "\n" + "Wi-Fi:Off" + "\n" + "Bluetooth:Off" + "\n" + "Sync:Off" + "\n" +"Haptic Feedback:Will be Off"
                        + "\n")

                .setPositiveButton("Apply", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        Toast.makeText(getContext(),"Wait",Toast.LENGTH_SHORT).show();

                        wifi(getContext(),false);
                        bluetooth(false);

                        brightness(5,true);

                        timeoutScreen(getContext(),30);
                        vibration(false);
                        sync(false);
                        hapticFeedback(getContext(),false);

                        Toast.makeText(getContext(),"Applied",Toast.LENGTH_SHORT).show();

                        Pref_DB db = new Pref_DB(getContext());
                        db.putInt("mode_selected",1);
                        adapter.notifyDataSetChanged();

                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {



            }
        }).show();
    }


    /**
     * Manual brightness of 10 percent becomes (int)25.5 = 25 on the 0-255 scale and 0.1 for the
     * window; the timeout becomes 15000 ms and index 2 is saved.
     */
    private void SleepMode()
    {
        new AlertDialog.Builder(getContext())
                .setTitle("Sleep")
                .setMessage("Screen Brightness:10% " + "\n" + "Screen Timeout:15 secs" + "\n" + "Vibrate:Will be Off"
                        + "\n" + "Wi-Fi:Off" + "\n" + "Bluetooth:Off" + "\n" + "Sync:Off" + "\n" +"Haptic Feedback:Will be Off"
                        + "\n")

                .setPositiveButton("Apply", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        Toast.makeText(getContext(),"Wait",Toast.LENGTH_SHORT).show();
                        wifi(getContext(),false);
                        bluetooth(false);

                        brightness(10,false);

                        timeoutScreen(getContext(),15);
                        vibration(false);
                        sync(false);
                        hapticFeedback(getContext(),false);
                        Toast.makeText(getContext(),"Applied",Toast.LENGTH_SHORT).show();

                        Pref_DB db = new Pref_DB(getContext());
                        db.putInt("mode_selected",2);
                        adapter.notifyDataSetChanged();

                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {



            }
        }).show();
    }



    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of LoginFragment");
        super.onResume();
        // Both ad views are created in onCreateView, so they can be null if the view was never
        // built.
        if (mAdView != null) {
            mAdView.resume();
        }
        if (mAdViewNative != null) {
            mAdViewNative.resume();
        }
    }

    @Override
    public void onPause() {
        Log.e("DEBUG", "OnPause of loginFragment");
        if (mAdView != null) {
            mAdView.pause();
        }
        if (mAdViewNative != null) {
            mAdViewNative.pause();
        }

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // New ad views are created on each onCreateView, so the old ones are destroyed with the
        // view.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mAdViewNative != null) {
            mAdViewNative.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Entry 0 of the stored list is brightness ("auto" or a percent number), entry 1 the timeout,
     * and entries 2 to 6 vibrate, Wi-Fi, Bluetooth, sync and haptic feedback, where only "on"
     * turns a setting on. The list needs at least seven entries, or get throws
     * IndexOutOfBoundsException.
     */
    private void CustomMode(String title,int position)
    {
        // screen1 stays empty in the "auto" case and is parsed only for manual brightness.
        String screen1 = "";
        ArrayList<String> settings = CustomMode_Get(title);
        String screen = settings.get(0);
        if(settings.get(0).equals("auto"))
        {
            screen = "Auto";
        }
        else {
            screen = screen + "%";
            screen1 = settings.get(0);
        }
        String timeout = settings.get(1);
        String timeout1 = "";
        // Timeouts of a minute or more are stored as codes such as "2_1" and converted here to
        // seconds, 120 for "2_1"; any other value is taken as seconds already, so "15" gets the
        // label "15 secs".
        if(settings.get(1).equals("1_1"))
        {
            timeout = "60";
            timeout1 =  "1 min";
        }
        else  if(settings.get(1).equals("2_1"))
        {
            timeout = "120";
            timeout1 =  "2 mins";
        }else  if(settings.get(1).equals("10_1"))
        {
            timeout = "600";
            timeout1 =  "10 mins";
        }
        else  if(settings.get(1).equals("30_1"))
        {
            timeout = "1800";
            timeout1 =  "30 mins";
        }
        else
        {
            timeout1 = timeout + " secs";
        }
        String vibrate = settings.get(2);
        String wifi = settings.get(3);
        String bluetooth = settings.get(4);
        String sync = settings.get(5);
        String feedback = settings.get(6);

        // Final copies are needed because screen and timeout are reassigned above and the
        // anonymous listener cannot capture them.
        final String finalScreen = screen;
        final String finalScreen1 = screen1;
        final String finalTimeout = timeout;
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage("Screen Brightness:" + screen + " " + "\n" + "Screen Timeout:" + timeout1 + " " + "\n" +
                        "Vibrate:" + vibrate + "\n" + "Wi-Fi:" + wifi + "\n" + "Bluetooth:" + bluetooth + "\n"
                        + "Sync:" + sync + "\n" + "Haptic Feedback:" + feedback
                        + "\n")

                .setPositiveButton("Apply", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        Toast.makeText(getContext(),"Wait",Toast.LENGTH_SHORT).show();


                        // wifi, bluetooth and sync here are the local strings; the calls with
                        // arguments still reach the methods of the same names, because Java keeps
                        // variable and method names apart.
                        if(wifi.equals("on"))
                        {           wifi(getContext(),true);
                        }
                        else
                        {
                            wifi(getContext(),false);
                        }

                        if(bluetooth.equals("on"))
                        {
                            bluetooth(true);
                        }
                        else
                        {
                            bluetooth(false);
                        }

                        // finalScreen holds the display label, which is "Auto" for automatic brightness
                        if(finalScreen.equals("Auto"))
                        {
                            // The 30 is ignored, since brightness uses the percentage only when
                            // auto is false.
                            brightness(30,true);
                        }
                        else
                        {
                            // For example a stored "30" gives system brightness (int)76.5 = 76 and
                            // window brightness 0.3; a non-numeric value makes parseInt throw
                            // NumberFormatException.
                            brightness(Integer.parseInt(finalScreen1),false);
                        }

                        // finalTimeout is in seconds, for example "600" for the "10_1" code, and
                        // timeoutScreen converts it to milliseconds.
                        timeoutScreen(getContext(), Integer.parseInt(finalTimeout));


                        if(vibrate.equals("on"))
                        {
                            vibration(true);
                        }
                        else
                        {
                            vibration(false);
                        }

                        if(sync.equals("on"))
                        {
                            sync(true);
                        }
                        else
                        {
                            sync(false);
                        }
                        if(feedback.equals("on"))
                        {
                            hapticFeedback(getContext(),true);
                        }
                        else
                        {
                            hapticFeedback(getContext(),false);
                        }
                        Toast.makeText(getContext(),"Applied",Toast.LENGTH_SHORT).show();



                        Pref_DB db = new Pref_DB(getContext());
                        // Saves the row position, not the title, so the value refers to the
                        // current row order.
                        db.putInt("mode_selected",position);

                        adapter.notifyDataSetChanged();

                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {



            }
        }).show();
    }

    private void MyMode()
    {



    }

    /**
     * This order fixes positions 0 to 3 for onItemClick, and the "My mode" title must match the
     * key written by Edit_CustomMode_Put in onCreateView.
     */
    private void initializeData(){
        data = new ArrayList<>();
        data.add(new modeModel("Prolong","Hold calls and message",R.drawable.smartphone1));
        data.add(new modeModel("General","Enable calls and message",R.drawable.smartphone2));
        data.add(new modeModel("Sleep","Hold clock,calls and message",R.drawable.mountains));
        data.add(new modeModel("My mode","Save the current settings",R.drawable.user_shape));

    }

    /**
     * Requests the Wi-Fi state change and returns without waiting for the radio to switch.
     */
    void wifi(Context context,Boolean onoff)
    {
        if(onoff == true)
        {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifiManager.setWifiEnabled(true);
        }
        else
        {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifiManager.setWifiEnabled(false);
        }

    }

    /**
     * enable and disable are skipped on a device with no adapter; both only start the change, so
     * the status toast right after may still show the previous state.
     */
    void bluetooth(Boolean onoff)
    {
        if(onoff == true) {

            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null)
                mBluetoothAdapter.enable();


            UpdateBluetoothStatus();
        }
        else
        {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null)
                mBluetoothAdapter.disable();


            UpdateBluetoothStatus();

        }

    }

    /**
     * With auto true only the system mode switches to automatic and percentage is ignored.
     * Otherwise the mode goes manual and percentage, meant as 0 to 100, is written both as the
     * system value and as this window's brightness.
     */
    void brightness(int percentage,Boolean auto)
    {
        if(auto == true)
        {
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

        }
        else
        {
            // The attributes are read first and written back after screenBrightness changes, so
            // the window's other attributes keep their values.
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

            // The window brightness is the percentage divided by 100, so 5 gives 0.05. This
            // affects only this activity's window.
            float windowBrightness = percentage/100f;

            // percentage converted to the 0-255 system brightness scale
            double newBrightnessDouble = percentage / 100.0 * 255 ;

            Log.e("read",String.valueOf(newBrightnessDouble));


            Settings.System.putInt(
                    activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS,
                    (int) newBrightnessDouble
            );
            layoutParams.screenBrightness = windowBrightness;
            activity.getWindow().setAttributes(layoutParams);
        }


    }

    void timeoutScreen(Context context,int timeout)
    {
        // timeout is in seconds and SCREEN_OFF_TIMEOUT takes milliseconds, so 30 becomes 30000;
        // above 2147483 seconds the product overflows int.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout*1000);
    }

    /**
     * Switches only between the vibrate-only and normal ringer modes, so false restores normal
     * ringing.
     */
    void vibration(Boolean onoff)
    {
        if(onoff == true) {
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        }
        else{
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }



    }

    /**
     * Sets the global automatic-sync switch, which covers all accounts rather than one.
     */
    void sync(Boolean onoff)
    {

        if(onoff == true)
        {
            ContentResolver.setMasterSyncAutomatically(true);
        }
        else
        {
            ContentResolver.setMasterSyncAutomatically(false);
        }
    }

    /**
     * Writes 1 or 0 to the system haptic feedback setting, which needs the write-settings
     * permission checked in onItemClick.
     */
    void hapticFeedback(Context context,Boolean onoff)
    {
        if (onoff == true)
        {
            Settings.System.putInt(
                    context.getContentResolver(),
                    Settings.System.HAPTIC_FEEDBACK_ENABLED,
                    1
            );
        }
        else
        {
            Settings.System.putInt(
                    context.getContentResolver(),
                    Settings.System.HAPTIC_FEEDBACK_ENABLED,
                    0
            );
        }

    }

    /**
     * Shows the adapter's state at call time by toast, checked in order: no adapter, enabled,
     * discovering (labelled "Enabling"), otherwise disabled.
     */
    private void UpdateBluetoothStatus() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if(mBluetoothAdapter == null){
            Toast.makeText(getContext(),"Not Supported",Toast.LENGTH_SHORT).show();
            //device doesn't support Bluetooth
        } else{
            if (mBluetoothAdapter.isEnabled()) {
                Toast.makeText(getContext(),"Enabled",Toast.LENGTH_SHORT).show();

            } else if(mBluetoothAdapter.isDiscovering()) {
                Toast.makeText(getContext(),"Enabling",Toast.LENGTH_SHORT).show();

            }else {

                Toast.makeText(getContext(),"Disabled",Toast.LENGTH_SHORT).show();

            }

        }

    }

    /**
     * Appends one row with an empty subtitle for each name stored under "custom_mode_main", so
     * these rows take positions 4 and up; an empty list adds nothing.
     */
    void Custom_Mode()
    {

        Pref_DB db = new Pref_DB(getContext());
        ArrayList<String> modes = db.getListString("custom_mode_main");

        if(modes.size() != 0 )
        {

            for (String mode : modes)
            {
                data.add(new modeModel(mode,"",R.drawable.user_shape));

            }

        }

    }

    /**
     * Returns the settings list stored under the mode's name, from which CustomMode reads seven
     * entries.
     */
    ArrayList<String> CustomMode_Get(String name)
    {

        Pref_DB db = new Pref_DB(getContext());
        return db.getListString(name);
    }

    /**
     * Stores the seven values under the mode's name in the order CustomMode reads them, then
     * returns the list as read back from Pref_DB.
     */
    ArrayList<String> Edit_CustomMode_Put(String name,String screen,String sec,String vibration,String WI, String bluetooth,String sync,String hapticfeedback )
    {

        Pref_DB db = new Pref_DB(getContext());
        ArrayList<String> mymode = new ArrayList<>();


        mymode.add(screen);
        mymode.add(sec);
        mymode.add(vibration);
        mymode.add(WI);
        mymode.add(bluetooth);
        mymode.add(sync);
        mymode.add(hapticfeedback);

        db.putListString(name,mymode);

        return db.getListString(name);
    }
    
}
