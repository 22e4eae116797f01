/*
 * Tints the image with red multiplied over a six-sided outline that spans the full width from y 0
 * to y 600. onSizeChanged rebuilds the outline from the new width, and onDraw paints it after the
 * ImageView's own image so the tint lies on top.
 */
package com.tools.padbattery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageOverlayTest extends ImageView{
    private Path	    mOverlayPath;
    private Paint	    mOverlayPaint;

    public ImageOverlayTest(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    private void init()
    {
        mOverlayPaint = new Paint();
        // MULTIPLY darkens the image under the path toward red instead of covering it with solid
        // red.
        mOverlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        mOverlayPaint.setColor(Color.RED);
    }

    protected void createOverlayPath()
    {
        mOverlayPath = new Path();
        mOverlayPath.moveTo(0, 0);
        mOverlayPath.lineTo(0, 400);
        // Example: with width 300 the lower edge runs from (100,600) to (200,600), between side
        // points at y 400.
        mOverlayPath.lineTo(getWidth()/3, 600);
        mOverlayPath.lineTo((getWidth() * 2)/3, 600);
        mOverlayPath.lineTo(getWidth(), 400);
        mOverlayPath.lineTo(getWidth(), 0);
        mOverlayPath.lineTo(0, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        createOverlayPath();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawPath(mOverlayPath, mOverlayPaint);
    }

}
