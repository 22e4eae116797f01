package com.tools.padbattery.Helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Small wrapper over the app's default SharedPreferences. A string list is stored as one string
 * joined with a separator that does not occur in names.
 */
public class Pref_DB {
    private static final String LIST_SEPARATOR = "‚‗‚";
    private final SharedPreferences preferences;

    public Pref_DB(Context context) {
        // The application context means this wrapper keeps no reference to an activity.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns -1 when nothing is stored, so that no list position is taken as chosen.
     */
    public int getInt(String key) {
        return preferences.getInt(key, -1);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public ArrayList<String> getListString(String key) {
        String joined = preferences.getString(key, "");
        // An empty stored string gives an empty list. So a saved list holding only one empty
        // string reads back as empty.
        if (joined.isEmpty()) {
            return new ArrayList<>();
        }
        // TextUtils.split treats the separator as a regular expression, so any new separator must
        // avoid regex metacharacters. Wrapping in ArrayList makes the fixed-size result growable.
        return new ArrayList<>(Arrays.asList(TextUtils.split(joined, LIST_SEPARATOR)));
    }

    public void putListString(String key, ArrayList<String> list) {
        preferences.edit().putString(key, TextUtils.join(LIST_SEPARATOR, list)).apply();
    }
}
