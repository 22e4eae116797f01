/*
 * Draws a yellow rectangle at fixed pixel coordinates 33,33 to 77,60 each time the view draws,
 * whatever the view's size.
 */
package com.tools.padbattery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class Draw_View extends View {
    Paint paint = new Paint();

    public Draw_View(Context context) {
        super(context);
    }
    @Override
    public void onDraw(Canvas canvas) {
        paint.setStrokeWidth(0);
        paint.setColor(Color.YELLOW);
        canvas.drawRect(33, 33, 77, 60, paint);
    }
}
