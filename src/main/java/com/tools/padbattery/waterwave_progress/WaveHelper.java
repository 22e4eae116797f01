/*
 * Drives a WaveView by animating its waveShiftRatio property from 0 to 1 once a second, at
 * constant speed, without end. The water level stays as the view already has it. Nothing moves
 * until start is called, and each call creates a new animator.
 */
package com.tools.padbattery.waterwave_progress;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

/**
 * Moves a WaveView's wave: it shifts the wave endlessly at a fixed water level.
 */
public class WaveHelper {
    private final WaveView waveView;
    private ObjectAnimator shift;

    public WaveHelper(WaveView waveView) {
        this.waveView = waveView;
    }

    public void start() {
        shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(1000);
        shift.setInterpolator(new LinearInterpolator());
        shift.start();
    }
}
