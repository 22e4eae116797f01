/*
 * Hooks that a cleaning task calls at its start, while running and at its end.
 */
package com.tools.padbattery.callback;

public interface ICleanCallback {
    public void onBegin();

    public void onProgress();

    public void onFinish();
}
