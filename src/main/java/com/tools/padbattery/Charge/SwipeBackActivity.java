package com.tools.padbattery.Charge;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;

/**
 * An activity whose content sits in a SwipeBackLayout, so that a drag from the chosen edge closes
 * it.
 */
public class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackLayout swipeBackLayout;

    @Override
    public void setContentView(int layoutResID) {
        // A new SwipeBackLayout is made on each call, so setDragEdge works only after
        // setContentView(int).
        swipeBackLayout = new SwipeBackLayout(this);
        LayoutInflater.from(this).inflate(layoutResID, swipeBackLayout, true);
        super.setContentView(swipeBackLayout);
    }

    public void setDragEdge(SwipeBackLayout.DragEdge dragEdge) {
        swipeBackLayout.setDragEdge(dragEdge);
    }
}
