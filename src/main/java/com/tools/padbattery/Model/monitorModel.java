/*
 * Mutable holder for one installed app: its label, package name, a system-app flag and an icon
 * drawable, each filled through its setter. Nothing is set at construction, so unset fields stay
 * null or false.
 */
package com.tools.padbattery.Model;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the monitor list.
 */
public class monitorModel {
    String title;
    String packagename;
    boolean system_app;
    Drawable icon1;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setSystem_app(boolean system_app) {
        this.system_app = system_app;
    }

    public Drawable getIcon1() {
        return icon1;
    }

    public void setIcon1(Drawable icon1) {
        this.icon1 = icon1;
    }
}
