package com.tools.padbattery;

/**
 * Names of the preferences file and keys that hold the time of the last optimize and battery fix.
 */
public class Constant {
    /**
     * Changing a key string leaves values already stored under the old name unread.
     */
    public static final String pref_DB_timerCheck = "timerCheck";
    public static final String pref_click_optimize = "click_optimize";
    public static final String pref_click_battery = "click_battery";
}
