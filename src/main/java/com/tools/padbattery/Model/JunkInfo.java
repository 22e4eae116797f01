package com.tools.padbattery.Model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One scanned app, or a group of them in mChildren; ordered by size.
 */
public class JunkInfo implements Comparable<JunkInfo> {
    public String mPackageName;
    public String name;
    public Drawable icon;
    public long mSize;
    public ArrayList<JunkInfo> mChildren = new ArrayList<>();
    public boolean mIsVisible;
    public boolean mIsChild = true;

    /**
     * Ascending by size; Long.compare avoids the overflow that a subtraction cast to int would
     * cause.
     */
    @Override
    public int compareTo(JunkInfo another) {
        return Long.compare(mSize, another.mSize);
    }
}
