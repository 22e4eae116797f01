/*
 * Paints a red shape cut out by a path. Each onDraw rebuilds the path from the view's padded size,
 * renders it in black into a bitmap sized to the path's bounds, fills a same-sized bitmap with
 * red, then draws the red one and masks it with the path one. The bitmap given to the two-argument
 * constructor is replaced on the first draw.
 */
package com.tools.padbattery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tools.padbattery.R;

public class mainBatteryFill extends View{
    private Paint starPaint;
    private  Path path;
    private int topXPoint;
    private int topYPoint;
    private double value;
    private int fillColor;
    private int minDim;
    private double bigHypot;
    private double bigA,bigB;
    private double littleHypot;
    private double littleA,littleB;

    private Bitmap  starBitmap,backBitmap;
    public mainBatteryFill(Context context, Bitmap bitmap) {
        super(context);
        starBitmap=bitmap;
        initialize();
    }
        public mainBatteryFill(Context context, AttributeSet attrs) {
            super(context, attrs);
            initialize();
        }
        public mainBatteryFill(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initialize();
        }
        public mainBatteryFill(Context context) {
            super(context);
            initialize();
        }

        private void initialize() {
            starPaint= new Paint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();

        }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path and both bitmaps are recreated here on every draw, so a new view size takes
        // effect without any size-change hook.
        initialDraw();

        Paint finalPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A software layer lets the DST_IN mode below combine per pixel with the red bitmap just
        // drawn.
        setLayerType(View.LAYER_TYPE_SOFTWARE, finalPainter);
        canvas.drawBitmap(backBitmap, 0, 0, finalPainter);
        // 为接下来的画图设置DST_IN PorterDuff模式（两者相交部分保留绘制）
        finalPainter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Under DST_IN the red keeps only the alpha of the black path bitmap, so only the shape
        // stays visible.
        canvas.drawBitmap(starBitmap, 0, 0, finalPainter);
        finalPainter.setXfermode(null);
    }

    private void initialDraw(){
        starPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        starPaint.setAntiAlias(true);
        // 得到图形的可绘制区域
        minDim = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // 这里求解过程不做过多介绍，其实就是根据一个等腰三角形中，底边上高，底边，底角存在比例关系来确定长度
        bigHypot = (double) minDim / Math.cos(Math.toRadians(18));
        bigB = (double) minDim;
        bigA = Math.tan(Math.toRadians(18)) * bigB;

        // Example with minDim 100: bigHypot about 105.15 and bigA about 32.49; littleHypot =
        // 105.15 / 2.618, about 40.16, so littleA is about 12.41 and littleB about 38.19.
        littleHypot = bigHypot / (1 + 1 + Math.cos(Math.toRadians(72)) + Math.cos(Math.toRadians(72)));
        littleA = Math.cos(Math.toRadians(72)) * littleHypot;
        littleB = Math.sin(Math.toRadians(72)) * littleHypot;
        BitmapFactory.decodeResource(this.getResources(), R.drawable.battery_mask);



        topXPoint = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 ;
        topYPoint = getPaddingTop();

        // 依次求出路径各顶点
        path.reset();
        path.moveTo(topXPoint, topYPoint);
        path.lineTo(topXPoint+10, topYPoint+20);
        // For minDim 100 these two points lie about 50 pixels either side of the top point and 38
        // below it; the int casts truncate toward zero.
        path.lineTo((int)(topXPoint- littleA - littleB), (int)(topYPoint + littleB));
        path.lineTo((int)(topXPoint+ littleA + littleB), (int)(topYPoint + littleB));
        path.lineTo((int)(topXPoint- bigA), (int)(topYPoint + bigB));
        path.lineTo(topXPoint, topYPoint);
        path.close();

        RectF rect = new RectF(); // 该变量用于存储路径的边界信息
        path.computeBounds(rect, true); // 计算该路径的边界
        // The bitmap covers only the path's bounds; the point ten right of and twenty below the
        // top keeps these bounds from being empty.
        starBitmap = Bitmap.createBitmap((int) rect.width(), (int) rect.height(), Bitmap.Config.ARGB_8888) ;
        Canvas starCanvas = new Canvas(starBitmap);
        // The bitmap starts at the shape's bounds, so the path is moved there.
        starCanvas.translate(-rect.left, -rect.top);
        // Black is used only for its alpha; DST_IN ignores the mask's colour.
        starPaint.setColor(Color.BLACK);
        starCanvas.drawPath(path, starPaint);
        // Switching to red after the path is drawn makes the rectangle below red.
        starPaint.setColor(Color.RED);


        backBitmap = Bitmap.createBitmap((int) rect.width(), (int) rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backBitmap);
        Rect rectBack = new Rect(0, 0, backBitmap.getWidth(), backBitmap.getHeight());
        canvas.drawRect(rectBack, starPaint);
    }

}
