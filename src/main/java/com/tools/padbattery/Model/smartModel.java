package com.tools.padbattery.Model;

import android.graphics.drawable.Drawable;

/**
 * One row of the saving and detail lists: title, description, an icon as a resource id or a
 * drawable, the row type, the app's package and whether it is checked.
 */
public class smartModel {
    /**
     * Rows built from resources use icon, app rows use icon1. The empty constructor leaves icon
     * and type at 0 and selected false. No equals is defined, so contains and remove on a list
     * match only the same instance.
     */
    String title;
    String des;
    int icon;
    Drawable icon1;
    int type;
    String packagename;
    boolean selected;

    public smartModel() {
    }

    public smartModel(String title, String des, int icon, Drawable icon1, int type) {
        this.title = title;
        this.des = des;
        this.icon = icon;
        this.icon1 = icon1;
        this.type = type;
    }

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

    public int getIcon() {
        return icon;
    }

    public Drawable getIcon1() {
        return icon1;
    }

    public void setIcon1(Drawable icon1) {
        this.icon1 = icon1;
    }

    public int getType() {
        return type;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
