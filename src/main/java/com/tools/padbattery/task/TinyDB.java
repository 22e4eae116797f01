package com.tools.padbattery.task;

import android.content.Context;

import com.tools.padbattery.Helper.Pref_DB;

/**
 * The boost helpers' name for the app's preference store; it is Pref_DB itself.
 */
public class TinyDB extends Pref_DB {
    /**
     * Adds nothing to Pref_DB; it only passes the context on.
     */
    public TinyDB(Context context) {
        super(context);
    }
}
