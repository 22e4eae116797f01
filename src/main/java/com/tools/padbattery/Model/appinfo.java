/*
 * Mutable record of one app's name, package name, version and icons, with public fields set
 * directly and a one-line log dump.
 */
package com.tools.padbattery.Model;

import android.graphics.drawable.Drawable;
import android.util.Log;

public class appinfo {
    public String appname = "";
    public String pname = "";
    public String versionName = "";
    /**
     * Starts at -1 until a caller assigns a process id.
     */
    public int pid = -1;
    public int icon1;
    public Drawable icon;
    public int versionCode = 0;


    public void prettyPrint() {
        Log.e("appinfo", appname + "\t" + pname + "\t" + versionName + "\t" + versionCode);
    }
}
