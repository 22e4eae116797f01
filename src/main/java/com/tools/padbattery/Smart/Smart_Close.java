/*
 * Shows a layout in a window stretched to fill the screen and anchored at the bottom, with its
 * flags adjusted and dimming switched off, and offers a method that opens one package's system
 * details page.
 */
package com.tools.padbattery.Smart;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tools.padbattery.R;

public class Smart_Close extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart__close);

        Window window = this.getWindow();
        window.setFlags(2006,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Dimming behind the window is cleared so whatever lies underneath stays at full
        // brightness.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);

    }

    void btnclick(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package is fixed in this URI rather than taken from the selection.
        intent.setData(Uri.parse("package:com.android.chrome"));
        startActivity(intent);
    }
}
