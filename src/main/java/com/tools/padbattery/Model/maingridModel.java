/*
 * Mutable bean for one grid cell: a title plus three alternative icon fields (a String, an int and
 * a Drawable), each with its own getter and setter; fields never set stay null or 0.
 */
package com.tools.padbattery.Model;

import android.graphics.drawable.Drawable;

public class maingridModel {
    String title;
    String iconlink;
    int iconlink1;
    Drawable iconlink2;

    public maingridModel() {
    }

    public Drawable getIconlink2() {
        return iconlink2;
    }

    public void setIconlink2(Drawable iconlink2) {
        this.iconlink2 = iconlink2;
    }
    public int getIconlink1 () {
        return iconlink1;
    }

    public void setIconlink1 (int iconlink1) {
        this.iconlink1 = iconlink1;
    }
    public String getIconlink() {
        return iconlink;
    }

    public void setIconlink(String iconlink) {
        this.iconlink = iconlink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;

    }

}
