/*
 * The setters store progress or markerProgress and call invalidate, so onDraw repaints the ring,
 * the arc and the marker from the current values. All drawing fits the top-left square whose side
 * is the smaller of width and height.
 */
package com.tools.padbattery.Animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with a progress arc (0 to 1 of a full turn, from the top, clockwise) and a marker line at
 * the marker progress.
 */
public class HoloCircularProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private float markerProgress;

    public HoloCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp in pixels, so 12 px on a density-2 screen; the ring and the arc use it, and the
        // marker uses half of it.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#4DFFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.parseColor("#3CABEF"));
        markerPaint.setStrokeWidth(stroke / 2);
        markerPaint.setColor(Color.WHITE);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getMarkerProgress() {
        return markerProgress;
    }

    public void setMarkerProgress(float markerProgress) {
        this.markerProgress = markerProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Insetting by a full stroke keeps the marker inside the view: a 200 px square with a 12
        // px stroke gives radius 88, and the marker runs from 76 to 100 px from the centre, ending
        // at the edge.
        bounds.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        // Canvas angles start at three o'clock and run clockwise, so -90 starts at the top;
        // progress 0.25 sweeps 90 degrees, from top to right.
        canvas.drawArc(bounds, -90, 360 * progress, false, progressPaint);
        // A marker at 0 gives -90 degrees, where cos is 0 and sin is -1, so the line points
        // straight up.
        double angle = Math.toRadians(360 * markerProgress - 90);
        float radius = bounds.width() / 2;
        float cx = bounds.centerX(), cy = bounds.centerY();
        canvas.drawLine(cx + (float) Math.cos(angle) * (radius - inset), cy + (float) Math.sin(angle) * (radius - inset),
                cx + (float) Math.cos(angle) * (radius + inset), cy + (float) Math.sin(angle) * (radius + inset), markerPaint);
    }
}
