/*
 * Builds the about screen from activity_about_us, makes its toolbar the activity's action bar and
 * hands it to Main_Style.Main_Toolbars before wiring the back arrow.
 */
package com.tools.padbattery;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Shows the app's name and version under a toolbar whose back arrow closes the screen.
 */
public class AboutUSActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbar = (Toolbar) findViewById(R.id.about_toolbar);
        setSupportActionBar(toolbar);
        Main_Style.Main_Toolbars(this, toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the activity returns to whatever screen opened it; no result is set.
                finish();
            }
        });
    }
}
