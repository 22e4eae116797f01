/*
 * Lets code without its own Context read string resources by id through a static application
 * Context that must be assigned first.
 */
package com.tools.padbattery.Util;

import android.content.Context;

public class ContextUtil {

    public static Context sApplicationContext;

    public static String getString(int id) {
        return sApplicationContext.getResources().getString(id);
    }

}
