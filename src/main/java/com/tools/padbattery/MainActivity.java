/*
 * Fragment destinations replace the content of main_container, while the other destinations start
 * their own activities on top of this one. The drawer toggle ties the toolbar's navigation icon to
 * drawerLayout, and this activity receives the navigation view's selections.
 */
package com.tools.padbattery;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.tools.padbattery.Charge.MainCharge;
import com.tools.padbattery.Mode.MainMode;
import com.tools.padbattery.Monitor.Monitor_Main;
import com.tools.padbattery.Settings.BatteryDetails;
import com.tools.padbattery.Settings.Battery_Settings;
import com.tools.padbattery.Smart.Smart_Advanced_Saving;
import com.tools.padbattery.Smart.Smart_Notification_Saving;

/**
 * Home screen: a toolbar, the battery fragment and a drawer that reaches every screen.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Kept as a field so that item selection can close the drawer.
     */
    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        Main_Style.Main_Toolbars(this, toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // app_name serves as both the open and the close description for accessibility.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        // Registering the toggle as a drawer listener animates its icon as the drawer moves, and
        // syncState matches the icon to the drawer's current state.
        toggle.syncState();
        ((NavigationView) findViewById(R.id.shitstuff)).setNavigationItemSelectedListener(this);
        // After a recreation the fragment manager restores the shown fragment itself, so the home
        // fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            show(new MainBatteryDetailFragment());
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer closes on every selection, even for an id that no case matches.
        drawerLayout.closeDrawers();
        switch (item.getItemId()) {
            case R.id.nav_home:
                show(new MainBatteryDetailFragment());
                break;
            case R.id.nav_charge:
                show(new MainCharge());
                break;
            case R.id.nav_mode:
                show(new MainMode());
                break;
            case R.id.nav_boost:
                startActivity(new Intent(this, BoostActivity.class));
                break;
            case R.id.nav_smart:
                startActivity(new Intent(this, Smart_Advanced_Saving.class));
                break;
            case R.id.nav_notification:
                startActivity(new Intent(this, Smart_Notification_Saving.class));
                break;
            case R.id.nav_monitor:
                startActivity(new Intent(this, Monitor_Main.class));
                break;
            case R.id.nav_details:
                startActivity(new Intent(this, BatteryDetails.class));
                break;
            case R.id.nav_settings:
                startActivity(new Intent(this, Battery_Settings.class));
                break;
        }
        // Returning true marks the item as selected in the drawer.
        return true;
    }

    private void show(Fragment fragment) {
        // A new instance replaces whatever is in the container each time, even when it is the same
        // screen; commit schedules the change rather than applying it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }
}
