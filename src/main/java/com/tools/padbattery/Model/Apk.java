/*
 * Holds one package file entry: the constructor stores its name, path, icon and PackageInfo, and
 * the getters return exactly those references.
 */
package com.tools.padbattery.Model;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

public class Apk {
    private Drawable icon;
    /**
     * Package-private, unlike the other fields, so classes in this package can read or replace it
     * directly.
     */
    PackageInfo packageInfo;
    private String file_name;
    private String file_path;

    public Apk(String file_name, String file_path, Drawable icon, PackageInfo packageInfo) {
        this.file_name = file_name;
        this.file_path = file_path;
        this.icon = icon;
        this.packageInfo=packageInfo;
    }

    public String getName() {
        return file_name;
    }

    public String getPath() {
        return file_path;
    }

    public Drawable getIcon() {
        return icon;
    }
    public PackageInfo getPackageInfo() {
        return packageInfo;
    }
}
