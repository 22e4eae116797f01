/*
 * Callback interface reporting a click on an item view with its position.
 */
package com.tools.padbattery.Mode;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view, int position);
}
