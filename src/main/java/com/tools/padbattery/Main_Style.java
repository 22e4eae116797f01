/*
 * Static helpers that restyle shared views: each method sets the font loaded from FONT through
 * FontUtils.getFonts and a text colour on the one view it is given. The Context is used only to
 * load the font. Each call changes the view in place and keeps no state.
 */
package com.tools.padbattery;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tools.padbattery.Helper.FontUtils;

/**
 * Gives the shared views the app's font and colours.
 */
public class Main_Style {
    /**
     * Asset name passed to FontUtils.getFonts by all four methods.
     */
    private static final String FONT = "Roboto-Regular.ttf";

    public static void Main_Toolbars(Context context, Toolbar toolbar) {
        toolbar.setTitleTextColor(Color.WHITE);
        // Walks only the toolbar's direct children. It reaches only the text views present when it
        // runs, and a TextView nested deeper keeps its font.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(FontUtils.getFonts(context, FONT));
            }
        }
    }

    public static void Main_Optimize(Context context, Button button) {
        button.setTypeface(FontUtils.getFonts(context, FONT));
        button.setTextColor(Color.WHITE);
    }

    public static void Main_Time_Left(Context context, TextView textView) {
        textView.setTypeface(FontUtils.getFonts(context, FONT));
        // The only method here that uses a fixed hex colour rather than white.
        textView.setTextColor(Color.parseColor("#B3E5FC"));
    }

    public static void Main_Time_Left1(Context context, TextView textView) {
        textView.setTypeface(FontUtils.getFonts(context, FONT));
        textView.setTextColor(Color.WHITE);
    }
}
