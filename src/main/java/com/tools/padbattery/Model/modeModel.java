package com.tools.padbattery.Model;

/**
 * One power mode row: name, description and icon resource.
 */
public class modeModel {
    /**
     * No setters: a row is fixed once built, and icon is a drawable resource id.
     */
    String title;
    String des;
    int icon;

    public modeModel(String title, String des, int icon) {
        this.title = title;
        this.des = des;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public int getIcon() {
        return icon;
    }
}
