package com.tools.padbattery.Smart;

import com.tools.padbattery.Helper.Custom_Save;

import java.util.ArrayList;

/**
 * Selects every filtered notification app by making the shared selection a copy of
 * noti_app_filter, so clearing the selection leaves the filter list as it is.
 */
public class Smart_Selected_Noti_All {
    public static void Smart_Selected_Noti_Alls() {
        Custom_Save.smartCheckedData = new ArrayList<>(Custom_Save.noti_app_filter);
    }
}
