/*
 * The first child is the content. onInterceptTouchEvent records where each gesture starts and
 * whether it began at the edge, and it takes over only on a move, so a plain tap near the edge
 * still reaches the children. From then on, onTouchEvent turns the distance into translation and,
 * on release, either finishes or springs back.
 */
package com.tools.padbattery.Charge;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a screen's content. A drag that starts at the chosen edge moves the content with the
 * finger; let go past a third of the way and the content slides off and the activity finishes,
 * otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {
    public enum DragEdge {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

    private final Activity activity;
    private final float edgeSize;
    private DragEdge dragEdge = DragEdge.LEFT;
    /**
     * Set on each down event and cleared on release or cancel; it gates both interception and
     * onTouchEvent.
     */
    private boolean dragging;
    private float startX, startY;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        // 24 dp in pixels, which is 72 px on a density-3 screen.
        edgeSize = 24 * activity.getResources().getDisplayMetrics().density;
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
            dragging = startsAtEdge(startX, startY);
        }
        // Returning true on a move steals the gesture from the children, and later events then go
        // to onTouchEvent.
        return dragging && event.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming when no edge drag is active lets the event pass back up; with no child
        // there is nothing to move.
        if (!dragging || getChildCount() == 0) {
            return false;
        }
        View content = getChildAt(0);
        float distance = distance(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                move(content, distance);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                boolean horizontal = dragEdge == DragEdge.LEFT || dragEdge == DragEdge.RIGHT;
                float size = horizontal ? getWidth() : getHeight();
                // Example: a left-edge drag on a 1080 px wide layout needs more than 360 px. At
                // 400 px the content slides to translationX 1080 and the activity finishes; at 300
                // px it slides back to 0.
                if (distance > size / 3) {
                    // LEFT and TOP push the content in the positive direction and RIGHT and BOTTOM
                    // in the negative one, matching the signs used in move.
                    float off = dragEdge == DragEdge.LEFT || dragEdge == DragEdge.TOP ? size : -size;
                    content.animate().translationX(horizontal ? off : 0).translationY(horizontal ? 0 : off)
                            .setDuration(200).withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    activity.finish();
                                    // Zero animations keep the system's closing transition from
                                    // playing on top of the content's own slide-off.
                                    activity.overridePendingTransition(0, 0);
                                }
                            });
                } else {
                    content.animate().translationX(0).translationY(0).setDuration(200);
                }
                break;
        }
        return true;
    }

    private boolean startsAtEdge(float x, float y) {
        switch (dragEdge) {
            case LEFT:
                return x <= edgeSize;
            case RIGHT:
                return x >= getWidth() - edgeSize;
            case TOP:
                return y <= edgeSize;
            default:
                return y >= getHeight() - edgeSize;
        }
    }

    /** How far the finger has moved away from the drag edge, never below zero. */
    private float distance(MotionEvent event) {
        switch (dragEdge) {
            case LEFT:
                // Clamping means a finger moved back beyond the down point leaves the content at
                // rest instead of pushing it the other way.
                return Math.max(0, event.getX() - startX);
            case RIGHT:
                return Math.max(0, startX - event.getX());
            case TOP:
                return Math.max(0, event.getY() - startY);
            default:
                return Math.max(0, startY - event.getY());
        }
    }

    private void move(View content, float distance) {
        content.setTranslationX(dragEdge == DragEdge.LEFT ? distance : dragEdge == DragEdge.RIGHT ? -distance : 0);
        content.setTranslationY(dragEdge == DragEdge.TOP ? distance : dragEdge == DragEdge.BOTTOM ? -distance : 0);
    }
}
