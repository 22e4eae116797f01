/*
 * Binds smartModel items to battery_detail_row views, one row per item. Each row shows the model's
 * icon resource id, its title, and its description as the value text. Only these three fields are
 * read. The list is held by reference, so changes to it show only after the caller notifies the
 * adapter.
 */
package com.tools.padbattery.Settings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.padbattery.Model.smartModel;
import com.tools.padbattery.R;

import java.util.ArrayList;

/**
 * Battery detail rows: icon, title and value.
 */
public class Battery_Detail_Adaptor extends RecyclerView.Adapter<Battery_Detail_Adaptor.ViewHolder> {
    private final Context context;
    private final ArrayList<smartModel> data;

    public Battery_Detail_Adaptor(Context context, ArrayList<smartModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.battery_detail_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        smartModel item = data.get(position);
        // Uses the resource id from getIcon, not the drawable from getIcon1. A model built with
        // the no-argument constructor has 0 here.
        holder.icon.setImageResource(item.getIcon());
        holder.title.setText(item.getTitle());
        // In this list the description field carries the value text.
        holder.value.setText(item.getDes());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title, value;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.battery_detail_icon);
            title = (TextView) itemView.findViewById(R.id.battery_detail_title);
            value = (TextView) itemView.findViewById(R.id.battery_detail_value);
        }
    }
}
