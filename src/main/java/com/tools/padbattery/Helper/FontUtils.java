/*
 * A single static map, keyed by asset path, is shared by every caller.
 */
package com.tools.padbattery.Helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads fonts from assets once and hands out the cached Typeface afterwards.
 */
public class FontUtils {
    private static final HashMap<String, Typeface> fonts = new HashMap<>();

    public static Typeface getFonts(Context context, String name) {
        // Locking the map keeps two threads from both loading and storing the same font.
        synchronized (fonts) {
            Typeface typeface = fonts.get(name);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), name);
                fonts.put(name, typeface);
            }
            return typeface;
        }
    }
}
