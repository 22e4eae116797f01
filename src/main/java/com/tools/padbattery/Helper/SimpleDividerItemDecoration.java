/*
 * Paints one divider for each attached child, spanning the list's width inside its left and right
 * padding.
 */
package com.tools.padbattery.Helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin line under each row of a list.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final float height;

    public SimpleDividerItemDecoration(Context context) {
        paint.setColor(Color.parseColor("#DDDDDD"));
        // One dp, but at least 1 px: density 0.75 gives 1 px and density 3 gives 3 px.
        height = Math.max(1f, context.getResources().getDisplayMetrics().density);
    }

    /**
     * Drawing over the children keeps the line on top of row backgrounds; each divider starts at
     * its row's bottom edge.
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            float top = child.getBottom();
            canvas.drawRect(left, top, right, top + height, paint);
        }
    }
}
