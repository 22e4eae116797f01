package com.tools.padbattery.Smart;

import com.tools.padbattery.Helper.Custom_Save;

/**
 * Selects every filtered notification app by making the shared selection refer to noti_app_filter
 * itself.
 */
public class Smart_Selected_Noti_All {
    public static void Smart_Selected_Noti_Alls() {
        Custom_Save.smartCheckedData = Custom_Save.noti_app_filter;
    }
}
