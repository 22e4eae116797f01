/*
 * show and hide share toggle, which keeps the intended state in visible and moves the button with
 * translationY only, so its layout position is left untouched.
 */
package com.tools.padbattery.FloatingActionButton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

/**
 * A round button that slides out below the screen's bottom edge on hide and back in on show.
 */
public class FloatingActionButton extends ImageButton {
    private boolean visible = true;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(boolean animate) {
        toggle(true, animate);
    }

    public void hide(boolean animate) {
        toggle(false, animate);
    }

    private void toggle(boolean show, boolean animate) {
        // Repeated calls for the current state return at once, so nothing re-animates.
        if (visible == show) {
            return;
        }
        visible = show;
        int offset = 0;
        if (!show) {
            int margin = 0;
            if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                margin = ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin;
            }
            // Height plus bottom margin moves the button clear of its margin: 56 px tall with a 16
            // px margin gives 72. Before layout the height is 0.
            offset = getHeight() + margin;
        }
        if (animate) {
            animate().setDuration(200).translationY(offset);
        } else {
            setTranslationY(offset);
        }
    }
}
