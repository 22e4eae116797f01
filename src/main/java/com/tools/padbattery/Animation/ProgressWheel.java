/*
 * The wheel animates itself: each onDraw paints one frame, advances angle by spinSpeed and posts
 * the next redraw after delayMillis. The paint setters call invalidate; the speed and delay
 * setters need not, because the running loop reads them on the next frame.
 */
package com.tools.padbattery.Animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning wheel: a filled circle, a rim (plain colour or shader) with contour lines, and a bar
 * of barLength pixels that moves spinSpeed degrees every delayMillis.
 */
public class ProgressWheel extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint contourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int barLength = 60;
    private float spinSpeed = 2f;
    private int delayMillis = 10;
    private float angle;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(10);
        rimPaint.setColor(Color.GRAY);
        contourPaint.setStyle(Paint.Style.STROKE);
        contourPaint.setStrokeWidth(1);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(10);
        barPaint.setColor(Color.BLACK);
    }

    /**
     * Once a shader is set, it takes the place of the rim colour when the rim is painted.
     */
    public void setRimShader(Shader shader) {
        rimPaint.setShader(shader);
        invalidate();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setContourColor(int color) {
        contourPaint.setColor(color);
        invalidate();
    }

    public void setBarWidth(int width) {
        barPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBarLength(int length) {
        barLength = length;
        invalidate();
    }

    public void setSpinSpeed(float speed) {
        spinSpeed = speed;
    }

    public void setDelayMillis(int millis) {
        delayMillis = millis;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rim = rimPaint.getStrokeWidth();
        bounds.set(rim, rim, getWidth() - rim, getHeight() - rim);
        // Bounds are inset by the rim width so the rim stroke, which straddles the path, stays
        // inside the view; the circle uses half the shorter side.
        float radius = Math.min(bounds.width(), bounds.height()) / 2;
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, circlePaint);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // The two contour circles sit half a rim width outside and inside the rim path, tracing
        // the edges of the rim stroke on a square view.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius + rim / 2, contourPaint);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius - rim / 2, contourPaint);
        // Converts the bar's arc length to degrees: 60 px at radius 90 is 0.667 radians, about 38
        // degrees. The radius check avoids dividing by zero before the view has a size, and the
        // sweep is capped at one turn.
        float sweep = radius > 0 ? (float) Math.toDegrees(barLength / radius) : 0;
        canvas.drawArc(bounds, angle - 90, Math.min(sweep, 360), false, barPaint);
        // At the defaults this is 2 degrees every 10 ms; the modulo keeps angle from growing
        // without bound.
        angle = (angle + spinSpeed) % 360;
        postInvalidateDelayed(delayMillis);
    }
}
