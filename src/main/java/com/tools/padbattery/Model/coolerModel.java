package com.tools.padbattery.Model;

import android.graphics.drawable.Drawable;

/**
 * One app found busy on the CPU: its name, a usage text and its icon.
 */
public class coolerModel {
    /**
     * All fields stay null until their setters run; icon1 is a loaded Drawable, not a resource id.
     */
    String title;
    String des;
    Drawable icon1;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public Drawable getIcon1() {
        return icon1;
    }

    public void setIcon1(Drawable icon1) {
        this.icon1 = icon1;
    }
}
