/*
 * Hooks a scan reports through: its start, each scanned item as a JunkInfo, and the final result
 * list.
 */
package com.tools.padbattery.callback;

import com.tools.padbattery.Model.JunkInfo;

import java.util.ArrayList;

public interface IScanCallback {
    public void onBegin();

    public void onProgress(JunkInfo currentScan);

    public void onFinish(ArrayList<JunkInfo> results);
}
